/*
 * Builds the locale singletons at startup and publishes them in static fields, then registers
 * lifecycle and configuration callbacks so every activity receives the chosen language. The
 * preference helper is published first. The LocaleManager updates the system locale before it is
 * published, and only then is the application context wrapped.
 */
package common.locale.plugin;

import android.app.Application;

import app.locale.activity.LocaleActivityCallbacks;
import app.locale.activity.LocaleConfigCallbacks;
import app.locale.defaults.LocaleDefaultSPHelper;
import app.state.InstanceHolder;
import app.state.locale.plugin.util.ActivityHelper;
import app.state.util.LocaleManager;

/**
 * Sets up the in-app language: the locale manager, the preferences it reads the chosen language
 * from, and the callbacks that give each activity and configuration change that language.
 */
public final class LocalePlugin {
    /** Open activities are recreated through the "recreate activity" broadcast. */
    public static final int UPDATE_BY_RECREATE = 1;

    private LocalePlugin() {
    }

    public static void init(Application application) {
        LocaleDefaultSPHelper.sharedInstance = new LocaleDefaultSPHelper(application);
        LocaleManager localeManager = new LocaleManager(application);
        localeManager.updateSystemLocale();
        LocaleManager.instance = localeManager;
        ActivityHelper activityHelper = new ActivityHelper();
        activityHelper.updateInterfaceWay = UPDATE_BY_RECREATE;
        ActivityHelper.instance = activityHelper;
        localeManager.wrapContext(application);

        InstanceHolder.activityCallbacks = new LocaleActivityCallbacks();
        // Each call registers another pair of callbacks without removing the earlier ones, so init
        // is meant to run once per process.
        application.registerActivityLifecycleCallbacks(InstanceHolder.activityCallbacks);
        InstanceHolder.configCallbacks = new LocaleConfigCallbacks(application);
        application.registerComponentCallbacks(InstanceHolder.configCallbacks);
    }
}
