/*
 * Rx consumer that calls handleToggle on the held BrowserActivity only for a true emission; a
 * false emission does nothing.
 */
package app.browser.download;

import com.sec.light.browser.browser.activity.BrowserActivity;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.functions.Consumer;

public final class ActivityToggleConsumer<T> implements Consumer {
    public final BrowserActivity activity;

    public ActivityToggleConsumer(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object value) {
        Boolean toggle = (Boolean) value;
        // A null emission throws a NullPointerException here, before the unboxing below.
        Intrinsics.checkNotNullExpressionValue(toggle, "boolean");
        if (toggle.booleanValue()) {
            this.activity.handleToggle();
        }
    }
}
