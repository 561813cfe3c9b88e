/*
 * Hosts the sell-and-rent creation flow in a single fragment container. start launches it with a
 * rent flag in the intent, and onCreate reads that flag to show the detail fragment first. Later
 * fragments call back into selectScreen and setToolbarTitle to swap screens and retitle the
 * toolbar.
 */
package com.brabetix.homeservice.ui.sell.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.sell.create.detail.SellCreateDetailFragment
import com.brabetix.homeservice.util.addFragment
import com.brabetix.homeservice.util.setBackToolbar

class SellCreateActivity : LocalizationActivity() {

    companion object {
        val RENT = "RENT"
        /**
         * isRent defaults to true, and onCreate also reads a missing extra as true.
         */
        fun start(activity: Activity, isRent: Boolean = true) {
            val starter = Intent(activity, SellCreateActivity::class.java)
            starter.putExtra(RENT, isRent)
            activity.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setBackToolbar("")
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the existing fragments and adding another would stack a duplicate detail screen.
        if (savedInstanceState == null) {
            selectScreen(SellCreateDetailFragment.newInstance(intent.getBooleanExtra(RENT, true)))
        }
    }

    fun selectScreen(fragment: Fragment, isAddToBackStack: Boolean = false) {
        addFragment(fragment, isAddToBackStack)
    }

    fun setToolbarTitle(title: String) {
        findViewById<TextView>(R.id.textToolbar).text = title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's home arrow acts as the back button, and the super result is still
        // returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
