package app.video.listener;

import app.media.util.MediaFileDeleter;

/**
 * Each get builds a new VideoViewModel with a MediaFileDeleter freshly taken from the provider.
 */
public final class MediaFileDeleterFactory implements o.a.a {
    public final o.a.a<MediaFileDeleter> provider;

    public MediaFileDeleterFactory(o.a.a<MediaFileDeleter> provider) {
        this.provider = provider;
    }

    @Override
    public Object get() {
        MediaFileDeleter mediaFileDeleter = this.provider.get();
        return new VideoViewModel(mediaFileDeleter);
    }
}
