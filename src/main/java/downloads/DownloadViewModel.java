package downloads;

import app.media.util.SingleEventLiveData;
import app.ui.base.BaseViewModel;

import androidx.databinding.ObservableField;

public final class DownloadViewModel extends BaseViewModel {

    /**
     * eventLiveData carries no value, only the signal that something happened.
     */
    public final ObservableField<Integer> indexLiveData = new ObservableField<>();
    public final SingleEventLiveData<Void> eventLiveData = new SingleEventLiveData<>();
    public final SingleEventLiveData<Boolean> boolLiveData;

    public DownloadViewModel() {
        // an extra instance is created here and not kept
        new SingleEventLiveData<>();
        boolLiveData = new SingleEventLiveData<>();
    }
}
