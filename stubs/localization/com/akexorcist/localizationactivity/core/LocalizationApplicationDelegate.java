/*
 * Stand-in for Localization (com.akexorcist:localization), which no registry here serves: what the Application
 * calls so that its context carries the chosen language from the start and after configuration
 * changes.
 */
package com.akexorcist.localizationactivity.core;

import android.content.Context;

import java.util.Locale;

public class LocalizationApplicationDelegate {

    /** The language used until the user chooses one. */
    public void setDefaultLanguage(Context context, Locale locale) {
        LanguageSetting.setDefaultLanguage(context, locale);
    }

    /** The base context with the chosen language applied. */
    public Context attachBaseContext(Context context) {
        LocalizationUtility.applyInPlace(context, LanguageSetting.getLanguage(context));
        return context;
    }

    /** Puts the chosen language back after the system changed the configuration. */
    public void onConfigurationChanged(Context context) {
        LocalizationUtility.applyInPlace(context, LanguageSetting.getLanguage(context));
    }

    /** The application context with the chosen language applied. */
    public Context getApplicationContext(Context applicationContext) {
        LocalizationUtility.applyInPlace(applicationContext, LanguageSetting.getLanguage(applicationContext));
        return applicationContext;
    }
}
