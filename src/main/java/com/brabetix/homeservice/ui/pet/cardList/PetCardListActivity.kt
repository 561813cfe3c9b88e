/*
 * Shows the pets of one unit as a vertical list and sends the user on to the other pet screens
 * from it. The start helper puts the unit id, menu title and menu id into the intent. onCreate
 * gives the unit id to the presenter through init and then calls fetch(true); the presenter
 * answers through bindData or comparePetList. The create buttons call fetch(false), and
 * comparePetList then chooses between a transfer dialog and registration. Results from the
 * transfer, register or detail screens trigger a new fetch(true).
 */
package com.brabetix.homeservice.ui.pet.cardList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetList
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.pet.detail.PetDetailActivity
import com.brabetix.homeservice.ui.pet.qr.PetQRActivity
import com.brabetix.homeservice.ui.pet.register.PetRegisterActivity
import com.brabetix.homeservice.ui.pet.transfer.DialogPetTransfer
import com.brabetix.homeservice.ui.pet.transfer.PetTransferActivity
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.activity_pet_card_list.*
import org.koin.androidx.scope.currentScope
import vc.siriventures.facility_booking.utils.snackError

class PetCardListActivity : BaseV2Activity<PetCardListContract.View, PetCardListContract.Presenter>(), PetCardListContract.View{

    companion object{
        const val UNIT_ID = "UNIT_ID"
        const val MENU_TITLE = "MENU_TITLE"
        const val MENU_ID = "MENU_ID"

        /**
         * Launch the screen through this helper, because onCreate and the navigation helpers read
         * UNIT_ID and MENU_ID from the extras and use empty strings when those extras are missing.
         */
        fun start(activity: Activity, unitId: String, menu: Menu) {
            val intent = Intent(activity, PetCardListActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(MENU_TITLE, menu.title)
            intent.putExtra(MENU_ID, menu.id)
            activity.startActivity(intent)
        }
    }

    private var lastClickTime: Long = 0

    override val mPresenter: PetCardListContract.Presenter by currentScope.inject()

    /**
     * The adapter sets isCard to true only for the last row, and that row opens the QR screen;
     * every other row opens the detail screen with the presenter's unit id. The guard compares
     * against the last accepted create tap, because only the create buttons write lastClickTime.
     */
    private val mPetCardListAdapter = PetCardListAdapter { item, isCard ->
        if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
            if (isCard) {
                PetQRActivity.start(this@PetCardListActivity, item)
            } else {
                PetDetailActivity.start(
                        this@PetCardListActivity,
                        mPresenter.unitId,
                        item.petId ?: "",
                        intent.getStringExtra(MENU_ID) ?: ""
                )
            }
        }
    }

    /**
     * Pets that appear across all units but not in the selected one. They are kept here so the
     * transfer screen can receive them after the user picks an option in the dialog.
     */
    private var petListOtherUnit: ArrayList<PetList> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_card_list)
        setBackToolbar(getString(R.string.pet_information))
        textToolbar.setTextColor(getColor(R.color.colorPrimaryDark))
        LinearCreatePet.setOnClickListener {
            // Both create buttons share lastClickTime, so a second tap on either button within
            // 1000 ms is dropped. For example, taps at 5000 ms and 5600 ms produce only one
            // fetch(false).
            if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                lastClickTime = SystemClock.elapsedRealtime()
                mPresenter.fetch(false)
            }
        }
        buttonCreateCardPet.setOnClickListener {
            if (SystemClock.elapsedRealtime() - lastClickTime >= 1000) {
                lastClickTime = SystemClock.elapsedRealtime()
                mPresenter.fetch(false)
            }
        }

        nameCardPetList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling down (dy > 0) hides the floating create button and scrolling up shows
                // it again. The isShown checks skip the call when the button is already in the
                // target state.
                if (dy > 0 && this@PetCardListActivity.buttonCreateCardPet.isShown) {
                    this@PetCardListActivity.buttonCreateCardPet.hide()
                } else {
                    if (dy < 0 && !this@PetCardListActivity.buttonCreateCardPet.isShown) {
                        this@PetCardListActivity.buttonCreateCardPet.show()
                    }
                }
            }
        })
        nameCardPetList.apply {
            adapter = mPetCardListAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        }
        // init runs before the first fetch so the presenter already holds the unit id. The detail
        // and transfer navigation later read that value back through mPresenter.unitId.
        mPresenter.init(intent.getStringExtra(UNIT_ID) ?: "")
        mPresenter.fetch(true)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindData(data: ArrayList<PetList>) {

        // A non-empty list shows the rows and the floating create button. An empty list hides both
        // and shows the cardCreatePet placeholder in their place.
        if (data.size>0) {
            nameCardPetList.show()
            buttonCreateCardPet.show()
            cardCreatePet.hide()
        } else {
            cardCreatePet.show()
            nameCardPetList.hide()
            buttonCreateCardPet.hide()
        }
        this.mPetCardListAdapter.setData(data)
    }

    override fun comparePetList(
        petUnitSelect: ArrayList<PetList>,
        petUnitAll: ArrayList<PetList>
    ) {
        // Pets that are not part of the selected unit
        petListOtherUnit = petUnitAll.filter { item -> petUnitSelect.firstOrNull { select -> select.petId == item.petId } == null } as ArrayList<PetList>
        // Example: all units hold A, B and C, and the selected unit holds B. A and C are left
        // over, so the dialog offers to move them or to register a new pet. When nothing is left
        // over, registration opens directly.
        if (petListOtherUnit.size>0) {
            DialogPetTransfer(this).apply {
                start()
                buttonMovePet.setOnClickListener {
                    // Each button hides the dialog before it navigates away or cancels.
                    hide()
                    navigateToPetTransferActivity()
                }
                buttonRegisterPet.setOnClickListener {
                    hide()
                    navigateToPetRegisterActivity()
                }
                iconCancel.setOnClickListener {
                    hide()
                }
            }
        }
        else {
            navigateToPetRegisterActivity()
        }
    }

    /**
     * Takes both ids from the launch intent rather than from the presenter, and uses empty strings
     * when the extras are absent.
     */
    internal fun navigateToPetRegisterActivity() {
        val unitId = intent.getStringExtra(UNIT_ID) ?: ""
        val menuId = intent.getStringExtra(MENU_ID) ?: ""
        PetRegisterActivity.start(this, unitId, menuId)
    }

    internal fun navigateToPetTransferActivity() {
        PetTransferActivity.start(this, petListOtherUnit, mPresenter.unitId)
    }

    override fun showLoading() {
       progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        snackError(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            // Any of the three request codes triggers fetch(true), whatever the resultCode is.
            if(requestCode == PetTransferActivity.PET_TRANSFER || requestCode == PetRegisterActivity.PET_CREATE || requestCode == PetDetailActivity.PET_DETAIL){
                mPresenter.fetch(true)
            }
        }catch (e:Exception){
        }
    }
}
