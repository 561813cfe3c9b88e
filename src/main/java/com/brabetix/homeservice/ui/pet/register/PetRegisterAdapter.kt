/*
 * Supplies the two pages of the pet registration pager in "CREATE_PET" mode. Page 0 shows the info
 * form and page 1 the custom card, and each page starts with an empty PetDetail. The host passes
 * in the pet setting, the PetCreate draft and the type and breed names through the setters. Each
 * page reads these only when the page is created, so they must be set before the pager builds it.
 */
package com.brabetix.homeservice.ui.pet.register

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.brabetix.homeservice.model.api.pet.PetCreate
import com.brabetix.homeservice.model.api.pet.PetDetail
import com.brabetix.homeservice.model.api.pet.PetSetting
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.pet.register.create_info.PetCreateInfoFragment
import com.brabetix.homeservice.ui.pet.register.custom_card.PetCustomCardFragment

class PetRegisterAdapter(fragmentActivity: FragmentActivity): FragmentStateAdapter(fragmentActivity) {

    private val fragments = mutableListOf<Fragment>()
    private var petSetting: PetSetting = PetSetting()

    private var mDetail: PetCreate = PetCreate()
    private var petTypeAndBreedNameForMaster : PetCreate.nameTypeAndBreedFormMaster = PetCreate.nameTypeAndBreedFormMaster()

    override fun getItemCount(): Int = 2

    /**
     * Each new fragment is inserted at its own index, so when pages are created in order 0 then 1,
     * list positions match page positions for getFragment.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> PetCreateInfoFragment.start(petSetting, PetDetail(), "CREATE_PET")
            1 -> PetCustomCardFragment.start(petSetting, PetDetail(), "CREATE_PET").apply {
                setDetail(mDetail, petTypeAndBreedNameForMaster)
            }
            else -> throw IllegalStateException("Invalid position")
        }.apply { fragments.add(position, this) }
    }

    /**
     * Returns only fragments the pager has already created.
     */
    fun getFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun setDetail(detail: PetCreate, petTypeAndBreedNameForMaster: PetCreate.nameTypeAndBreedFormMaster) {
        mDetail = detail
        this@PetRegisterAdapter.petTypeAndBreedNameForMaster = petTypeAndBreedNameForMaster
    }

    fun setPetSetting(data: PetSetting) {
        this@PetRegisterAdapter.petSetting = data
    }
}
