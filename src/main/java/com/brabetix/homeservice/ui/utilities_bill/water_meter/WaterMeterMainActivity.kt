/*
 * Shows a unit's water meters as a horizontal card picker above a pager of per-meter history
 * pages, with a page indicator kept in step. onCreate reads the title and home from the intent and
 * sets up the picker. It passes the unit id to the presenter, or shows the no-data state when no
 * home was given. Every onResume asks the presenter to fetch again, and bindData fills the cards,
 * the indicator and the pager. Tapping a card's pay label opens the payment screen with a menu
 * built from that card.
 */
package com.brabetix.homeservice.ui.utilities_bill.water_meter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.rd.animation.type.AnimationType
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.api.utilities.water_meter.UnitWaterMeter
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.my_payment.MyPaymentActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.invisible
import com.brabetix.homeservice.util.setBackToolbarWithBackground
import com.brabetix.homeservice.util.show
import com.yarolegovich.discretescrollview.Orientation
import kotlinx.android.synthetic.main.activity_water_meter_main.*
import org.koin.androidx.scope.currentScope

class WaterMeterMainActivity : BaseV2Activity<WaterMeterMainContract.View, WaterMeterMainContract.Presenter>(), WaterMeterMainContract.View {

    override val mPresenter: WaterMeterMainContract.Presenter by currentScope.inject()

    private val mWaterMeterCardAdapter = WaterMeterCardAdapter { unitMeter ->
        val unitInfo = intent.getParcelableExtra<Home>(HOME)!!
        // Needs the MENU extra, which start adds only when the menu passed in is a DynamicMenu.
        val menu = intent.getParcelableExtra<DynamicMenu>(MENU)!!
        // Keeps the id of the menu that launched this screen but takes the display from the tapped
        // meter.
        val paymentMenu = DynamicMenu(menu.id, unitMeter.detail.paymentMenuDisplay)
        MyPaymentActivity.start(this, unitInfo, paymentMenu)
    }

    companion object {
        const val HOME = "HOME"
        const val MENU = "MENU"
        const val TITLE = "TITLE"

        fun start(activity: Activity, home: Home, menu: Menu, title: String) {

            val intent = Intent(activity, WaterMeterMainActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(HOME, home)
            if (menu is DynamicMenu) {
                intent.putExtra(MENU, menu)
            }
            activity.startActivity(intent)
        }
    }

    override fun onResume() {
        super.onResume()
        // onCreate always runs before the first onResume, so init has stored the unit id by now
        // whenever a home was passed.
        mPresenter.fetchApi()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_water_meter_main)

        val title = intent.getStringExtra(TITLE) ?: ""

        setBackToolbarWithBackground(this, title, false, "#FFFFFF")

        meterCardPicker.apply {
            setOrientation(Orientation.HORIZONTAL)
            setOffscreenItems(2)
            adapter = mWaterMeterCardAdapter
        }

        // The picker position drives both the indicator and the pager. bindData turns off user
        // input on the pager, so the picker is the only way to change pages.
        meterCardPicker.addOnItemChangedListener { viewHolder, currentPosition ->
            pageIndicatorView.selection = currentPosition
            viewPager.setCurrentItem(currentPosition, false)
        }

        intent.getParcelableExtra<Home>(HOME)?.let {
            mPresenter.init(it.unitId)
        } ?: showNoData()
    }

    override fun bindData(unitMeter: MutableList<UnitWaterMeter>) {

        mWaterMeterCardAdapter.setData(unitMeter)

        // Read after setData, so the number of dots matches the number of cards.
        pageIndicatorView.count = mWaterMeterCardAdapter.itemCount
        pageIndicatorView.setAnimationType(AnimationType.SCALE)

        viewPager.apply {
            isUserInputEnabled = false
            // Built from the same list the cards came from, so page n shows the history for card
            // n.
            adapter = WaterMeterMainPageAdapter(this@WaterMeterMainActivity, unitMeter)
        }
        // Each rebind creates a new page adapter, so the pager starts again at the first meter.
        viewPager.setCurrentItem(0, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {

    }

    override fun showNoData() {
        meterCardLayout.invisible()
        viewPager.invisible()
        tvNoData.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
