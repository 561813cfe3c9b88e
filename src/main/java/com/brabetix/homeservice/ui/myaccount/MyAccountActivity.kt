/*
 * Shows a unit's account balance and its payable invoices. start builds an intent carrying the
 * unit id and an optional title. onCreate reads both, asks the presenter to load data and attaches
 * the adapter to the history list. The presenter later calls bindData, bindList or showError to
 * update the views. The history title and list are made visible only inside bindList.
 */
package com.brabetix.homeservice.ui.myaccount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.Balance
import com.brabetix.homeservice.model.api.Invoice
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toCurrencyFormat
import kotlinx.android.synthetic.main.activity_my_account.*

class MyAccountActivity : BaseActivity<MyAccountContract.View, MyAccountContract.Presenter>(), MyAccountContract.View {

    companion object {
        val UNIT_OBJECT_ID = "UNIT_OBJECT_ID"
        val TITLE = "TITLE"

        fun start(activity: Activity, unitObjectId: String, title: String?) {
            val intent = Intent(activity, MyAccountActivity::class.java)
            intent.putExtra(UNIT_OBJECT_ID, unitObjectId)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: MyAccountContract.Presenter = MyAccountPresenter()

    val mAdapter = MyAccountAdapter(R.color.colorCancel) {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_account)

        // A null title extra falls back to the my_account string resource.
        setBackToolbar(intent.getStringExtra(TITLE) ?: getString(R.string.my_account))

        // Without a unit id extra no request is made, and the views keep whatever the layout gives
        // them.
        intent.getStringExtra(UNIT_OBJECT_ID)?.let {
            mPresenter.fetchData(it)
        }

        listHistory.apply {
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            adapter = mAdapter
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MY_ACCOUNT")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }

        // For the home item this still returns the superclass result after onBackPressed has run.
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter is told to clean up only after the activity's own teardown.
        mPresenter.destroy()
    }

    override fun bindData(balance: Balance) {
        textBalance.text = balance.balance.toCurrencyFormat()
    }

    override fun bindList(list: MutableList<Invoice>) {
        titleHistory.show()
        listHistory.show()

        mAdapter.setData(list)
    }

    override fun showError(message: String) {
        // On any error the balance field shows the literal text "Error" as well as the alert.
        textBalance.text = "Error"
        alertError(message)
    }
}
