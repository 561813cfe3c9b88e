/*
 * Hosts the air-quality screens as swapped fragments. start puts the Hut into the intent under
 * HOME. onCreate reads it back, wires the back button and shows AqiHomeFragment for that home.
 * launchAqiDetail and launchPollutantDetail are public so other screens can open the detail pages.
 * They call replaceFragment with the flag set to true, while the home page uses false.
 */
package com.brabetix.homeservice.ui.aqi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.aqi.AirPollutant
import com.brabetix.homeservice.ui.aqi.detail.AqiDetailFragment
import com.brabetix.homeservice.ui.aqi.detail.PollutantDetailFragment
import com.brabetix.homeservice.ui.aqi.home.AqiHomeFragment
import com.brabetix.homeservice.util.replaceFragment
import kotlinx.android.synthetic.main.activity_aqi.*

class AqiActivity : LocalizationActivity() {

    companion object {
        /**
         * Intent extra key shared by start and onCreate; the two must use the same key.
         */
        val HOME = "HOME"

        fun start(activity: Activity, home: Hut) {
            val intent = Intent(activity, AqiActivity::class.java)
            intent.putExtra(HOME, home)
            activity.startActivity(intent)
        }
    }

    //data
    var mHome: Hut? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.activity_aqi)

        // This is null when the activity is started without the extra, and it is passed on to the
        // home fragment unchanged.
        mHome = intent.getParcelableExtra(HOME)

        this.buttonBack.setOnClickListener {
            onBackPressed()
        }

        launchHome()
    }

    private fun launchHome() {
        replaceFragment(AqiHomeFragment.newInstance(mHome), false)
    }

    fun launchAqiDetail() {
        replaceFragment(AqiDetailFragment.newInstance(), true)
    }

    fun launchPollutantDetail(airPollutant: AirPollutant) {
        replaceFragment(PollutantDetailFragment.newInstance(airPollutant), true)
    }
}
