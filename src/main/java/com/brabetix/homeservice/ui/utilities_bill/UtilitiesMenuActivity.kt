/*
 * Lists the utility meter menus for one home. onCreate copies the home and menu from the intent
 * into the presenter, then the presenter fetches the menu list and hands it back through bindData.
 * Tapping an MEA entry asks the presenter for the home's contract, and the result returns through
 * navigateToMeaMenu; a water meter entry opens its screen directly. The presenter drives the
 * loading and error display through the view callbacks.
 */
package com.brabetix.homeservice.ui.utilities_bill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.api.utilities.MenuCode
import com.brabetix.homeservice.model.api.utilities.MeterMenu
import com.brabetix.homeservice.model.api.utilities.mea.MeaContract
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.utilities_bill.mea.MeaMainActivity
import com.brabetix.homeservice.ui.utilities_bill.mea.register.MeaRegisterActivity
import com.brabetix.homeservice.ui.utilities_bill.water_meter.WaterMeterMainActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbarWithBackground
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.activity_utilities_menu.*

import org.koin.androidx.scope.currentScope

class UtilitiesMenuActivity: BaseV2Activity<UtilitiesMenuContract.View, UtilitiesMenuContract.Presenter>(),
    UtilitiesMenuContract.View{

    override val mPresenter: UtilitiesMenuContract.Presenter by currentScope.inject()

    /**
     * Entries are matched by code against the enum names; a code other than MEA or WATER_METER
     * does nothing when tapped.
     */
    private val mUtilitiesMenuAdapter = UtilitiesMenuAdapter{ menu ->
        when{
            menu.code == MenuCode.MEA.name -> mPresenter.getMeaContract()
            menu.code == MenuCode.WATER_METER.name -> WaterMeterMainActivity.start(this, mPresenter.home, mPresenter.menu, menu.display ?: "")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_utilities_menu)

        // Both extras must be present or the !! throws, and home and menu must be set here before
        // fetch, because the presenter holds them as lateinit properties.
        mPresenter.home = intent.getParcelableExtra<Home>(HOME)!!
        // start puts MENU only when the menu is a DynamicMenu, so this screen needs that kind of
        // menu.
        mPresenter.menu = intent.getParcelableExtra<DynamicMenu>(MENU)!!
        setBackToolbarWithBackground(this, mPresenter.menu.title ?: "", false, "#FFFFFF")

        listMenu.adapter = mUtilitiesMenuAdapter

        mPresenter.fetch()

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            // The toolbar home button acts as back, and super still runs afterwards.
            android.R.id.home -> this.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindData(meterMenuList: List<MeterMenu>) {
        mUtilitiesMenuAdapter.setData(meterMenuList)
    }

    override fun navigateToMeaMenu(contract: MeaContract) {
        // A contract with an objectId opens the MEA main screen, using an empty account id if
        // contractAccountId is null; without an objectId the user goes to registration.
        contract.objectId?.let{
            // unitId comes from the presenter: the unit of the home this screen was started with.
            MeaMainActivity.start(this, contract.contractAccountId ?: "", mPresenter.unitId, mPresenter.menu.title ?: "")
        }?: MeaRegisterActivity.start(this, mPresenter.unitId, mPresenter.menu.title ?: "")
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        // The message is passed to getAppMessagePreferences, whose title and message entries fill
        // the dialog.
        val prefMsg = getAppMessagePreferences(message, true)
        DialogConfirm(this, prefMsg["title"].toString(), prefMsg["message"].toString(), false, getString(R.string.cancel), getString(
            R.string.ok)).start()
    }

    companion object {

        const val HOME = "HOME"
        const val MENU = "MENU"

        fun start(activity: Activity, home: Home, menu: Menu) {
            val intent = Intent(activity, UtilitiesMenuActivity::class.java)
            intent.putExtra(HOME, home)
            if(menu is DynamicMenu) intent.putExtra(MENU, menu)
            activity.startActivity(intent)
        }
    }
}
