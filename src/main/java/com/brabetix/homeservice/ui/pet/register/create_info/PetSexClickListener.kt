/*
 * Opens a picker of pet sex labels taken from the fragment's settings, preselected at the last
 * chosen index. Because the labels keep the list order, the returned index maps straight back to
 * petSexes, whose objectId is stored on the pet being created after tvSex shows the label.
 */
package com.brabetix.homeservice.ui.pet.register.create_info

import android.view.View
import android.widget.TextView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.commercial.showDialogPicker

class PetSexClickListener(private val fragment: PetCreateInfoFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        val petSexes = fragment.petSetting.petSexes
        fragment.showDialogPicker(ArrayList<String>().apply {
            for (petSex in petSexes) {
                add(petSex.display.toString())
            }
        }.toMutableList(), fragment.petSexResultPicker.index) {
            fragment.petSexResultPicker.pickerResult = it.pickerResult
            fragment.petSexResultPicker.index = it.index
            fragment.view!!.findViewById<TextView>(R.id.tvSex).text = it.pickerResult
            fragment.mCreatePet.petSexId = fragment.petSetting.petSexes[it.index].objectId
        }
    }
}
