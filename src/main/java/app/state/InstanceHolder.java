/*
 * Holds process-wide static slots for the locale configuration and activity callbacks, plus a
 * singleton INSTANCE.
 */
package app.state;

import app.locale.activity.LocaleActivityCallbacks;
import app.locale.activity.LocaleConfigCallbacks;

public final class InstanceHolder {
    public static LocaleConfigCallbacks configCallbacks;
    public static LocaleActivityCallbacks activityCallbacks;

    public static final InstanceHolder INSTANCE = new InstanceHolder();

}
