package downloads;

import app.media.util.SingleEventLiveData;
import app.ui.base.BaseViewModel;

import arch.live.LiveValue;

public final class DownloadViewModel extends BaseViewModel {

    /**
     * eventLiveData carries no value, only the signal that something happened.
     */
    public final LiveValue<Integer> indexLiveData = new LiveValue<>();
    public final SingleEventLiveData<Void> eventLiveData = new SingleEventLiveData<>();
    public final SingleEventLiveData<Boolean> boolLiveData;

    public DownloadViewModel() {
        // an extra instance is created here and not kept
        new SingleEventLiveData<>();
        boolLiveData = new SingleEventLiveData<>();
    }
}
