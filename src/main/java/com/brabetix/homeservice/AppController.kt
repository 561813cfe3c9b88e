/*
 * Sets up the app process: onCreate starts the analytics, Firebase, Facebook, image, time and
 * energy SDKs, sets the backend endpoints, then starts Koin and the account manager, in that
 * order. A LocalizationApplicationDelegate wraps the base context, application context and
 * configuration changes so the chosen language, English by default, applies everywhere. Activities
 * call guardRoute to be sent to language selection on first launch, or to the welcome flow when
 * nobody is signed in. The splash flag and the badge helpers keep state in shared preferences and
 * in the process.
 */
package com.brabetix.homeservice

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.view.Window
import android.view.WindowManager
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.akexorcist.localizationactivity.core.LocalizationApplicationDelegate
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.decoder.SimpleProgressiveJpegConfig
import com.google.firebase.FirebaseApp
import com.fenriria.energysdk.service.MEAEnergy
import com.cyvelin.android.sdk.AppySDK
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.analytics.Analytics
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.database.Store
import com.brabetix.homeservice.data.network.RetrofitFactory
import com.brabetix.homeservice.data.network.firebase.AccountHelper
import com.brabetix.homeservice.data.network.firebase.FirebaseAuthManager
import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import com.brabetix.homeservice.di.getModules
import com.brabetix.homeservice.ui.announcement.content.ContentActivity
import com.brabetix.homeservice.ui.auth.AuthActivity
import com.brabetix.homeservice.ui.auth.forgotpassword.ForgotPasswordActivity
import com.brabetix.homeservice.ui.language.LanguageActivity
import com.brabetix.homeservice.ui.welcome.WelcomeActivity
import com.brabetix.homeservice.util.Connectivity
import com.brabetix.homeservice.util.TimeShow
import com.brabetix.homeservice.util.withDelay
import io.reactivex.plugins.RxJavaPlugins
import java.util.Locale
import me.leolin.shortcutbadger.ShortcutBadger
import net.danlew.android.joda.JodaTimeAndroid
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidFileProperties
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import vc.siriventures.facility_booking.FacilityBookingNext
import android.app.Activity

class AppController : MultiDexApplication() {

    /**
     * Shared by attachBaseContext, onConfigurationChanged and getApplicationContext, so all three
     * see the same locale state.
     */
    var localizationDelegate: LocalizationApplicationDelegate = LocalizationApplicationDelegate()
    /**
     * Held in memory only, so the splash can show again only after the process restarts.
     */
    private var isSplashScreenShown = false

    override fun onCreate() {
        super.onCreate()

        AppCenter.start(this, getString(R.string.ms_secret_key), Analytics::class.java)

        FirebaseApp.initializeApp(this)

        // The fetch runs without blocking startup, and nothing waits on its result because the
        // callback is empty.
        FirebaseRemoteConfigManager().fetch {
        }

        //Facebook
        FacebookSdk.sdkInitialize(this)
        AppEventsLogger.activateApp(this)

        // These singletons take the application context and run before startKoin, so they are
        // ready by the time modules are built.
        Connectivity.initialize(this)
        Store.initialize(this)
        JodaTimeAndroid.init(this)
        TimeShow.init(this)

        initFresco()
        // The endpoint is set before startKoin, so it is in place before any Koin module is
        // loaded.
        initEndpoint()

        MEAEnergy.getInstance().setInitializeApp(this)
        // The MEA energy server the SDK talks to, as the endpoint above for the app's own backend.
        MEAEnergy.getInstance().setBaseUrl(getString(R.string.mea_endpoint))
        // The Appy SDK's component must exist before any AppyRepositoryImpl asks for its instance.
        AppySDK.init(this)

        // Koin may start only once per process; a second startKoin call throws.
        // androidFileProperties loads properties from the app's assets.
        startKoin {
            androidLogger()
            androidContext(this@AppController)
            androidFileProperties()

            modules(getModules())
        }

        FacilityBookingNext.init()

        AccountHelper.setupAccountManager(this)

        // Grab any Errors that were not intercepted in the OnError()
        RxJavaPlugins.setErrorHandler {
        }
    }

    /**
     * Copies the resource string into the shared RetrofitFactory field; it can be called again to
     * reset it.
     */
    fun initEndpoint() {
        RetrofitFactory.endpoint = getString(R.string.app_endpoint)
    }

    /**
     * Turns on progressive JPEG loading, resize and rotate for network images, and downsampling to
     * lower decode memory.
     */
    fun initFresco() {
        val config = ImagePipelineConfig.newBuilder(this)
                .setProgressiveJpegConfig(SimpleProgressiveJpegConfig())
                .setResizeAndRotateEnabledForNetwork(true)
                .setDownsampleEnabled(true)
                .build()
        Fresco.initialize(this, config)
    }

    /**
     * Clears both the stored count and the launcher badge so the two stay in step.
     */
    fun removeBadgeCount() {
        PreferenceHelper.set(PreferenceHelper.defaultPrefs(this), PreferenceHelper.NOTIFICATION_COUNT, 0)
        ShortcutBadger.removeCount(this)
    }


    /**
     * The default language must be set before the delegate wraps base, or the first context would
     * be built without a locale.
     */
    override fun attachBaseContext(base: Context) {
        localizationDelegate.setDefaultLanguage(base, Locale.ENGLISH)
        super.attachBaseContext(localizationDelegate.attachBaseContext(base))

        MultiDex.install(this)
    }

    /**
     * A system configuration change can replace the locale, so the delegate applies the chosen
     * language again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        localizationDelegate.onConfigurationChanged(this)
    }

    /**
     * Callers get the localized context, not the plain one.
     */
    override fun getApplicationContext(): Context {
        return localizationDelegate.getApplicationContext(super.getApplicationContext())
    }

    /**
     * IS_FIRST_TIME is true when the key is missing; on a fresh install any screen but
     * LanguageActivity goes to language selection. After that, a signed-out user on any screen
     * outside the four auth and content screens is sent to WelcomeActivity. A signed-in user is
     * never redirected.
     */
    fun guardRoute(activity: Activity) {
        val isFirstTime = PreferenceHelper
                .defaultPrefs(this)
                .getBoolean(PreferenceHelper.IS_FIRST_TIME, true)

        if (isFirstTime) {
            if (activity is LanguageActivity)
                return
            else
                LanguageActivity.start(activity)
            // Finishing the guarded activity takes it off the back stack, so Back cannot return to
            // it.
            activity.finish()

        } else {
            if (!FirebaseAuthManager.isSignIn()) {

                if (activity is WelcomeActivity || activity is AuthActivity || activity is ForgotPasswordActivity || activity is ContentActivity)
                    return
                else
                    WelcomeActivity.start(activity)
                activity.finish()

            }
        }
    }

    // Shows the splash dialog once and dismisses it after two seconds
    private fun showSplashScreen(activity: Activity) {
        if (!isSplashScreenShown) {
            isSplashScreenShown = true

            val dialog = Dialog(activity, R.style.AppTheme_FullScreen)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.activity_splash_screen)
            dialog.window?.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN)
            dialog.window?.setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT)
            dialog.window?.attributes?.windowAnimations = R.style.SplashScreenDialog
            // Back cannot close the splash before the delay ends.
            dialog.setCancelable(false)
            dialog.show()

            withDelay({
                dialog.dismiss()
            }, 2000)
        }
    }
}
