/*
 * Works out which locale the app should use from a stored preference and applies it to contexts.
 * The constructor sets a simplified Chinese fallback, and updateSystemLocale replaces it with the
 * device's first locale. getLocale returns that remembered locale when the preference is "0" or
 * auto. wrapContext calls getLocale and rewrites a context's configuration only when its current
 * locale differs. So updateSystemLocale must run before the system case of getLocale reflects the
 * device.
 */
package app.state.util;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.Objects;

import org.json.JSONObject;

import app.locale.defaults.LocaleDefaultSPHelper;
import kotlin.jvm.internal.Intrinsics;

/**
 * Управляет состоянием локали
 */
final public class LocaleManager {

    public static LocaleManager instance;

    /**
     * Holds either the cached system locale or the constructor's fallback; getLocale returns it
     * for code "0" and for the JSON auto setting.
     */
    public Locale locale;

    public final void updateSystemLocale() {
        // LocaleList exists only from API 24; its first entry is the user's top preferred locale,
        // while older releases expose just one default.
        if (Build.VERSION.SDK_INT >= 24) {
            Locale localeResult = LocaleList.getDefault().get(0);
            Intrinsics.checkExpressionValueIsNotNull(localeResult, "LocaleList.getDefault().get(0)");
            locale = (localeResult);
        } else {
            Locale localeResult = Locale.getDefault();
            Intrinsics.checkExpressionValueIsNotNull(localeResult, "Locale.getDefault()");
            locale = localeResult;
        }
    }

    /**
     * Возвращает правильную локаль.
     *
     * @return возвращает правильную локаль.
     */
    public final Locale getLocale() {
        try {
            Context context = LocaleDefaultSPHelper.LocaleDefaultSPHelperCompanion.getInstance().context;
            String preferencesName = LocaleDefaultSPHelper.LocaleDefaultSPHelperCompanion.getInstance().context.getPackageName() + "_preferences";
            Objects.requireNonNull(LocaleDefaultSPHelper.LocaleDefaultSPHelperCompanion.getInstance());
            // Reads the "language" key from the package's default preferences file; when the key
            // is absent the result is the JSON string {"language":"auto"}.
            String language = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
                    .getString("language", new JSONObject().put("language", "auto").toString());
            if (language == null) {
                language = new JSONObject().put("language", "auto").toString();
            }

            // Short numeric codes are matched before any JSON parsing; for example "2" returns
            // Locale.SIMPLIFIED_CHINESE directly.
            switch (language) {
                case "0": // current system locale
                    return locale;
                case "1":
                    return Locale.ENGLISH;
                case "2":
                    return Locale.SIMPLIFIED_CHINESE;
                case "3":
                    return Locale.TRADITIONAL_CHINESE;
            }

            // Any other stored value must be JSON; a non-JSON string makes JSONObject throw, and
            // the catch rethrows it unchanged. A non-auto object must carry language, country and
            // variant keys, e.g. {"language":"fr","country":"CA","variant":""} yields fr_CA.
            boolean isAuto = Intrinsics.areEqual(new JSONObject(language).getString("language"), "auto");

            Locale localeResult;
            if (isAuto) {
                localeResult = locale;
            } else {
                JSONObject jsonObject = new JSONObject(language);
                localeResult = new Locale(jsonObject.getString("language"), jsonObject.getString("country"), jsonObject.getString("variant"));
            }

            return localeResult;
        } catch (Throwable throwable) {
            // Routes the checked JSONException through rethrow so this method needs no throws
            // clause; the original throwable propagates as-is.
            throw rethrow(throwable);
        }
    }

    /**
     * Обеспечивает правильную локаль.
     *
     * @param context позволяет установить дефолтный язык и привязчать следующие контексты.
     * @return собственно наш измененный контекст.
     */
    public final Context wrapContext(Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");

        Locale locale = getLocale();

        // Проверить нет ли уже измененной реальности

        Locale contextLocale;

        int version = Build.VERSION.SDK_INT;
        if (version >= 24) {
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            Configuration configuration = resources.getConfiguration();
            Intrinsics.checkExpressionValueIsNotNull(configuration, "context.resources.configuration");
            contextLocale = (configuration.getLocales().get(0));
            Intrinsics.checkExpressionValueIsNotNull(contextLocale, "context.resources.configuration.locales.get(0)");
        } else {
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, "context.resources");
            contextLocale = resources.getConfiguration().locale;
            Intrinsics.checkExpressionValueIsNotNull(contextLocale, "context.resources.configuration.locale");
        }

        // The whole locales are compared, so fr_CA after en_CA, or en after fr (neither with a
        // country), is applied.
        boolean sameLocale = Intrinsics.areEqual(contextLocale, locale);
        // Nothing is changed when the context already has the target locale, so wrapping an
        // already wrapped context returns it untouched.
        if (!sameLocale) {
            // Sets the process default locale first, so code that calls Locale.getDefault sees the
            // chosen locale too.
            Locale.setDefault(locale);
            Resources res = context.getResources();
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            Configuration config = res.getConfiguration();

            if (Build.VERSION.SDK_INT >= 24) {
                config.setLocale(locale);
                LocaleList localeList = new LocaleList(locale);
                LocaleList.setDefault(localeList);
                config.setLocales(localeList);

                // On API 24+ a new configuration context replaces the argument; callers must use
                // the returned context, or resources keep the old locale.
                context = context.createConfigurationContext(config);
                Intrinsics.checkExpressionValueIsNotNull(context, "cont.createConfigurationContext(config)");
            } else {
                // Before API 24 the locale is set on the shared configuration object, and the
                // original context is returned after updateConfiguration.
                config.locale = locale;
            }
            // Runs on both paths, so the original context's resources are also updated in place,
            // not only the returned context.
            res.updateConfiguration(config, displayMetrics);
        }

        return context;
    }

    public LocaleManager(Application application) {
        Intrinsics.checkParameterIsNotNull(application, "application");

        // The fallback used until updateSystemLocale runs; getLocale returns it for the system or
        // auto settings.
        locale = Locale.SIMPLIFIED_CHINESE;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked at runtime, so the original throwable is thrown. The
        // method never returns; its RuntimeException return type only lets callers write throw
        // rethrow(...) so the compiler treats that path as ending.
        throw (T) thrown;
    }
}
