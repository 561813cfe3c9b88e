/*
 * Hosts the visitor pass flow for one unit by swapping a consent, home, create/edit or detail
 * fragment into the layout. onCreate reads the unit id and title from the Intent built by start(),
 * then asks the presenter to fetch. The presenter answers through launchConsent or launchHome. The
 * other launch methods open the later screens, and each passes the stored unit id to its fragment.
 * Back navigation pops fragments until one entry remains, then falls back to the default activity
 * behaviour.
 */
package com.brabetix.homeservice.ui.visitor.pass

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.model.api.visitor.pass.Visitor
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.visitor.pass.consent.VisitorPassConsentFragment
import com.brabetix.homeservice.ui.visitor.pass.create.VisitorPassCreateFragment
import com.brabetix.homeservice.ui.visitor.pass.detail.VisitorPassDetailFragment
import com.brabetix.homeservice.ui.visitor.pass.home.VisitorPassHomeFragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import org.koin.androidx.scope.currentScope

class VisitorPassActivity : BaseV2Activity<VisitorPassContract.View, VisitorPassContract.Presenter>(), VisitorPassContract.View {

    override val mPresenter: VisitorPassContract.Presenter by currentScope.inject()
    /**
     * This is set in onCreate before any launch method runs, and a missing extra leaves it as an
     * empty string rather than null.
     */
    private lateinit var mUnitId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor_pass)

        mUnitId = intent.getStringExtra(UNIT_ID) ?: ""
        val title = intent.getStringExtra(TITLE) ?: ""
        setBackToolbar(title)

        // No fragment is added here, so the first screen is whichever one the presenter picks from
        // the consent check.
        mPresenter.fetch()
    }

    override fun launchConsent(consent: Consent) {
        replaceFragment(VisitorPassConsentFragment.newInstance(consent), false)
    }

    /**
     * This goes straight to the home fragment without another fetch.
     */
    fun onConsentAccepted() {
        launchHome()
    }

    override fun launchHome() {
        replaceFragment(VisitorPassHomeFragment.newInstance(mUnitId), false)
    }

    fun launchCreate() {
        replaceFragment(VisitorPassCreateFragment.newInstance(mUnitId), true)
    }

    fun launchEdit(visitor: Visitor) {
        replaceFragment(VisitorPassCreateFragment.newInstance(mUnitId, visitor), true)
    }

    fun launchDetail(visitor: Visitor) {
        // A visitor with no objectId passes an empty string to the detail fragment.
        replaceFragment(VisitorPassDetailFragment.newInstance(mUnitId, visitor.objectId ?: ""), true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow reuses the back logic below, and super still runs afterwards
        // either way.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        supportFragmentManager.apply {
            // For example, with 2 entries, one pop leaves 1 and the previous fragment shows again,
            // while with 1 or 0 entries the default back handling runs.
            if (backStackEntryCount > 1) {
                popBackStack()
            } else {
                super.onBackPressed()
            }
        }
    }

    override fun showLoading() {
        findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
        alertError(message)
    }

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val TITLE = "TITLE"

        fun start(activity: Activity, unitId: String, title: String) {
            val intent = Intent(activity, VisitorPassActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }
}
