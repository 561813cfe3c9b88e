/*
 * Sell-and-rent list screen whose create action opens SellCreateActivity with false as the rent
 * flag instead of the parent's isRent, and whose menu handler returns true without calling the
 * superclass.
 */
package com.brabetix.homeservice.ui.sell

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.sell.create.SellCreateActivity

class SellActivity : SellAndRentActivity() {

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SellActivity::class.java))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> onBackPressed()
            item.itemId == R.id.action_create -> SellCreateActivity.start(this, false)
        }

        return true
    }
}
