/*
 * Shows a three-page home-upgrade tutorial in the pager inherited from TutorialActivity, then
 * opens the upgrade selector. onCreate fills the adapter, and two listeners read the same adapter
 * count: the page listener relabels the next button on the last page, and the button moves forward
 * one page or, on the last page, opens the selector with the unit id taken from the launching
 * intent.
 */
package com.brabetix.homeservice.ui.homeupgrade

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.viewpager.widget.ViewPager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.homeupgrade.selector.HomeUpgradeSelectorActivity
import com.brabetix.homeservice.ui.tutorial.TutorialActivity
import com.brabetix.homeservice.ui.tutorial.TutorialContent
import com.brabetix.homeservice.ui.tutorial.dynamic.TutorialPagerAdapter

class HomeUpgradeTutorialActivity : TutorialActivity() {

    companion object {
        /**
         * Extra key under which start stores the unit id and onCreate reads it back.
         */
        val UNIT_ID = "UNIT_ID"
        fun start(activity: Activity, unitId: String) {
            val intent = Intent(activity, HomeUpgradeTutorialActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Null if the activity was started without this extra; it is only used when the selector
        // is opened from the last page.
        val unitId = intent.getStringExtra(UNIT_ID)

        pagerAdapter?.apply {
            // The contents go in as one ordered list, so page index 0 to 2 maps to tutorial1 to
            // tutorial3.
            arrayOf(TutorialContent(drawable = R.drawable.home_upgrade_tutorial1, text = getString(R.string.home_upgrade_tutorial1))
                    , TutorialContent(drawable = R.drawable.home_upgrade_tutorial2, text = getString(R.string.home_upgrade_tutorial2))
                    , TutorialContent(drawable = R.drawable.home_upgrade_tutorial3, text = getString(R.string.home_upgrade_tutorial3))).toList().apply {
                setItem(this)
            }
        }

        findViewById<TextView>(R.id.textTitle).text = getString(R.string.upgrade_your_home)

        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                pagerAdapter!!.apply {
                    // With three pages count is 3, so selecting position 2 shows the
                    // start-shopping label and any other page puts back the next label.
                    if(position == count - 1){
                        findViewById<AppCompatButton>(R.id.buttonNext).text = getString(R.string.start_shopping)
                    } else {
                        findViewById<AppCompatButton>(R.id.buttonNext).text = getString(R.string.next)
                    }
                }
            }
        })

        findViewById<AppCompatButton>(R.id.buttonNext).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val viewPager = findViewById<ViewPager>(R.id.viewPager)
                val currentItem = viewPager.currentItem
                pagerAdapter!!.apply {
                    // From page 0 or 1 of 3 this scrolls forward with animation; on page 2 the
                    // click opens the selector instead.
                    if (currentItem < count - 1) {
                        viewPager.setCurrentItem(viewPager.currentItem + 1, true)
                    } else {
                        HomeUpgradeSelectorActivity.start(this@HomeUpgradeTutorialActivity, unitId!!)
                    }
                }

            }
        })
    }

}
