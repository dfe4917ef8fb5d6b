/*
 * Maps a page url to a PNG file in the app's cache folder, named after its host. Icons are read
 * and written there through Rx types that touch the disk only when subscribed. Writing and reading
 * both go through getFaviconCacheFile, so all pages of one host share a single icon file.
 */
package app.favicon;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Completable;
import io.reactivex.Maybe;

/** Site icons kept on disk, one file per host, for the bookmarks page and the tabs. */
public final class FaviconModel {
    private final Application application;

    public FaviconModel(Application application) {
        this.application = application;
    }

    /** The cache file of the url's host (it may not exist yet). */
    public File getFaviconCacheFile(String url) {
        String host = Uri.parse(url).getHost();
        File folder = new File(application.getCacheDir(), "favicon-cache");
        // mkdirs runs on every lookup so the folder is there before a write. Its result is
        // ignored, which also covers the case where the folder already exists.
        folder.mkdirs();
        // The file name is the decimal hashCode of the host, so a.example.com/x and
        // a.example.com/y map to the same file. A url without a host is hashed whole.
        return new File(folder, String.valueOf((host == null ? url : host).hashCode()) + ".png");
    }

    public Completable cacheFaviconForUrl(Bitmap favicon, String url) {
        return Completable.fromAction(() -> {
            try (FileOutputStream out = new FileOutputStream(getFaviconCacheFile(url))) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                favicon.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        });
    }

    public Maybe<Bitmap> faviconForUrl(String url) {
        return Maybe.fromCallable(() -> {
            File file = getFaviconCacheFile(url);
            // A missing file gives null, which Maybe.fromCallable turns into an empty Maybe rather
            // than an error. decodeFile also returns null for an unreadable file, so that case
            // completes empty too.
            return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        });
    }
}
