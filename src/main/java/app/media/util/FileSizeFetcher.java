/*
 * Sets a VideoFormat's file size from the Content-Length that its URL reports. The request runs
 * when run() is called. Because it does network I/O, it cannot run on the Android main thread. Any
 * failure is rethrown unchanged through sneakyThrow, so run() can pass checked exceptions on to
 * its caller.
 */
package app.media.util;

import android.os.Build;

import com.yausername.youtubedl_android.mapper.VideoFormat;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class FileSizeFetcher implements Runnable {
    public final VideoFormat format;

    public FileSizeFetcher(VideoFormat videoFormat) {
        this.format = videoFormat;
    }

    @Override
    public final void run() {
        try {
            String formatUrl = this.format.getUrl();
            URLConnection connection = new URL(formatUrl).openConnection();
            // Asks for an uncompressed body, so the reported length is the file's real byte count
            // and not the size of a compressed transfer.
            connection.setRequestProperty("Accept-Encoding", "identity");
            // getContentLengthLong exists only from API 24. The int version returns -1 for lengths
            // above Integer.MAX_VALUE. A missing header gives -1 in both cases, and -1 is stored
            // as is.
            long contentLength = Build.VERSION.SDK_INT >= 24 ? connection.getContentLengthLong() : (long) connection.getContentLength();
            this.format.setFilesize(contentLength);
            // Only the length was needed; the connection and its socket are let go.
            if (connection instanceof HttpURLConnection) ((HttpURLConnection) connection).disconnect();
        } catch (Exception ex) {
            // sneakyThrow always throws, so this throw is never reached. The caller receives the
            // original exception, such as an IOException from openConnection, without a wrapper.
            throw FileSizeFetcher.<RuntimeException>sneakyThrow(ex);
        }
    }

    // Rethrows checked exceptions unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
