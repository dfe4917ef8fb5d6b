package app.browser.download;

import com.sec.light.browser.browser.activity.BrowserActivity;

public final class ActivityToggleConsumer<T> implements n.a.a0.c {
    public final BrowserActivity activity;

    public ActivityToggleConsumer(BrowserActivity browserActivity) {
        this.activity = browserActivity;
    }

    @Override // n.a.a0.c
    public final void d(Object obj) {
        Boolean bool = (Boolean) obj;
        p.t.c.k_2.d(bool, "boolean");
        // Only a true value triggers the activity's toggle handler; false values are ignored.
        if (bool.booleanValue()) {
            this.activity.handleToggle();
        }
    }
}
