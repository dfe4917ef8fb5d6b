/*
 * Receives a File from an RxJava stream and writes its path into the WebSettings held in settings.
 * The kind field picks which setting: 0 sets the app cache path, 1 sets the geolocation database
 * path.
 */
package app.view;

import android.webkit.WebSettings;

import java.io.File;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

public final class WebSettingsPathCallback<T> implements Consumer {
    public final int kind;
    public final Object settings;

    public WebSettingsPathCallback(int kind, Object settings) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        int kind = this.kind;
        // Kind 0 falls through to the app cache branch below; kind 1 returns early.
        if (kind != 0) {
            if (kind == 1) {
                File file = (File) value;
                WebSettings webSettings = (WebSettings) this.settings;
                // A null file fails this check before any setting changes.
                Intrinsics.checkNotNullExpressionValue(file, "file");
                webSettings.setGeolocationDatabasePath(file.getPath());
                return;
            }
            throw null;
        }
        File file = (File) value;
        WebSettings webSettings = (WebSettings) this.settings;
        Intrinsics.checkNotNullExpressionValue(file, "file");
        webSettings.setAppCachePath(file.getPath());
    }
}
