package downloads;

import app.media.util.SingleEventLiveData;
import app.ui.base.BaseViewModel;

import androidx.databinding.ObservableField;

public final class DownloadViewModel extends BaseViewModel {

    /**
     * backPressedEvent carries no value, only the signal that something happened.
     */
    public final ObservableField<Integer> pageIndex = new ObservableField<>();
    public final SingleEventLiveData<Void> backPressedEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Boolean> rescanEvent;

    public DownloadViewModel() {
        // an extra instance is created here and not kept
        new SingleEventLiveData<>();
        rescanEvent = new SingleEventLiveData<>();
    }
}
