/*
 * onDownloadStart turns a download offered by a page into a DownloadManager request. It derives a
 * file name, forwards the user agent and the WebView cookies for the url, and points the
 * destination into the download folder from UserPreferences. It then queues the request and
 * returns its id. Afterwards it records a DownloadEntry in DownloadsRepository on the database
 * scheduler without waiting. DownloadHandlerFactory supplies every collaborator through the
 * constructor.
 */
package app.download;

import android.app.DownloadManager;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.URLUtil;

import app.database.download.DownloadEntry;
import app.database.download.DownloadsRepository;
import app.logging.LogFacade;
import app.settings.UserPreferences;
import io.reactivex.Scheduler;

import java.io.File;

/**
 * A link the page offers as a download (the WebView's download listener) goes to Android's
 * DownloadManager, into the app's download folder (where about:downloads links it), and is listed
 * in the downloads store.
 */
public final class DownloadHandler {
    public final DownloadsRepository downloadsRepository;
    public final DownloadManager downloadManager;
    public final Scheduler databaseScheduler;
    public final Scheduler networkScheduler;
    public final Scheduler mainScheduler;
    public final UserPreferences userPreferences;

    /**
     * Every argument is stored as given; DownloadHandlerFactory passes them in this order.
     */
    public DownloadHandler(DownloadsRepository downloadsRepository, DownloadManager downloadManager,
                           Scheduler databaseScheduler, Scheduler networkScheduler, Scheduler mainScheduler,
                           UserPreferences userPreferences) {
        this.downloadsRepository = downloadsRepository;
        this.downloadManager = downloadManager;
        this.databaseScheduler = databaseScheduler;
        this.networkScheduler = networkScheduler;
        this.mainScheduler = mainScheduler;
        this.userPreferences = userPreferences;
    }

    /** Returns the DownloadManager id of the queued download. */
    public long onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // guessFileName uses Content-Disposition first, then the url, and adds an extension from
        // mimeType. The same name titles the notification, names the file on disk and goes into
        // the stored entry.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        request.addRequestHeader("User-Agent", userAgent);
        // WebView cookies for the url are sent along, so a download that needs the page's session
        // can succeed. getCookie returns null when there are none, hence the check.
        String cookies = CookieManager.getInstance().getCookie(url);
        if (cookies != null) {
            request.addRequestHeader("Cookie", cookies);
        }
        request.setTitle(fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        String folder = userPreferences.getDownloadDirectory();
        DownloadUtils.createDownloadDirectory(folder);
        request.setDestinationUri(Uri.fromFile(new File(folder, fileName)));
        // The request is queued before the entry is stored, so a failure in the store never keeps
        // the download from running.
        long id = downloadManager.enqueue(request);
        // An unknown length is stored as an empty size. For example, 2048 gives "2048", while 0 or
        // -1 give "".
        String size = contentLength > 0 ? String.valueOf(contentLength) : "";
        // The insert runs on the database scheduler and is not awaited. The id is returned at
        // once, the insert's result is ignored, and an error only produces a log line.
        downloadsRepository.addDownloadIfNotExists(new DownloadEntry(url, fileName, size))
                .subscribeOn(databaseScheduler)
                .subscribe(added -> { }, error -> LogFacade.error("Unable to list the download " + error));
        return id;
    }
}
