/*
 * Shows the splash layout, then after the 500L delay passed to withDelay opens one of three
 * screens. It finishes itself so that going back does not return here.
 */
package com.brabetix.homeservice.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.network.firebase.FirebaseAuthManager
import com.brabetix.homeservice.ui.language.LanguageActivity
import com.brabetix.homeservice.ui.main.MainActivity
import com.brabetix.homeservice.ui.welcome.WelcomeActivity
import com.brabetix.homeservice.util.withDelay

class SplashScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        val preferences = PreferenceHelper.defaultPrefs(this)

        // A signed-in user goes straight to the main screen, skipping the first-time check.
        if (FirebaseAuthManager.isSignIn()) {
            withDelay({
                MainActivity.start(this)
                finish()
            }, 500L)
        } else {
            // The flag defaults to true, so a missing key counts as a first launch and opens the
            // language screen, while false leads to the welcome screen.
            val firstTime = preferences.getBoolean(PreferenceHelper.IS_FIRST_TIME, true)
            if (firstTime) {
                withDelay({
                    LanguageActivity.start(this)
                    finish()
                }, 500L)
            } else {
                withDelay({
                    WelcomeActivity.start(this)
                    finish()
                }, 500L)
            }
        }
    }
}
