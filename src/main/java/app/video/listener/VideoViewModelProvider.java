/*
 * Factory for VideoViewModel that fetches the MediaFileDeleter only when get is called. The raw
 * Provider type makes get return Object, so callers must cast.
 */
package app.video.listener;

import app.media.util.MediaFileDeleter;
import javax.inject.Provider;

/**
 * Each get builds a new VideoViewModel with a MediaFileDeleter freshly taken from the provider.
 */
public final class VideoViewModelProvider implements Provider {
    public final Provider<MediaFileDeleter> provider;

    public VideoViewModelProvider(Provider<MediaFileDeleter> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        // A new view model on every call; nothing is cached.
        return new VideoViewModel(this.provider.get());
    }
}
