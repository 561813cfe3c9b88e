/*
 * Hosts a two-tab screen, invoices and receipts, for one Home. start packs the Home, and a
 * DynamicMenu if there is one, into the intent. onCreate reads them back, titles the toolbar from
 * the menu or a fallback, and hands Home and title to MyPaymentPageAdapter, whose two fragments
 * show the pages. The presenter comes from the Koin scope, and the loading and error callbacks
 * drive the progress bar and an error alert. The toolbar up button and the hardware back key both
 * finish the activity.
 */
package com.brabetix.homeservice.ui.my_payment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem

import com.google.android.material.tabs.TabLayoutMediator
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.api.my_payment.MyInvoices
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.activity_my_payment.*

import org.koin.androidx.scope.currentScope

class MyPaymentActivity : BaseV2Activity<MyPaymentContract.View, MyPaymentContract.Presenter>(), MyPaymentContract.View {

    companion object {
        /**
         * Only a DynamicMenu is stored; any other Menu type leaves "MENU" absent, so onCreate
         * falls back to the default title.
         */
        fun start(activity: Activity, home: Home, menu: Menu) {
            val intent = Intent(activity, MyPaymentActivity::class.java)
            intent.putExtra("HOME", home)
            if (menu is DynamicMenu) {
                intent.putExtra("MENU", menu)
            }
            activity.startActivity(intent)
        }
    }

    /**
     * Resolved lazily from this activity's Koin scope, so the presenter instance follows the
     * activity's lifetime.
     */
    override val mPresenter: MyPaymentContract.Presenter by currentScope.inject()

    lateinit var mHome: Home
    var mMenu: DynamicMenu? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_payment)
        // "HOME" is required; start always supplies it, and launching this activity another way
        // without it throws here.
        mHome = intent.getParcelableExtra<Home>("HOME")!!
        mMenu = intent.getParcelableExtra<DynamicMenu>("MENU")

        // One title string feeds the toolbar and both pages, e.g. a menu titled "Bills" shows
        // "Bills" throughout, while no menu gives "My Payment".
        setBackToolbar(mMenu?.title ?: "My Payment")
        viewPager.adapter = MyPaymentPageAdapter(this, mHome, mMenu?.title ?: "My Payment")
        // attach binds the tabs to the pager; position 0 is labelled invoice and every other
        // position receipt, which must match the page order in MyPaymentPageAdapter.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            run {
                tab.text = when (position) {
                    0 -> getString(R.string.invoice)
                    else -> getString(R.string.receipt)
                }
                viewPager.setCurrentItem(tab.position, true)
            }
        }.attach()
        // Opens on the invoice tab without a scroll animation.
        viewPager.setCurrentItem(0,false)
    }

    // Status
    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        alertError(message)
    }

    override fun onResume() {
        super.onResume()

        // Sent on every resume, so returning from another activity counts as another screen view.
        sendScreenView(Feature.MY_PAYMENT)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up button closes the screen; the event is still passed to super
            // afterwards.
            android.R.id.home -> {
                setActionBack()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // Back finishes the activity here and the key event is still handed to super.
            KeyEvent.KEYCODE_BACK -> setActionBack()
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun setActionBack() {
        finish()
    }

    override fun bindData(list: List<MyInvoices>) {

    }
}
