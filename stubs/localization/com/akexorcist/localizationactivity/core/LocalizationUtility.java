/*
 * Stand-in for Localization (com.akexorcist:localization), which no registry here serves: puts a Locale into a
 * context's configuration, either by wrapping the context or by updating its resources in place.
 */
package com.akexorcist.localizationactivity.core;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

public final class LocalizationUtility {
    private LocalizationUtility() {
    }

    /** A context whose resources use the locale. */
    public static Context wrap(Context base, Locale locale) {
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        return base.createConfigurationContext(config);
    }

    /** Makes the context's own resources (and the process default) use the locale. */
    @SuppressWarnings("deprecation")
    public static void applyInPlace(Context context, Locale locale) {
        Locale.setDefault(locale);
        Resources res = context.getResources();
        if (locale.equals(res.getConfiguration().locale)) {
            return;
        }
        Configuration config = new Configuration(res.getConfiguration());
        config.setLocale(locale);
        config.setLocales(new LocaleList(locale));
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
