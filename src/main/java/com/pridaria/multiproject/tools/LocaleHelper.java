/*
 * Stores the chosen app language in private shared preferences and applies it to a Context's
 * configuration. getLanguageCode reads the saved code. It falls back to the device language when
 * none is saved, and to AppConfig.defaultLanguage when the code is not a Language value.
 * setLanguage saves first, then rebuilds the configuration along the path for the API level.
 */
package com.pridaria.multiproject.tools;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import com.pridaria.multiproject.AppConfig;
import com.pridaria.multiproject.configuration.models.Language;

import java.util.Locale;

public class LocaleHelper {
    public static boolean isDifferentLanguage(Context context, String newLanguageCode) {
        // True only for a supported code that differs, ignoring case, from the current one. With a
        // supported "en" current, "EN" gives false, and any unsupported code gives false.
        return isSupportedLanguage(newLanguageCode) && !getLanguageCode(context).equalsIgnoreCase(newLanguageCode);
    }

    public static String getLanguageCode(Context context) {
        String languageCode = getPrefs(context).getString("APP_LANGUAGE_CODE", Locale.getDefault().getLanguage());
        // A saved code that is no longer a Language value also falls back to the default here.
        return isSupportedLanguage(languageCode) ? languageCode : AppConfig.defaultLanguage.getCode();
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("tools.locale_helper", Context.MODE_PRIVATE);
    }

    public static boolean isSupportedLanguage(String code) {
        for (Language l : Language.values()) {
            if (l.getCode().equalsIgnoreCase(code)) {
                return true;
            }
        }

        return false;
    }

    public static Context applySavedLanguage(Context baseContext) {
        return setLanguage(baseContext, getLanguageCode(baseContext));
    }

    private static void saveLanguage(Context baseContext, String languageCode) {
        SharedPreferences.Editor editor = getPrefs(baseContext).edit();
        editor.putString("APP_LANGUAGE_CODE", languageCode);
        editor.apply();
    }

    public static Context setLanguage(Context baseContext, String languageCode) {
        // Saves even an unsupported code; the next getLanguageCode then maps it to the default.
        saveLanguage(baseContext, languageCode);

        // From N on, the locale is carried by a new Context built from the configuration, so
        // callers must use the returned Context. Before N, the shared Resources are updated in
        // place and the same Context comes back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateConfigurationContext(baseContext, languageCode);
        } else {
            return updateResourcesLegacy(baseContext, languageCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateConfigurationContext(Context baseContext, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Resources res = baseContext.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.setLocale(locale);

        return baseContext.createConfigurationContext(configuration);
    }

    private static Context updateResourcesLegacy(Context baseContext, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);

        Resources res = baseContext.getResources();
        Configuration configuration = res.getConfiguration();
        configuration.locale = locale;

        res.updateConfiguration(configuration, res.getDisplayMetrics());

        return baseContext;
    }
}
