package app.media.util;

import android.os.Build;

import com.yausername.youtubedl_android.mapper.VideoFormat;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Sets the format's file size from the Content-Length reported for its URL.
 */
public final class FileSizeFetcher implements Runnable {
    public final VideoFormat format;

    public FileSizeFetcher(VideoFormat videoFormat) {
        this.format = videoFormat;
    }

    @Override
    public final void run() {
        try {
            VideoFormat _format = this.format;
            String _formatUrl = _format.getUrl();
            URLConnection _urlConnection = new URL(_formatUrl).openConnection();
            // Asks for an uncompressed body so the reported length matches the bytes actually
            // sent.
            _urlConnection.setRequestProperty("Accept-Encoding", "identity");
            // The long getter exists from API 24. The int one tops out near 2 GB. Both give -1
            // when the length is unknown.
            long _conSize = Build.VERSION.SDK_INT >= 24 ? _urlConnection.getContentLengthLong() : (long) _urlConnection.getContentLength();
            VideoFormat _formatCopy = this.format;
            _formatCopy.setFilesize(_conSize);
            // Only the length was needed; the connection and its socket are let go.
            if (_urlConnection instanceof HttpURLConnection) ((HttpURLConnection) _urlConnection).disconnect();
        } catch (Exception ex) {
            // The original exception propagates unwrapped, including checked ones.
            throw FileSizeFetcher.<RuntimeException>sneakyThrow(ex);
        }
    }

    // Rethrows checked exceptions unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
