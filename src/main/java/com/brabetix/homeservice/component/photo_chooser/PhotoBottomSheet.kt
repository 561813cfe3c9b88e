/*
 * Shows a bottom sheet offering gallery or camera and forwards the choice to an ImagePicker.
 * newInstance stores the picker in the companion, so every sheet uses the picker from the most
 * recent call. A sheet shown with no picker set only dismisses when tapped. Once the view exists,
 * the window is dimmed, the sheet container is made transparent and both buttons are wired, and
 * cancelling reports returnCancle.
 */
package com.brabetix.homeservice.component.photo_chooser

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brabetix.homeservice.R

class PhotoBottomSheet : BottomSheetDialogFragment() {

    companion object {
        /**
         * Shared by all instances. It is not part of the fragment's arguments or saved state.
         */
        private var imagePicker: ImagePicker? = null

        fun newInstance(imagePicker: ImagePicker): PhotoBottomSheet {

            this.imagePicker = imagePicker
            return PhotoBottomSheet()
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_photo_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog?.window?.setDimAmount(0.5f)
        setTransparentBackground(this)
        requireView().findViewById<LinearLayout>(R.id.galleryButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                imagePicker?.pickFromStorage()
                // dismiss() does not fire the cancel listener, so a button choice never also
                // reports returnCancle.
                dismiss()
            }
        })
        requireView().findViewById<LinearLayout>(R.id.cameraButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                imagePicker?.takeFromCamera()
                dismiss()
            }
        })

    }

    private fun setTransparentBackground(bottomSheet: BottomSheetDialogFragment) {
        val dialog = bottomSheet.dialog
        if (dialog != null) {
            dialog.setOnShowListener(object : DialogInterface.OnShowListener {
                override fun onShow(di: DialogInterface) {
                    // R.id.design_bottom_sheet is the Material sheet container; making it
                    // transparent lets the inflated layout's own background show.
                    val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet)
                    if (bottomSheet != null) {
                        bottomSheet.setBackgroundResource(android.R.color.transparent)
                    }
                }
            })
            // Runs on back press or an outside tap, the cancel paths that bypass both buttons.
            dialog.setOnCancelListener(object : DialogInterface.OnCancelListener {
                override fun onCancel(di: DialogInterface) {

                    imagePicker?.returnCancle()
                    dialog.dismiss()
                }
            })
        }
    }
}
