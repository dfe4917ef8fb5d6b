package unnamed;

import android.webkit.WebSettings;

import java.io.File;

import p.t.c.k_2;

/**
 * Stores a File's path in a WebSettings. Kind 0 sets the app cache path and kind 1 sets the
 * geolocation database path.
 */
public final class WebSettingsPathCallback<T> implements n.a.a0.c {
    public final int kind;
    public final Object settings;

    public WebSettingsPathCallback(int kind, Object settings) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override // n.a.a0.c
    public final void d(Object o) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                File file = (File) o;
                WebSettings webSettings = (WebSettings) this.settings;
                k_2.d(file, "file");
                webSettings.setGeolocationDatabasePath(file.getPath());
                return;
            }
            // Any other kind raises a NullPointerException.
            throw null;
        }
        File file = (File) o;
        WebSettings webSettings = (WebSettings) this.settings;
        k_2.d(file, "file");
        webSettings.setAppCachePath(file.getPath());
    }
}
