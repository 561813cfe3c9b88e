@file:JvmName("DialogPickerKt")

package com.brabetix.homeservice.ui.commercial

import androidx.fragment.app.Fragment

import com.brabetix.homeservice.model.api.DataPicker

/**
 * The dialog is attached to this fragment's child manager, so it is tied to this fragment's
 * lifecycle.
 */
fun Fragment.showDialogPicker(dataPicker: List<String>, index: Int, action: (DataPicker) -> Unit) {
    val pickerFragment = DialogPicker.newInstance(dataPicker, index)
    pickerFragment.callback = action
    pickerFragment.show(childFragmentManager, "DialogPicker")
}
