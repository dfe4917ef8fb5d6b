/*
 * Provider for the video stream view model: it holds only three providers and defers every lookup
 * to get(), so constructing it does no work.
 */
package app.browser.download;

import app.core.scheduler.SchedulerProvider;
import app.media.util.MediaFileDeleter;
import app.settings.UserPreferences;

import javax.inject.Provider;

/**
 * Builds a new VideoStreamViewModel on every get(), from the preferences, the file helper and the
 * schedulers its providers hand out.
 */
public final class VideoStreamViewModelProvider implements Provider<VideoStreamViewModel> {
    private final Provider<UserPreferences> userPreferences;
    private final Provider<MediaFileDeleter> fileUtil;
    private final Provider<SchedulerProvider> schedulers;

    public VideoStreamViewModelProvider(Provider<UserPreferences> userPreferences, Provider<MediaFileDeleter> fileUtil, Provider<SchedulerProvider> schedulers) {
        this.userPreferences = userPreferences;
        this.fileUtil = fileUtil;
        this.schedulers = schedulers;
    }

    @Override
    public VideoStreamViewModel get() {
        // Each call resolves all three providers again and returns a distinct view model, so a
        // caller wanting one instance has to keep it.
        return new VideoStreamViewModel(userPreferences.get(), fileUtil.get(), schedulers.get());
    }
}
