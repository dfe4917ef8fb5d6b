/*
 * Background task that asks youtube-dl for the metadata of one page URL, requesting the best
 * format. It adds a user agent, a referer built from the URL's scheme and authority, and any
 * WebView cookies for that URL as a header, then returns the parsed VideoInfo.
 * VideoStreamViewModel wraps it in an Observable and runs it on a new thread, so the blocking call
 * never runs on the main thread.
 */
package app.browser.download;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.yausername.youtubedl_android.YoutubeDL;
import com.yausername.youtubedl_android.YoutubeDLException;
import com.yausername.youtubedl_android.YoutubeDLRequest;
import com.yausername.youtubedl_android.mapper.VideoInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;

import app.logging.LogFacade;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class FetchVideoInfoCallable<V> implements Callable<VideoInfo> {
    public final String url;

    public FetchVideoInfoCallable(String url) {
        this.url = url;
    }

    @Override
    // java.util.concurrent.Callable
    public VideoInfo call() throws YoutubeDLException, InterruptedException, MalformedURLException {
        // Reads this.url, the URL this task was made for, as do the referer and cookies below; the
        // shared VideoStreamViewModel.currentLoadUrl may already hold a later one.
        YoutubeDLRequest youtubeDLRequest = new YoutubeDLRequest(this.url);
        youtubeDLRequest.addOption("-f", "best");
        // This timing covers only the user-agent lookup, not the request itself.
        long startTime = System.currentTimeMillis();
        String userAgent = System.getProperty("http.agent");
        // When the system http.agent property is missing or empty, a fixed mobile WebView
        // user-agent string is used instead.
        if (TextUtils.isEmpty(userAgent)) {
            userAgent = "Mozilla/5.0 (Linux; Android 10; Pixel Build/QP1A.190711.019; wv) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/76.0.3809.132 Mobile Safari/537.36";
        }
        LogFacade.log(new StringBuilder("getAvailableUserAgent time = ").append(System.currentTimeMillis() - startTime).toString());
        Intrinsics.checkNotNullExpressionValue(userAgent, "userAgent");
        youtubeDLRequest.addOption("--user-agent", userAgent);
        Uri schemeUri = Uri.parse(this.url);
        Intrinsics.checkNotNullExpressionValue(schemeUri, "Uri.parse(currentLoadUrl)");
        String scheme = schemeUri.getScheme();
        Uri authorityUri = Uri.parse(this.url);
        Intrinsics.checkNotNullExpressionValue(authorityUri, "Uri.parse(currentLoadUrl)");
        String referer = scheme + "://" + authorityUri.getAuthority() + "/";
        LogFacade.log("startStream newReferer= " + referer);
        youtubeDLRequest.addOption("--referer", referer);
        String cookie = CookieManager.getInstance().getCookie(this.url);
        // Only whether a cookie exists is logged, never its value.
        LogFacade.log("startStream newCookies = " + (cookie == null ? null : "<redacted>"));
        if (!TextUtils.isEmpty(cookie)) {
            // The split on semicolons serves only to log one line per item with the URL's host.
            // new URL can throw MalformedURLException here, and call() passes it on.
            List<String> cookieItems = cookie == null ? null : StringsKt.split(cookie, new String[]{";"}, false, 0);
            if (cookieItems != null) {
                for (String cookieItem : cookieItems) {
                    LogFacade.log(new StringBuilder("startStream cookie item host= ").append(new URL(this.url).getHost()).toString());
                    LogFacade.log("startStream cookie item cookie= <redacted>");
                    LogFacade.log("startStream cookie item =======================");
                }
            }
            // The whole cookie string goes out as a single header, unsplit.
            youtubeDLRequest.addOption("--add-header", "cookie:" + cookie);
        }
        // This blocks until youtube-dl finishes. Its exceptions leave call() and reach the Rx
        // error consumer.
        return YoutubeDL.getInstance().getInfo(youtubeDLRequest);
    }
}
