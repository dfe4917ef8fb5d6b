/*
 * Clears the WebView cookies of the whole app.
 */
package app.media.util;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * System-wide browser state the settings screen clears (also named SystemUtils there).
 */
public final class SystemUtil {

    /**
     * Removes every WebView cookie and writes the change to storage.
     */
    public final void clearCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // removeAllCookies runs asynchronously, here with no callback; flush then writes the
        // cookie store's state to disk.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
