/*
 * Stand-in for Localization (com.akexorcist:localization), which no registry here serves: an activity shown in
 * the chosen language. setLanguage keeps the new Locale, applies it to the application and recreates
 * the activity; an activity that comes back after the language changed elsewhere recreates too.
 */
package com.akexorcist.localizationactivity.ui;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.akexorcist.localizationactivity.core.LanguageSetting;
import com.akexorcist.localizationactivity.core.LocalizationUtility;

import java.util.Locale;

public class LocalizationActivity extends AppCompatActivity {
    private Locale shownLanguage;

    public LocalizationActivity() {
        super();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        shownLanguage = LanguageSetting.getLanguage(newBase);
        super.attachBaseContext(LocalizationUtility.wrap(newBase, shownLanguage));
    }

    @Override
    protected void onResume() {
        super.onResume();
        Locale chosen = LanguageSetting.getLanguage(this);
        if (shownLanguage != null && !shownLanguage.equals(chosen)) {
            shownLanguage = chosen;
            recreate();
        }
    }

    /** Keeps the language, applies it to the whole app and shows this activity again in it. */
    public void setLanguage(Locale locale) {
        if (locale.equals(LanguageSetting.getLanguage(this))) {
            return;
        }
        LanguageSetting.setLanguage(this, locale);
        LocalizationUtility.applyInPlace(getApplicationContext(), locale);
        shownLanguage = locale;
        recreate();
    }
}
