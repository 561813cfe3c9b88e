/*
 * Hosts the SVVH screens for one Hut. start puts the Hut into the intent, plus the menu only when
 * it is a DynamicMenu. onCreate hands the Hut to the presenter and starts it. The presenter then
 * calls showPreview, showRegistration or launchWebView. The first two replace the container's
 * fragment and set the toolbar title; the menu title kept in mTitle is used only for the preview.
 */
package com.brabetix.homeservice.ui.svvh

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.svvh.SVVHRegisterCustomer
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.svvh.preview.SVVHPreviewFragment
import com.brabetix.homeservice.ui.svvh.registration.SVVHRegistrationFragment
import com.brabetix.homeservice.ui.tutorial.dynamic.TutorialDynamicActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.launchExternalBrowser
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError

class SVVHActivity : BaseActivity<SVVHContract.View, SVVHContract.Presenter>(), SVVHContract.View {

    companion object {
        const val HOME = "HOME"
        const val MENU = "MENU"

        /**
         * Any other Menu type is left out of the intent, so the activity later reads a null menu,
         * keeps an empty title and never opens the tutorial.
         */
        fun start(activity: Activity, home: Hut, menu: Menu) {
            val intent = Intent(activity, SVVHActivity::class.java)
            intent.putExtra(HOME, home)
            if (menu is DynamicMenu) {
                intent.putExtra(MENU, menu)
            }
            activity.startActivity(intent)
        }
    }

    override var mPresenter: SVVHContract.Presenter = SVVHPresenter()

    private var mTitle: String = ""
    private var mMenu: DynamicMenu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)

        setBackToolbar("")

        val home = intent.getParcelableExtra<Hut>(HOME)
        mMenu = intent.getParcelableExtra(MENU)
        mTitle = mMenu?.title ?: ""

        // The !! relies on the HOME extra, which start always sets.
        mPresenter.init(home!!)
        mPresenter.start()
    }

    /**
     * Up navigation is handled as back, and the super result is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showPreview(home: Hut, customer: SVVHRegisterCustomer) {
        supportActionBar?.title = mTitle
        replaceFragment(SVVHPreviewFragment.newInstance(home, customer), false)

        // The tutorial opens only when the menu has an id. The stored flag is set to false right
        // after launching, so it opens at most once while the preferences keep that value.
        if (mMenu != null && mMenu!!.id != null) {
            var pref = PreferenceHelper.defaultPrefs(this)
            val isFirstTime = pref.getBoolean(PreferenceHelper.IS_FIRST_TIME_SVVH, true)
            if (isFirstTime) {
                TutorialDynamicActivity.start(this, mMenu?.title ?: "", mMenu!!.id!!)
                PreferenceHelper.set(pref, PreferenceHelper.IS_FIRST_TIME_SVVH, false)
            }
        }
    }

    override fun showRegistration(home: Hut, customer: SVVHRegisterCustomer?) {
        supportActionBar?.title = getString(R.string.register)
        replaceFragment(SVVHRegistrationFragment.newInstance(home, customer), false)
    }

    /**
     * A null URL is ignored and the activity stays open. Otherwise the browser opens and this
     * activity finishes.
     */
    override fun launchWebView(redirectUrl: String?) {
        if (redirectUrl != null) {
            launchExternalBrowser(redirectUrl)
            finish()
        }
    }

    override fun showLoading() {
        findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progressBar).hide()
    }

    override fun showError(message: String) {
        snackError(message)
    }
}
