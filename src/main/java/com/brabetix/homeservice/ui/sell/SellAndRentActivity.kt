/*
 * Shows Sell records from SellPresenter in a RecyclerView and offers a create action in the
 * toolbar menu. onCreate sets the layout, attaches the adapter, then asks the presenter to fetch.
 * The presenter answers through bindData, which replaces the adapter's contents, and showError
 * reports failures in an alert. Subclasses reuse the whole flow and change only the menu handling.
 */
package com.brabetix.homeservice.ui.sell

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Sell
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.sell.create.SellCreateActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.setBackToolbar

open class SellAndRentActivity : BaseActivity<SellContract.View, SellContract.Presenter>(), SellContract.View {

    companion object {

        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SellAndRentActivity::class.java))
        }
    }

    override var mPresenter: SellContract.Presenter = SellPresenter()

    /**
     * Never changed in this class, so the create action here always opens SellCreateActivity in
     * rent mode.
     */
    private var isRent = true

    /**
     * Created once with the activity and kept across fetches; bindData swaps its data rather than
     * the adapter itself.
     */
    val mAdapter = SellHistoryAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)

        setBackToolbar(getString(R.string.sell_and_rent_out))

        findViewById<RecyclerView>(R.id.list).adapter = mAdapter
        // Runs after the adapter is attached so the list shows whatever bindData delivers.
        mPresenter.fetchData()
    }

    override fun onResume() {
        super.onResume()
        // Reported on every resume, not just on first creation.
        sendScreenView("Sell & Rent Out Screen")
    }

    override fun bindData(list: List<Sell>) {
        mAdapter.setData(list)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_create_new, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when {
            item.itemId == android.R.id.home -> onBackPressed()
            item.itemId == R.id.action_create -> SellCreateActivity.start(this, isRent)
        }

        // Home and create are handled above, yet the superclass result is still returned.
        return super.onOptionsItemSelected(item)
    }

    override fun showError(message: String) {
        alertError(message)
    }
}
