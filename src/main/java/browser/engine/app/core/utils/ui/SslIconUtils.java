/*
 * Static helper that maps a page's SSL result to the toolbar icon. BrowserActivity.updateUrl calls
 * it for the current tab.
 */
package browser.engine.app.core.utils.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.sec.light.browser.R;

import app.webview.ssl.SslResult;

/**
 * The site-security icon: a lock for a secure page, a warning after a certificate error, none
 * for a page without SSL.
 */
public final class SslIconUtils {
    private SslIconUtils() {
    }

    public static Drawable createSslIcon(Context context, SslResult sslState) {
        if (sslState instanceof SslResult.Proceed) {
            return ContextCompat.getDrawable(context, R.drawable.ic_secured);
        } else if (sslState instanceof SslResult.Error) {
            return ContextCompat.getDrawable(context, R.drawable.ic_unsecured);
        }
        // Any other result, null included, gives null, so callers must handle a missing icon.
        return null;
    }
}
