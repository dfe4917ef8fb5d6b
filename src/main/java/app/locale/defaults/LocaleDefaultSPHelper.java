/*
 * Holds a Context for a shared helper that is reached through a static accessor; the accessor
 * throws until sharedInstance has been assigned.
 */
package app.locale.defaults;

import android.content.Context;

public final class LocaleDefaultSPHelper {

    public final Context context;
    public static LocaleDefaultSPHelper sharedInstance;

    public LocaleDefaultSPHelper(Context context) {
        super();
        this.context = context;
    }

    public static final class LocaleDefaultSPHelperCompanion {

    /**
     * Returns sharedInstance unchanged and never creates one, so the first call must come after
     * sharedInstance has been set.
     */
    public static final LocaleDefaultSPHelper getInstance(){

            LocaleDefaultSPHelper instance=  LocaleDefaultSPHelper.sharedInstance;
            if (instance == null) {
                throw  new IllegalStateException("LocaleDefaultSPHelper should be initialized first, please check you are already LocalePlugin.init(...) in application");
            }

            return instance;
        }
    }
}
