/*
 * Forwards data set changes to a page indicator: whenever the observed adapter reports a change,
 * onChanged asks the held PageIndicatorView to recompute its state.
 */
package app.indicator;

import android.database.DataSetObserver;

import com.rd.PageIndicatorView;

/**
 * Обновляет индикаторную вьюху при изменении данных.
 */
public class IndicatorDataObserver extends DataSetObserver {
    public final PageIndicatorView view;

    public IndicatorDataObserver(PageIndicatorView pageIndicatorView) {
        super();
        this.view = pageIndicatorView;
    }

    @Override
    public void onChanged() {
        PageIndicatorView view = this.view;
        view.updateState();
    }
}
