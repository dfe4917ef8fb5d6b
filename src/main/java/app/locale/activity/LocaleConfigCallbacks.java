package app.locale.activity;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import app.state.util.LocaleManager;

public final class LocaleConfigCallbacks implements ComponentCallbacks2 {

    public final Context context;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Throws if the locale manager has not been initialized.
        LocaleManager localeManager = LocaleManager.instance;
        if (localeManager == null) {
            throw new IllegalStateException("LocaleHelper should be initialized first, please check you are already LocalePlugin.init(...) in application");
        }

        // Reapply the locale to this context and to the application context
        localeManager.updateSystemLocale();
        // updateSystemLocale runs first so that both wraps below pick up the refreshed locale.
        localeManager.wrapContext(context);
        // The application context is wrapped separately because it can be a different object from
        // the held context.
        Context applicationContext = context.getApplicationContext();
        localeManager.wrapContext(applicationContext);
    }

    @Override
    public void onLowMemory() {

    }

    @Override
    public void onTrimMemory(int level) {
    }

    public LocaleConfigCallbacks(Context context) {
        super();
        this.context = context;
    }
}
