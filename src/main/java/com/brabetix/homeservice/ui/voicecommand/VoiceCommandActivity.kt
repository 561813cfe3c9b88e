/*
 * Shows a voice command screen for one home, with only a spinner as its content while the
 * presenter is set up. Callers start it through the companion start function with a parcelable
 * Home and a mock flag, and that path saves the home as JSON in the default preferences. A launch
 * by the system voice command action reads that JSON back instead, and closes with a toast when
 * nothing is stored or the JSON cannot be parsed. The presenter is initialised only once a home is
 * known, and it is destroyed along with the activity.
 */
package com.brabetix.homeservice.ui.voicecommand

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.data.database.PreferenceHelper.get
import com.brabetix.homeservice.data.database.PreferenceHelper.set
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.alertError

import java.util.Random

class VoiceCommandActivity: BaseActivity<VoiceCommandContract.View, VoiceCommandContract.Presenter>(), VoiceCommandContract.View {

    override var mPresenter: VoiceCommandContract.Presenter = VoiceCommandPresenter()

    companion object {
        val HOME = "HOME"
        val IS_MOCK = "IS_MOCK"

        // Puts the home and flag under the HOME and IS_MOCK keys, which onCreate reads back on the
        // non-voice-action path.
        fun start(activity: Activity, home: Home, isMock: Boolean) {
            val intent = Intent(activity, VoiceCommandActivity::class.java)

            intent.putExtra(HOME, home)
            intent.putExtra(IS_MOCK, isMock)

            activity.startActivity(intent)
        }
    }

    var demoBookingNoVacancy = false
    private var isLaunchVoiceCommandScreen: Boolean = false

    private var mHome: Home? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A bare ProgressBar is the whole layout, and no view hierarchy is inflated.
        setContentView(ProgressBar(this))

        // launched by the voice command action: the home is restored from preferences and mock mode is on
        var isMock = true
        if (Intent.ACTION_VOICE_COMMAND == intent?.action) {
            //launch from App shortcuts
            val home: String? = PreferenceHelper.defaultPrefs(this)[PreferenceHelper.MY_HOME, ""]
            if (home != null && home.length > 0) {
                try {
                    mHome = Gson().fromJson(home, Home::class.java)
                } catch (e: JsonSyntaxException) {
                    // Malformed JSON leaves mHome null, so the presenter is never initialised
                    // before the activity finishes.
                    showShortCutError()
                }
            }else{
                showShortCutError()
            }

        } else {
            mHome = intent?.getParcelableExtra(HOME)
            isMock = intent?.getBooleanExtra(IS_MOCK, false) ?: false

            // Each normal launch overwrites the stored home, which is the only way a later voice
            // command launch can find one.
            PreferenceHelper.defaultPrefs(this)[PreferenceHelper.MY_HOME] = Gson().toJson(mHome)
        }

        // With no home, init is skipped, and the screen keeps showing only the spinner.
        mHome?.let {
            mPresenter.init(it, isMock)
        }
    }

    private fun rand(from: Int, to: Int) : Int {
        val random = Random()
        return random.nextInt(to - from) + from
    }

    private fun showShortCutError() {
        Toast.makeText(this, "Please open Brabetix Home and launch Voice Command manually.", Toast.LENGTH_SHORT).show()
        // The toast stays visible after finish because it is not tied to this activity's window.
        finish()
    }

    override fun onDestroy() {
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // When the flag is set, coming back to this screen closes it instead of recording another
        // screen view.
        if (isLaunchVoiceCommandScreen) {
            finish()
        }else{
            sendScreenView("VOICE_COMMAND")
        }
    }

    override fun showError(message: String) {
        alertError(message)
    }
}
