/*
 * Hosts the marketplace topic-creation fragment in an activity that is opened for a result. Both
 * start overloads launch it with request code CODE and a slide-in-from-bottom transition. The
 * toolbar's up button behaves like back.
 */
package com.brabetix.homeservice.ui.forum.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.forum.create.marketplace.MarketplaceCreateTopicFragment
import com.brabetix.homeservice.util.replaceFragment

class CreateTopicActivity : LocalizationActivity() {
    companion object {
        /**
         * Request code that both start methods pass to startActivityForResult.
         */
        const val CODE = 45
        const val TOPIC_ID = "TOPIC_ID"

        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(activity, CreateTopicActivity::class.java), CODE)
            activity.overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
        }

        /**
         * When started through a fragment, the result goes to that fragment's onActivityResult and
         * not to the activity's.
         */
        fun start(fragment: androidx.fragment.app.Fragment) {
            fragment.startActivityForResult(Intent(fragment.requireActivity(), CreateTopicActivity::class.java), CODE)
            // The transition is applied on the host activity.
            fragment.requireActivity().overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container3)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // false is passed on first creation; on recreation the restored fragment is kept.
        if (savedInstanceState == null) {
            replaceFragment(MarketplaceCreateTopicFragment.newInstance(), false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up is handled as back, and the item is still passed to super.
            onBackPressed()
        }

        return super.onOptionsItemSelected(item)
    }


}
