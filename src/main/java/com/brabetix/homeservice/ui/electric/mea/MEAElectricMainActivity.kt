/*
 * Hosts the electricity flow as a view that its presenter drives. onCreate reads the home and menu
 * from the intent, hands the home to the presenter and starts it. The presenter then calls back to
 * show the consent, login or home screen. The consent fragment sits alone in a second container
 * while the main wrapper is hidden. Each other launch shows the wrapper again and hides that
 * container, so only one area is visible at a time. Back presses pop fragments until one
 * back-stack entry remains, and the next one leaves the activity.
 */
package com.brabetix.homeservice.ui.electric.mea

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.model.api.partner.mea.MEAInfo
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.electric.mea.consent.MeaElectricConsentFragment
import com.brabetix.homeservice.ui.electric.mea.home.MeaElectricHomeFragment
import com.brabetix.homeservice.ui.electric.mea.login.MeaElectricLoginFragment
import com.brabetix.homeservice.ui.electric.mea.setting.MeaElectricSettingFragment
import com.brabetix.homeservice.util.addFragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import org.koin.androidx.scope.currentScope

class MEAElectricMainActivity: BaseV2Activity<MEAElectricMainContract.View, MEAElectricMainContract.Presenter>(),
    MEAElectricMainContract.View {
    private var mHome: Hut? = null
    private var mMenu: DynamicMenu? = null
    
    /**
     * The presenter is resolved lazily from the Koin scope tied to this activity.
     */
    override val mPresenter: MEAElectricMainContract.Presenter by currentScope.inject()
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_electric_main)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setBackToolbar(this, toolbar, "")
        
        mHome = intent.getParcelableExtra(HOME)
        mMenu = intent.getParcelableExtra(MENU)
        
        // start() only stores the menu when it is a DynamicMenu. For any other menu the title is
        // empty, and the icon passed to the consent and login fragments is null.
        findViewById<TextView>(R.id.textToolbar).text = mMenu?.title ?: ""
        
        // init must run before start, because start fetches at once and checkCA needs the home to
        // make its request.
        mPresenter.init(mHome)
        mPresenter.start()
    }
    
    override fun launchConsent(consent: Consent) {
        // The consent fragment goes into a separate container, so the wrapper that holds the other
        // fragments is hidden first.
        hide(findViewById<CoordinatorLayout>(R.id.fragmentContainerWrapper))
        show(findViewById<FrameLayout>(R.id.fragmentContainer2))
        
        // This uses a plain add without a back-stack entry, so the consent fragment stays in
        // fragmentContainer2 even after the wrapper is shown again.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer2, MeaElectricConsentFragment.newInstance(mMenu?.icon, consent))
            .commit()
    }
    
    override fun launchSetting(home: Hut) {
        show(findViewById<CoordinatorLayout>(R.id.fragmentContainerWrapper))
        hide(findViewById<FrameLayout>(R.id.fragmentContainer2))
        
        addFragment(this, MeaElectricSettingFragment.newInstance(home), true)
    }
    
    override fun launchLogin(home: Hut, meaInfo: MEAInfo) {
        show(findViewById<CoordinatorLayout>(R.id.fragmentContainerWrapper))
        hide(findViewById<FrameLayout>(R.id.fragmentContainer2))
        
        replaceFragment(this, MeaElectricLoginFragment.newInstance(home, meaInfo, mMenu?.icon), false)
    }
    
    /**
     * Once consent is accepted, the flow continues straight to the contract-account check.
     */
    override fun onConsentAccepted() {
        mPresenter.checkCA()
    }
    
    override fun launchHome(ca: String) {
        show(findViewById<CoordinatorLayout>(R.id.fragmentContainerWrapper))
        hide(findViewById<FrameLayout>(R.id.fragmentContainer2))
        
        addFragment(this, MeaElectricHomeFragment.newInstance(ca), false)
    }
    
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        } else if (item.itemId == R.id.action_settings) {
            // Without a home, the settings action does nothing.
            mHome?.let { launchSetting(it) }
        }
        return super.onOptionsItemSelected(item)
    }
    
    override fun onBackPressed() {
        // For example, with two entries one is popped and the screen stays open. With one entry or
        // none, the activity handles back itself and normally closes.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }
    
    override fun showLoading() {
        show(findViewById(R.id.progressBar))
    }
    
    override fun hideLoading() {
        hide(findViewById(R.id.progressBar))
    }
    
    override fun showError(message: String) {
        alertError(this, message)
    }
    
    companion object {
        fun start(activity: Activity, home: Hut, menu: Menu) {
            val intent = Intent(activity, MEAElectricMainActivity::class.java)
            intent.putExtra(HOME, home)
            // Menus of any other type are not put into the intent, which is why mMenu can be null
            // in onCreate.
            if (menu is DynamicMenu) {
                intent.putExtra(MENU, menu)
            }
            activity.startActivity(intent)
        }
        
        val HOME = "HOME"
        val MENU = "MENU"
        val CUSTOMER_ID = "CUSTOMER_ID"
    }
}
