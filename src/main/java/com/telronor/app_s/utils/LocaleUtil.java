package com.telronor.app_s.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.telronor.app_s.models.Constants;

import java.util.Locale;

public class LocaleUtil {

    /**
     * The language of the texts the server checks against (its reviews and reactions).
     */
    public static String getServerLocale() {
        return Constants.LANG_RU;
    }

    /**
     * Switches the default locale and the context's resources to the given language.
     */
    @SuppressWarnings("deprecation")
    public static void changeLocale(String language, Context context) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
