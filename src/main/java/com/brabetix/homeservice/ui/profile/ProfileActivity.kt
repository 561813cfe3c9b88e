/*
 * Opens the profile screen: a back toolbar with the profile title and the profile fragment in the
 * shared container layout.
 */
package com.brabetix.homeservice.ui.profile

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar

/**
 * Hosts [ProfileFragment], which sets this screen's title when it shows.
 */
class ProfileActivity : AppCompatActivity() {

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, ProfileActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setBackToolbar(getString(R.string.my_profile))
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // a fresh start.
        if (savedInstanceState == null) {
            replaceFragment(ProfileFragment.newInstance(), false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up finishes the activity and still passes the item on to super.
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }
}
