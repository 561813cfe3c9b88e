/*
 * Hosts the two pet edit pages and routes their buttons to the presenter. onCreate hands the
 * intent's ids and parcelled PetDetail to init and calls fetch. The presenter answers with
 * bindData, which builds both pages around the presenter's mPetDetail and links the tabs. Save
 * reads only the page on screen, delete asks first through DialogConfirm, and updateComplete or
 * deleteComplete set the result and finish.
 */
package com.brabetix.homeservice.ui.pet.edit

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.model.api.pet.PetDetail
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.pet.register.create_info.PetCreateInfoFragment
import com.brabetix.homeservice.ui.pet.register.custom_card.PetCustomCardFragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import com.google.android.material.tabs.TabLayoutMediator
import kotlinx.android.synthetic.main.activity_pet_edit.*
import org.koin.androidx.scope.currentScope

/**
 * Edits one pet: page 0 is the information form and page 1 the card colour, both the register
 * fragments in "UPDATE_PET" mode. Saving sends the page shown; the result tells PetDetailActivity
 * to reload (301) or, after a deletion, to close (302).
 */
class PetEditActivity : BaseV2Activity<PetEditContract.View, PetEditContract.Presenter>(), PetEditContract.View, DialogConfirm.Listener {

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val PET_ID = "PET_ID"
        const val MENU_ID = "MENU_ID"
        const val PET_DETAIL = "PET_DETAIL"
        /**
         * Request code that the caller's onActivityResult receives together with the result codes
         * below.
         */
        val PET_EDIT = 401
        const val RESULT_UPDATED = 301
        const val RESULT_DELETED = 302

        fun start(activity: Activity, petDetail: PetDetail, unitId: String, petId: String, menuId: String) {
            val intent = Intent(activity, PetEditActivity::class.java)
            intent.putExtra(PET_DETAIL, petDetail)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(PET_ID, petId)
            intent.putExtra(MENU_ID, menuId)
            activity.startActivityForResult(intent, PET_EDIT)
        }
    }

    override val mPresenter: PetEditContract.Presenter by currentScope.inject()
    /**
     * Empty until bindData runs; the save handler indexes it, so saving depends on the settings
     * having loaded.
     */
    private var pages: List<Fragment> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_edit)
        setBackToolbar(getString(R.string.pet_edit))
        textToolbar.setTextColor(getColor(R.color.colorPrimaryDark))

        buttonSave.setOnClickListener {
            // Page 0 is cast to the info fragment and page 1 to the card fragment, matching the
            // order built in bindData.
            if (viewPager.currentItem == 0) {
                val fragment = pages[0] as PetCreateInfoFragment
                mPresenter.bindInfoForUpdate(fragment.getPetDetail(), fragment.getImageToUpload())
            } else {
                val cardColorId = (pages[1] as PetCustomCardFragment).getPetCardColor().petCardColorId
                // Falls back from the chosen colour to the pet's current colour, then to an empty
                // string: with no selection and a current colour id of "c2", "c2" is sent.
                mPresenter.updateCardColor(cardColorId ?: mPresenter.mPetDetail.card.petCardColorId ?: "")
            }
        }
        buttonDelete.setOnClickListener { confirmDelete() }

        // Missing extras become empty strings and a default PetDetail, so init always gets
        // non-null values.
        mPresenter.init(
            intent.getStringExtra(UNIT_ID) ?: "",
            intent.getStringExtra(PET_ID) ?: "",
            intent.getStringExtra(MENU_ID) ?: "",
            intent.getParcelableExtra(PET_DETAIL) ?: PetDetail()
        )
        mPresenter.fetch()
    }

    override fun bindData(data: PetSetting) {
        pages = listOf(
            PetCreateInfoFragment.start(data, mPresenter.mPetDetail, "UPDATE_PET"),
            PetCustomCardFragment.start(data, mPresenter.mPetDetail, "UPDATE_PET")
        )
        // The adapter hands out the prebuilt instances held in pages, so the save handler's casts
        // reach the fragments on screen.
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = pages.size
            override fun createFragment(position: Int): Fragment = pages[position]
        }
        // Tab 0 is labelled information and every other tab is labelled card.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = getString(if (position == 0) R.string.pet_information else R.string.pet_card)
        }.attach()
    }

    // DialogConfirm casts its activity to its Listener and calls it on confirm.
    private fun confirmDelete() {
        DialogConfirm(this, getString(R.string.pet_delete), getString(R.string.pet_delete_information),
            true, getString(R.string.cancel), getString(R.string.delete)).start()
    }

    /**
     * Runs only after the user confirms in the dialog opened by confirmDelete.
     */
    override fun dialogConfirm() {
        mPresenter.deletePet()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Up behaves as back, so leaving this way sets no result and the caller sees a cancel.
        if (item.itemId == android.R.id.home) onBackPressed()
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every attached fragment receives every result, so each fragment must ignore request codes it
     * did not start.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the info fragment picks type, breed and vaccines through PetSearchActivity
        supportFragmentManager.fragments.forEach { it.onActivityResult(requestCode, resultCode, data) }
    }

    override fun updateComplete() {
        setResult(RESULT_UPDATED)
        finish()
    }

    override fun deleteComplete() {
        setResult(RESULT_DELETED)
        finish()
    }

    override fun showLoading() {
        // Hiding the buttons during a request keeps save and delete from being sent twice.
        layoutButton.hide()
        progressBar.show()
    }

    override fun hideLoading() {
        layoutButton.show()
        progressBar.hide()
    }

    override fun showError(message: String) {
        snackError(message)
    }
}
