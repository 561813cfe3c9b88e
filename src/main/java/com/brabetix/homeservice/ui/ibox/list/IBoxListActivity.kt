/*
 * Shows the mail items of one home in a sectioned list, grouped by day. The launching intent
 * supplies the home, the title and an optional phone number. onCreate reads them, attaches the
 * adapter and asks the presenter for data by the home's unit id. The presenter reports back
 * through bindData, the loading calls, showNoData and showError. The settings item opens
 * registration and stays hidden when there is no phone number.
 */
package com.brabetix.homeservice.ui.ibox.list

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.IBoxItem
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.ibox.register.IBoxRegisterActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.resetTime
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import kotlinx.android.synthetic.main.activity_list.*
import java.util.Date
import java.util.SortedMap

class IBoxListActivity : BaseActivity<IBoxListContract.View, IBoxListContract.Presenter>(), IBoxListContract.View {

    companion object {
        val HOME = "HOME"
        val TITLE = "TITLE"
        val PHONE_NO = "PHONE_NO"

        /**
         * Extras are read back by the same keys in onCreate; leaving phoneNumber null hides the
         * settings menu item.
         */
        fun start(activity: Activity, home: Hut, title: String?, phoneNumber: String? = null){

            val intent = Intent(activity, IBoxListActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(TITLE, title)
            intent.putExtra(PHONE_NO, phoneNumber)

            activity.startActivity(intent)
        }
    }

    override var mPresenter: IBoxListContract.Presenter = IBoxListPresenter()
    var mHome: Hut? = null
    private var menuSettings: MenuItem? = null

    var mPhoneNo: String? = null

    val mAdapter = SectionedRecyclerViewAdapter()

    var mTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_list)

        mHome = intent?.getParcelableExtra(HOME)
        mTitle = intent?.getStringExtra(TITLE)
        mPhoneNo = intent?.getStringExtra(PHONE_NO)

        if(mPhoneNo == null){
            menuSettings?.setVisible(false)
        }

        setBackToolbar(mTitle ?: "iBOX", false)
        textNoData.text = getString(R.string.no_mail)
        list.adapter = mAdapter
        // With no home or no unitId, an empty id is passed on.
        mPresenter.fetchData(mHome?.unitId ?: "")
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("IBOX")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_settings, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menuSettings = menu?.findItem(R.id.action_settings)
        if (mPhoneNo == null) menuSettings?.setVisible(false)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            // Assumes mHome was supplied: the item is reachable only when a phone number was
            // passed, but a null home would throw here.
            R.id.action_settings -> IBoxRegisterActivity.start(this, mHome!!, mTitle, mPhoneNo)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Groups items by their creation date after resetTime and drops items that have no date. Days
     * are added newest first, and items within a day also run newest first. For example, one item
     * on day B and two on an earlier day A give a section for B followed by a section for A, whose
     * two items are ordered latest first.
     */
    override fun bindData(list: List<IBoxItem>) {
        val map = HashMap<Date, MutableList<IBoxItem>>()
        for (item in list){
            var date = item._createdAt
            date = date?.resetTime()
            if(date != null) {
                if (map[date] == null) {
                    map[date] = mutableListOf(item)
                } else {
                    map[date]?.add(item)
                }
            }
        }
        val sortedMap: SortedMap<Date, MutableList<IBoxItem>> = map.toSortedMap(reverseOrder())
        for ((date, value) in sortedMap) {
            // Each section's title is the day formatted by report.
            val title = date.report()
            val list: List<IBoxItem> = value.sortedWith( compareBy<IBoxItem> { it._createdAt }.reversed() )
            val section = IBoxSectionAdapter(title, list)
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

    override fun showNoData() {
        textNoData.show()
    }

    override fun showError(message: String) {
        alertError(message)
    }
}
