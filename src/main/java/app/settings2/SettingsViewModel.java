package app.settings2;

import app.media.util.SingleEventLiveData;
import app.ui.base.BaseViewModel;

/**
 * Holds one event stream per settings action. All of them carry Void, since only the fact that the
 * event happened matters.
 */
public final class SettingsViewModel extends BaseViewModel {
    public final SingleEventLiveData<Void> clearCookiesEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Void> clearHistoryEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Void> clearCacheEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Void> chooseDownloadFolderEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Void> showSearchEnginePickerEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Void> showHomePagePickerEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Void> toggleBlockAdsEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Void> savePasswordEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Void> showUserAgentPickerEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Void> openDownloadGuideEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Void> openTwitterGuideEvent = new SingleEventLiveData<>();
    public final SingleEventLiveData<Void> openInstagramGuideEvent = new SingleEventLiveData<>();

    public SettingsViewModel() {
    }

    /**
     * Called when the settings view is created; the fragment itself asks for the storage
     * permissions right after, so nothing is left to do here.
     */
    public void requestPermissionStore() {
    }

    /** Called by the fragment when its view is torn down; runs the model's clean-up. */
    public void clear() {
        onCleared();
    }
}
