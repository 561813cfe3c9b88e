/*
 * Shows a bottom-sheet wheel picker over a list of strings and reports the chosen entry.
 * newInstance packs the list and starting index into the arguments bundle. onViewCreated reads
 * them back and configures the wheel. The done button passes a DataPicker with the chosen text and
 * its position to callback, then dismisses. showDialogPicker sets the callback and shows the sheet
 * in the calling fragment's child fragment manager.
 */
package com.brabetix.homeservice.ui.commercial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.DataPicker

import kotlinx.android.synthetic.main.dialog_picker.*

class DialogPicker : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(dataPicker: List<String>, index: Int): DialogPicker {
            val pickerFragment = DialogPicker()
            val bundle = Bundle()
            bundle.putStringArray("DATA_PICKER", dataPicker.toTypedArray())
            bundle.putInt("INDEX", index)
            pickerFragment.arguments = bundle
            return pickerFragment
        }
    }

    private lateinit var dataPicker: Array<String>
    private var index: Int = 0
    // Stays a no-op until showDialogPicker assigns it.
    var callback: (DataPicker) -> Unit = {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Taps outside the sheet do not close it.
        dialog?.setCanceledOnTouchOutside(false)
        return inflater.inflate(
            R.layout.dialog_picker,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both non-null asserts throw if the arguments are missing, as when the dialog was not
        // built by newInstance.
        dataPicker = arguments?.getStringArray("DATA_PICKER")!!
        index = arguments?.getInt("INDEX")!!

        doneButton.setOnClickListener {
            val data =
                DataPicker(dataPicker[listPicker.value], listPicker.value)
            callback.invoke(data)
            dialog?.dismiss()
        }
        listPicker.wrapSelectorWheel = false
        listPicker.minValue = 0
        // With three entries the wheel runs from 0 to 2, and displayedValues labels each position
        // with its string.
        listPicker.maxValue = (dataPicker.size - 1)
        listPicker.displayedValues = dataPicker
        listPicker.value = index

    }


}

fun Fragment.showDialogPicker(dataPicker: List<String>, index: Int, action: (DataPicker) -> Unit) {
    val pickerFragment = DialogPicker.newInstance(dataPicker, index)
    pickerFragment.callback = action
    pickerFragment.show(childFragmentManager, "DialogPicker")
}
