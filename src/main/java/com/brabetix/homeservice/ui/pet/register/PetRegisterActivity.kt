/*
 * Runs a two-page pet registration wizard. The first page collects the pet's details and images,
 * and the second customises the pet's card and submits it. Pages move forward only through
 * buttonNext and back only through the options item, because swiping is turned off when the
 * adapter is bound. Data is copied from the page fragments into the presenter's mCreatePet and
 * imageToUpload whenever a page is selected or the button is pressed. The presenter receives the
 * ids from the launching intent before fetch is called.
 */
package com.brabetix.homeservice.ui.pet.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.MenuItem

import androidx.viewpager2.widget.ViewPager2

import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.pet.register.create_info.PetCreateInfoFragment
import com.brabetix.homeservice.ui.pet.register.custom_card.PetCustomCardFragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError

import kotlinx.android.synthetic.main.activity_pet_register.*

import org.koin.androidx.scope.currentScope

class PetRegisterActivity : BaseV2Activity<PetRegisterContract.View, PetRegisterContract.Presenter>(), PetRegisterContract.View, DialogConfirm.Listener {
    override fun dialogConfirm() {

    }
    override val mPresenter: PetRegisterContract.Presenter by currentScope.inject()
    private val petRegisterAdapter = PetRegisterAdapter(this)
    /**
     * Holds the images taken from the details fragment when page 1 is selected; buttonNext on page
     * 1 submits this list.
     */
    private var imageToUpload: List<Pair<String, ByteArray>> = arrayListOf()
    private var lastClickTime = 0L
    /**
     * Becomes true the first time page 1 is shown. After that, each page change also carries the
     * card colour and the refreshed details across, instead of only collecting data once.
     */
    private var createFlowEnd = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_register)
        setBackToolbar(getString(R.string.pet_register))
        textToolbar.setTextColor(getColor(R.color.colorPrimaryDark))
        textToolbar.setTextColor(getColor(R.color.colorPrimaryDark))

        buttonNext.setOnClickListener {
            // Ignores taps within 1000 ms of the last accepted one, using elapsedRealtime so
            // wall-clock changes don't matter. For example, if a tap is accepted at 5000 ms, a tap
            // at 5600 ms is dropped and one at 6000 ms goes through, since 1000 is not below 1000.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                return@setOnClickListener
            }
            lastClickTime = SystemClock.elapsedRealtime()

            if (viewPager.currentItem < 1) {
                val fragment = petRegisterAdapter.getFragment(0) as PetCreateInfoFragment
                // The details must be copied into the presenter first, because validationOrder
                // checks mPresenter.mCreatePet and not the fragment.
                mPresenter.mCreatePet = fragment.getPetDetail()

                //when not complete validate for create
                if (validationOrder()) {
                    return@setOnClickListener
                } else {
                    viewPager.currentItem = viewPager.currentItem + 1
                }
            } else {
                // On page 1 the press submits the images gathered when page 1 was selected.
                mPresenter.uploadImage(imageToUpload)

            }
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        //reapply data
                        buttonNext.text = getString(R.string.pet_text_continue)
                        if (createFlowEnd) {
                            // This runs only after page 1 has been visited; mCreatePet is replaced
                            // with what the card fragment returns, so the chosen colour is kept
                            // while details are edited.
                            val fragment = petRegisterAdapter.getFragment(1) as PetCustomCardFragment
                            mPresenter.mCreatePet = fragment.getPetCardColor()
                        }
                    }
                    1 -> {
                        buttonNext.text = getString(R.string.register)
                        // On a revisit, the card fragment already built for page 1 gets the new
                        // details directly and rebinds its card, so edits made on page 0 appear
                        // there as well as in the presenter and adapter.
                        if (createFlowEnd) {
                            //reapply data
                            val fragment = petRegisterAdapter.getFragment(0) as PetCreateInfoFragment
                            val req = fragment.getPetDetail()
                            val nameTypeAndBreed = fragment.getNameTypeAndBreedMaster()
                            (petRegisterAdapter.getFragment(0) as PetCreateInfoFragment).let {
                                imageToUpload = it.getImageToUpload()
                            }
                            mPresenter.mCreatePet = req
                            mPresenter.imageToUpload = imageToUpload
                            (petRegisterAdapter.getFragment(1) as PetCustomCardFragment).let {
                                it.setDetail(req, nameTypeAndBreed)
                                it.bindCreateDataCardPet()
                            }
                            petRegisterAdapter.setDetail(req,nameTypeAndBreed)
                        } else {
                            //collect data for create
                            val fragment = petRegisterAdapter.getFragment(0) as PetCreateInfoFragment
                            // On the first visit only the adapter receives the details;
                            // createFlowEnd is then set so later selections take the branch above.
                            val req = fragment.getPetDetail()
                            val nameTypeAndBreed = fragment.getNameTypeAndBreedMaster()
                            (petRegisterAdapter.getFragment(0) as PetCreateInfoFragment).let {
                                imageToUpload = it.getImageToUpload()
                            }
                            mPresenter.mCreatePet = req
                            mPresenter.imageToUpload = imageToUpload
                            petRegisterAdapter.setDetail(req,nameTypeAndBreed)
                            createFlowEnd = true
                        }

                    }
                }

            }

        })

        // A missing extra becomes an empty string, and init receives both ids before fetch is
        // called.
        mPresenter.init(
            intent.getStringExtra(UNIT_ID) ?: "",
            intent.getStringExtra(MENU_ID) ?: ""

        )
        mPresenter.fetch()
    }

    override fun createComplete() {
        finish()
    }

    override fun bindDataOnViewPager(data: PetSetting) {
        // The PetSetting is handed to the adapter before the adapter is attached to the pager.
        // Turning off user input means swipes can't skip the validation in buttonNext.
        petRegisterAdapter.setPetSetting(data)
        viewPager.apply {
            adapter = petRegisterAdapter
            isUserInputEnabled = false
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any options item steps back one page; on page 0 it leaves through onBackPressed instead.
        if (viewPager.currentItem != 0) {
            viewPager.currentItem = viewPager.currentItem - 1
        } else {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showLoading() {
        // Swaps the button row for the progress bar, so the submit button can't be tapped while
        // loading.
        layoutButtonNext.hide()
        progressBar.show()
    }

    override fun hideLoading() {
        layoutButtonNext.show()
        progressBar.hide()
    }

    override fun showError(message: String) {
        snackError(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // forward the result to every attached fragment
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    //when not complete request data for create
    private fun validationOrder(): Boolean {
        // Returns true when the pet is incomplete. A text field counts as missing when it equals
        // the empty string, and weight counts as missing when it is 0.0.
        if (mPresenter.mCreatePet.petBreedId == ""
            || mPresenter.mCreatePet.petTypeId == ""
            || mPresenter.mCreatePet.imageUrl == ""
            || mPresenter.mCreatePet.name == ""
            || mPresenter.mCreatePet.birthdate == ""
            || mPresenter.mCreatePet.weight == 0.0
            || mPresenter.mCreatePet.petSexId == ""
        ) {
            var msg = getString(R.string.service_incomplete_informaion)
            // The message names the first missing item in this order: image, type, breed, name,
            // birth date, weight, sex. For example, with both the image and the name empty, only
            // please_select_profile is shown. If no branch matches, the generic incomplete message
            // stays.
            if (mPresenter.mCreatePet.imageUrl?.isEmpty() == true) {
                msg = getString(R.string.please_select_profile)
            } else if (mPresenter.mCreatePet.petTypeId?.isEmpty() == true) {
                msg = String.format(getString(R.string.please_enter), getString(R.string.pet_type))
            } else if (mPresenter.mCreatePet.petBreedId?.isEmpty() == true) {
                msg = String.format(getString(R.string.please_enter), getString(R.string.pet_breed))
            } else if (mPresenter.mCreatePet.name?.isEmpty() == true) {
                msg = String.format(getString(R.string.please_enter), getString(R.string.pet_name))
            } else if (mPresenter.mCreatePet.birthdate?.isEmpty() == true) {
                msg = String.format(getString(R.string.please_enter), getString(R.string.pet_date_of_birth))
            } else if (mPresenter.mCreatePet.weight == 0.0) {
                msg = String.format(getString(R.string.please_enter), getString(R.string.weight))
            } else if (mPresenter.mCreatePet.petSexId?.isEmpty() == true) {
                msg = String.format(getString(R.string.please_enter), getString(R.string.gender))
            }
            val validationDialog = DialogConfirm(
                this,
                getString(R.string.service_incomplete_informaion),
                msg,
                false,
                getString(R.string.cancel),
                getString(R.string.confirm)
            )
            validationDialog.also {
                it.start()
                // Confirm only closes the dialog, and the user stays on page 0 to fill in the
                // field.
                it.buttonConfirm.setOnClickListener {
                    validationDialog.dismissDialog()
                }
            }
            return true
        } else {
            return false
        }
    }

    companion object {
        /**
         * This is the request code used by start, so the caller can match it in its own
         * onActivityResult.
         */
        val PET_CREATE = 2
        const val UNIT_ID = "UNIT_ID"
        const val MENU_ID = "MENU_ID"
        fun start(activity: Activity, unitId: String, menuId: String) {
            val intent = Intent(activity, PetRegisterActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(MENU_ID, menuId)
            activity.startActivityForResult(intent, PET_CREATE)
        }
    }
}
