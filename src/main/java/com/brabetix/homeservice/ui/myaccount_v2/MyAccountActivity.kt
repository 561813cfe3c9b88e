/*
 * Hosts two tabs, invoices and balance, for one Hut passed in the launching Intent. start puts the
 * Hut and an optional title into extras. onCreate reads them, puts the title (or a fallback
 * string) on the toolbar and builds a tab adapter whose two fragments each receive the same Hut.
 * The invoice adapter created at construction opens the invoice detail screen for that Hut when an
 * invoice is tapped. The presenter is destroyed in onDestroy.
 */
package com.brabetix.homeservice.ui.myaccount_v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.myaccount_v2.balance.MyAccountBalanceFragment
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoiceAdapter
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoiceDetailActivity
import com.brabetix.homeservice.ui.myaccount_v2.invoice.MyAccountInvoiceFragment
import com.brabetix.homeservice.util.setBackToolbar
import kotlinx.android.synthetic.main.activity_my_account_v2.*

class MyAccountActivity : BaseActivity<MyAccountContract.View, MyAccountContract.Presenter>(), MyAccountContract.View {

    // Filled in onCreate from the HOME extra and read again when an invoice row is clicked.
    var mHome: Hut? = null
    val mAdapter: MyAccountInvoiceAdapter

    override var mPresenter: MyAccountContract.Presenter = MyAccountPresenter()

    // Runs at construction, before onCreate, so the lambda checks mHome when a click happens
    // rather than when it is created.
    init {
        mAdapter = MyAccountInvoiceAdapter(R.color.colorCancel) { invoce ->
            if (mHome != null) {
                MyAccountInvoiceDetailActivity.start(this, mHome!!, invoce)
            } else {
                showError(getString(R.string.error_something_went_wrong))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account_v2)
        // start accepts a null title, so a missing TITLE extra falls back to the my_account
        // string.
        setBackToolbar(intent.getStringExtra(TITLE) ?: getString(R.string.my_account))

        mHome = intent.getParcelableExtra(HOME)

        val adapter = MyAccountTabAdapter(supportFragmentManager)
        // The order of addFragment calls sets the tab order: invoices first, then balance.
        adapter.addFragment(MyAccountInvoiceFragment.newInstance(mHome!!), getString(R.string.invoice))
        adapter.addFragment(MyAccountBalanceFragment.newInstance(mHome!!), getString(R.string.my_account_balance))
        viewPager.adapter = adapter
        // Creates the tabs from the pager adapter and keeps the selected tab in step with the
        // pager.
        tabLayout.setupWithViewPager(viewPager)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MY_ACCOUNT")
    }

    override fun showError(message: String) {
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is handled as a back press.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    companion object {
        /**
         * Extra keys shared by start, which writes them, and onCreate, which reads them.
         */
        val HOME = "HOME"
        val TITLE = "TITLE"

        fun start(activity: Activity, home: Hut, title: String?) {
            val intent = Intent(activity, MyAccountActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }
}
