/*
 * Hosts the washing-machine screens as fragments. onCreate reads the Hut and optional menu from
 * the intent. If a user id is already stored in preferences it opens home; otherwise it clears
 * WebView cookies and opens login. After login, loggedIn sends a CUSTOMER_ID intent; when this
 * running instance receives it in onNewIntent, the id is saved and home is shown. Every launch
 * method needs mHome, and add-money and machine screens also need mUserId, otherwise a default
 * error dialog appears.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.TrendyWashAddMoneyFragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.home.TrendyWashHomeFragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.home.machine.TrendyWashMachineFragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.login.TrendyWashLoginFragment
import com.brabetix.homeservice.ui.washingmachine.trendywash.registration.TrendyWashRegisterFragment
import com.brabetix.homeservice.util.addFragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.replaceFragment

class TrendyWashMainActivity : LocalizationActivity() {

    private var mHome: Hut? = null
    private var mMenu: DynamicMenu? = null
    private var mUserId: String? = null

    companion object {
        val HOME = "HOME"
        val MENU = "MENU"
        val CUSTOMER_ID = "CUSTOMER_ID"

        /**
         * The MENU extra is added only for a DynamicMenu, so for other menus mMenu stays null and
         * fragments get a null icon or title.
         */
        fun start(activity: Activity, home: Hut, menu: Menu) {
            val intent = Intent(activity, TrendyWashMainActivity::class.java)
            intent.putExtra(HOME, home)
            if (menu is DynamicMenu) intent.putExtra(MENU, menu)
            activity.startActivity(intent)
        }

        /**
         * This intent carries no HOME extra; in onNewIntent the mHome already read in onCreate is
         * kept.
         */
        fun loggedIn(activity: Activity, customerId: String?) {
            val intent = Intent(activity, TrendyWashMainActivity::class.java)
            intent.putExtra(CUSTOMER_ID, customerId)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trendy_wash_main)

        mHome = intent.getParcelableExtra(HOME)
        mMenu = intent.getParcelableExtra(MENU)
        mUserId = PreferenceHelper.defaultPrefs(this).getString(PreferenceHelper.TREND_WASH_USER_ID, null)
        if (null != mUserId) {
            launchHome(mUserId!!)
        } else {
            clearCookie()
            launchLogin()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A non-null id is persisted before home opens, so the next onCreate skips login. A null
        // id shows "Authentication Failed" only when mHome is missing; otherwise nothing happens.
        mUserId = intent?.getStringExtra(CUSTOMER_ID)
        if (null != mUserId) {
            PreferenceHelper.set(PreferenceHelper.defaultPrefs(this), PreferenceHelper.TREND_WASH_USER_ID, mUserId)
            launchHome(mUserId!!)
        } else {
            if (null == mHome) {
                showError("Authentication Failed")
            }
        }
    }

    fun launchLogin() {
        if (null != mHome) {
            // The unit id falls back to an empty string when the Hut's unitId is null.
            addFragment(TrendyWashLoginFragment.newInstance(mHome?.unitId ?: "", mMenu?.icon), false)
        } else {
            showError()
        }
    }

    fun launchRegister() {
        if (null != mHome) {
            addFragment(TrendyWashRegisterFragment.newInstance(mHome?.unitId ?: "", mMenu?.icon), true)
        } else {
            showError()
        }
    }

    fun launchHome(userId: String) {
        if (null != mHome) {
            mUserId = userId
            // The back stack is emptied before the replace so home becomes the first screen, and
            // back from it falls through to finishing the activity.
            clearAllFragmentInStack()
            replaceFragment(TrendyWashHomeFragment.newInstance(mHome?.unitId ?: "", userId, mMenu?.title), false)
        } else {
            showError()
        }
    }

    fun launchAddMoney() {
        if (null != mHome && null != mUserId) {
            addFragment(TrendyWashAddMoneyFragment.newInstance(mHome?.unitId ?: "", mUserId!!), true)
        } else {
            showError()
        }
    }

    fun launchWashingMachine(machine: TrendyWashMachine) {
        if (null != mHome && null != mUserId) {
            launchWashingMachine(mHome?.unitId ?:"", mUserId!!, machine)
        } else {
            showError()
        }
    }

    fun launchWashingMachine(unitId: String, userId: String, machine: TrendyWashMachine) {
        addFragment(TrendyWashMachineFragment.newInstance(unitId, userId, machine), true)
    }

    fun logout() {
        // Storing null for the id makes the next onCreate go to login instead of home.
        PreferenceHelper.set(PreferenceHelper.defaultPrefs(this), PreferenceHelper.TREND_WASH_USER_ID, null)
        launchLogin()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar Up button follows the same back logic as the system back key.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // With one entry or none left, back is passed to the activity instead of popping, so the
        // last screen is never popped into an empty container.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    fun showError(message: String? = null) {
        alertError(message ?:getString(R.string.error_default_message))
    }

    private fun clearAllFragmentInStack() {
        val stackCount = supportFragmentManager.backStackEntryCount
        // One pop is queued per entry counted at the start, which removes every entry present at
        // that moment.
        repeat(stackCount) {
            supportFragmentManager.popBackStack()
        }
    }

    private fun clearCookie() {
        // The sync manager instance is created before CookieManager is used. This runs only when
        // no stored user id exists, just before login.
        CookieSyncManager.createInstance(this)
        CookieManager.getInstance().removeAllCookie()
    }
}
