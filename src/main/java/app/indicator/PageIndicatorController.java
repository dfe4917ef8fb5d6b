package app.indicator;

import com.rd.PageIndicatorView;

import app.indicator.controller.IndicatorController;
import app.indicator.controller.data.IndicatorData;
import app.indicator.controller.update.UpdateController.IndicatorListener;
import app.indicator.model.IndicatorModel;
import app.indicator.model.store.DataStore;

/**
 * Связывает индикаторную модель с контроллером
 * и предоставляет доступ к данным модели.
 */
public class PageIndicatorController implements IndicatorListener {

    public IndicatorController controller;
    public IndicatorModel model;
    public Host host;

    /**
     * Создаёт модель и контроллер индикатора.
     */
    public PageIndicatorController(Host host) {
        this.host = host;
        this.model = new IndicatorModel();
        // A missing store is created before the controller takes it, so model and controller start
        // with the same store.
        if (this.model.store == null) {
            IndicatorModel indicatorModel = this.model;
            indicatorModel.store = new DataStore();
        }
        DataStore store = model.store;
        controller = new IndicatorController(store, this);
    }

    public interface Host {
    }

    /**
     * A store created here is a different object from the one passed to the controller in the
     * constructor.
     */
    public DataStore getDataStore() {
        DataStore dataStore;
        IndicatorModel variable = model;
        if (variable.store == null) {
            variable.store = new DataStore();
        }
        dataStore = model.store;
        return dataStore;
    }

    /**
     * Сохраняет данные и перерисовывает индикатор.
     */
    public void setIndicatorData(IndicatorData data) {
        model.indicatorState.data = data;

        Host host;
        // A null host skips the redraw. Any non-null host must be a PageIndicatorView, or the cast
        // throws ClassCastException.
        if ((host = this.host) != null) {
            ((PageIndicatorView)host).invalidate();
        }
    }
}
