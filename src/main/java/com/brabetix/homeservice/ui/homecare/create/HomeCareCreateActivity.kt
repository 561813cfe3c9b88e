/*
 * Hosts the home care request flow as a fragment container that opens on the category screen.
 * Callers launch it through start, which puts the unit id in the intent and requests a result
 * under CODE; onCreate and onNewIntent both copy that id into unitObjectId. Fragments set the
 * toolbar text via setToolbarTitle, and the toolbar home button behaves like the back key.
 */
package com.brabetix.homeservice.ui.homecare.create

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.TextView

import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.homecare.create.category.HomeCareCategoryFragment
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar

class HomeCareCreateActivity : LocalizationActivity() {

    /**
     * Unit id from the latest intent; null when the extra is missing.
     */
    var unitObjectId: String? = null

    companion object {

        val UNIT_OBJECT_ID = "UNIT_OBJECT_ID"

        val CODE = 2250

        fun start(activity: Activity, unitObjectId: String) {
            activity.startActivityForResult(Intent(activity, HomeCareCreateActivity::class.java).apply {
                putExtra(UNIT_OBJECT_ID, unitObjectId)

            }, CODE)

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        setBackToolbar("")

        replaceFragment(HomeCareCategoryFragment.newInstance(), false)

        unitObjectId = intent?.getStringExtra(UNIT_OBJECT_ID)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Popping every back stack entry first drops screens pushed over the category screen, so a
        // reused activity restarts the flow.
        removeAllFragments()
        replaceFragment(HomeCareCategoryFragment.newInstance(), false)

        unitObjectId = intent?.getStringExtra(UNIT_OBJECT_ID)
    }

    fun setToolbarTitle(title: String) {
        findViewById<TextView>(R.id.textToolbar).text = title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            android.R.id.home -> {
                onBackPressed()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun removeAllFragments() {
        // popBackStackImmediate pops synchronously, so the count drops on each pass and the loop
        // ends at zero.
        while (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStackImmediate()
        }
    }
}
