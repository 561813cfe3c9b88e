/*
 * Shows one unit's wallet transactions in a single sectioned list and loads further pages as the
 * user scrolls. start passes the unit id, type and title as extras, and onCreate reads them, sets
 * up the list and asks the presenter for page "1". bindData stores page 1 directly and appends
 * each later page after a 7-second delay. refreshList then rebuilds the adapter from that stored
 * object. Scrolling asks for more only while fewer transactions are held than the reported count,
 * and loadMore stops requesting after page 10.
 */
package com.brabetix.homeservice.ui.my_payment.transection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MenuItem

import androidx.recyclerview.widget.LinearLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.my_payment.MyWalletTransection
import com.brabetix.homeservice.model.api.my_payment.WalletTransections
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.EndlessNestedScrollViewListener
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter

import kotlinx.android.synthetic.main.activity_list.*

import org.koin.androidx.scope.currentScope

class MyPaymentTransectionActivity: BaseV2Activity<MyPaymentTransectionContract.View, MyPaymentTransectionContract.Presenter>(), MyPaymentTransectionContract.View {

    override val mPresenter: MyPaymentTransectionContract.Presenter by currentScope.inject()
    val mAdapter = SectionedRecyclerViewAdapter()
    var mUnitId = ""
    var mType = ""
    var mTitle = ""

    /**
     * Set only by bindData on page 1, and read by the scroll listener, refreshList and loadMore.
     * Reading it before page 1 is bound throws UninitializedPropertyAccessException.
     */
    lateinit var mWalletTransections: WalletTransections

    companion object {
        fun start(activity: Activity, unitId: String, type: String, title: String) {
            val intent = Intent(activity, MyPaymentTransectionActivity::class.java)
            intent.putExtra("UNIT_ID", unitId)
            intent.putExtra("TYPE", type)
            intent.putExtra("TITLE", title)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)

        // Kotlin's toString() on a null extra gives the text "null", so a missing extra becomes
        // the string "null" rather than an empty string.
        mUnitId = intent.getStringExtra("UNIT_ID").toString()
        mType = intent.getStringExtra("TYPE").toString()
        mTitle = intent.getStringExtra("TITLE").toString()

        setBackToolbar(mTitle)

        list.setHasFixedSize(true)
        list.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(list.context)
        list.adapter = mAdapter

        // This manager replaces the one set just above, and it is also the one the endless-scroll
        // listener tracks.
        var linearLayoutManager = LinearLayoutManager(this)

        // Nested scrolling is off so the outer scrollView does the scrolling and its listener
        // receives the paging events.
        list.isNestedScrollingEnabled = false
        list.adapter = mAdapter
        list.layoutManager = linearLayoutManager

        scrollView.setOnScrollChangeListener(object: EndlessNestedScrollViewListener(linearLayoutManager){
            override fun onLoadMore(currentPage: Int) {

                // For example, with 20 transactions held and a count of 45, more are loaded. Once
                // all 45 are held, no further request is made.
                if (mWalletTransections.transactions.size < mWalletTransections.count) {
                    loadMore()
                }
            }
        })

        mPresenter.fetchData(mUnitId, "1", mType)
    }

    override fun bindData(listData: WalletTransections) {
        // Page 1 replaces the stored data outright, so a fresh fetch of page 1 discards earlier
        // pages.
        if (listData.page == 1) {
            mWalletTransections = listData
            refreshList()
            hideLoadMore()
        } else {
            // Later pages are applied after 7000 ms on this thread's looper. They are merged only
            // if the stored count is above zero, and the append requires the stored list to be
            // mutable at runtime.
            Handler().postDelayed(Runnable {
                hideLoadMore()

                if (mWalletTransections.count > 0) {
                    //Update Data
                    mWalletTransections.page = listData.page
                    mWalletTransections.count = listData.count
                    mWalletTransections.pageSize = listData.pageSize
                    (mWalletTransections.transactions as MutableList<MyWalletTransection>).addAll(listData.transactions)
                }

                refreshList()
                // Posting waits for the list to be laid out before scrolling to half of its new
                // height.
                scrollView.post {
                    scrollView.smoothScrollTo(0, list.height / 2)
                }
            }, 7000)
        }

        // This check runs at once. For later pages it sees the list before the delayed append.
        if (mWalletTransections.transactions.size <= 0) {
            textNoData.show()
            textNoData.text = getString(R.string.no_transaction)
            hideLoadMore()
        }
    }

    internal fun refreshList() {
        // Holds a single entry: the section title mapped to all stored transactions.
        val sectioIndexs = HashMap<String, List<MyWalletTransection>>()
        mAdapter.removeAllSections()

        sectioIndexs[resources.getString(R.string.transactions)] = mWalletTransections.transactions

        for ((key, value) in sectioIndexs) {
            // Rows are sorted newest first by transactionDate, and the click handler is empty.
            val section = TransectionListAdapter(key, value.sortedByDescending { it.transactionDate }){
            }
            mAdapter.addSection(section)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showLoadMore() {
        loadmore.show()
    }

    override fun hideLoadMore() {
        loadmore.hide()
    }

    override fun showError(message: String) = alertError(message)

    override fun onResume() {
        super.onResume()
        sendScreenView(Feature.MY_PAYMENT)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home -> {
                setActionBack()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Finishes on the back key, then still lets the superclass handle the event.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            setActionBack()
        return super.onKeyDown(keyCode, event)
    }

    private fun setActionBack() {
        finish()
    }

    private fun loadMore() {
        // For example, at page 3 it requests "4". At page 10 no request is sent.
        if (mWalletTransections.page < 10) {
            mPresenter.fetchData(mUnitId, (mWalletTransections.page + 1).toString(), mType)
        }
    }
}
