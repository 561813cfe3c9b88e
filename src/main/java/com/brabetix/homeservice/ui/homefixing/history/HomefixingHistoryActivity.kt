/*
 * Shows one unit's home-fixing history as two swipeable tabs, one per property type. start packs
 * the unit id, and the menu only when it is a DynamicMenu, into the intent. onCreate reads them
 * back and asks the presenter to fetch. The fetched list arrives in bindData, which splits it into
 * the two pages. Both the toolbar's up button and the back key go through setActionBack.
 */
package com.brabetix.homeservice.ui.homefixing.history

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import com.google.android.material.tabs.TabLayoutMediator
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.HistoryList
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.homefixing.HomefixingActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.activity_homefixing_history.*
import org.koin.androidx.scope.currentScope

class HomefixingHistoryActivity : BaseV2Activity<HomefixingHistoryContract.View,HomefixingHistoryContract.Presenter>(),HomefixingHistoryContract.View {
    override val mPresenter: HomefixingHistoryContract.Presenter by currentScope.inject()
    /**
     * Null when the activity was started with a non-dynamic Menu; the history fragments read it,
     * and without it their item taps open nothing.
     */
    var mMenu: DynamicMenu? = null
    /**
     * Stays empty when the UNIT_ID extra is missing, and that empty id is still passed to
     * fetchData and to the fragments.
     */
    var mUnitId ="";
    companion object {
        fun start(activity: Activity,unitId :String,menu:Menu) {
            val intent = Intent(activity, HomefixingHistoryActivity::class.java)
            intent.putExtra("UNIT_ID",unitId)
            // Any other kind of Menu is not added to the intent, so mMenu is null in the new
            // activity.
            if (menu is DynamicMenu){
                intent.putExtra("MENU", menu)
            }
            activity.startActivity(intent)
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homefixing_history)
        setBackToolbar(title = "History")
        mUnitId = intent?.getStringExtra("UNIT_ID") ?:""
        mMenu = intent.getParcelableExtra("MENU")
        // Runs after mUnitId is read, so the fetch uses the unit id from the intent.
        mPresenter.fetchData(mUnitId)
    }

    override fun bindData(list: List<HistoryList>) {
        // For each kind, only the last matching item in the list is kept; a kind that is missing
        // leaves a blank HistoryList. Example: [ROOM a, FACILITY b, ROOM c] gives myRoom = c and
        // facility = b.
        var myRoom:HistoryList = HistoryList()
        var facility:HistoryList = HistoryList()
        list.forEachIndexed{
            index,item->
            if(item.propertyType == "FACILITY"){
                facility = item
            }else{
                myRoom = item
            }
        }
        viewPager.adapter = HomefixingHistoryPagerAdapter(this,facility,myRoom,mUnitId)
        // With an empty list the pager still has its two pages, but no mediator is attached, so
        // the tabs get no titles.
        if (!list.isEmpty()) {
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = if (position == 0) myRoom.displayName else facility.displayName
                viewPager.setCurrentItem(tab.position, true)
            }.attach()
        }
        // Always opens on the first page, the room history.
        viewPager.setCurrentItem(0,false)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setActionBack()
        }
        // The default handling still runs after setActionBack.
        return super.onOptionsItemSelected(item)
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setActionBack()
        }
        return super.onKeyDown(keyCode, event)
    }
    /**
     * Back reopens HomefixingActivity with the same unit and menu; when the activity was
     * started without a DynamicMenu it only finishes.
     */
    private fun setActionBack(){
        finish()
        mMenu?.let { HomefixingActivity.start(this,mUnitId,it) }
    }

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
        // Reports the screen as the home-fixing feature name with "_HISTORY" added to it.
        sendScreenView(Feature.HOME_FIXING + "_HISTORY")
    }
}
