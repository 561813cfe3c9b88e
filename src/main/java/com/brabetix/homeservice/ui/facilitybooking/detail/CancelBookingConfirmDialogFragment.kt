/*
 * A cancel-booking confirmation dialog built on GeneralDialogFragment. onViewCreated adds the
 * dialog_cancel_booking layout into the base panel, then retitles and recolours the shared submit
 * button. The button starts disabled and dimmed, and the checkbox listener switches it between
 * that state and a fully enabled one. A submit click runs onSubmit if one was given, otherwise it
 * posts a CANCEL fragment result; either way the dialog is then dismissed.
 */
package com.brabetix.homeservice.ui.facilitybooking.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox

import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.GeneralDialogFragment

/**
 * The no-argument constructor lets the system recreate this fragment; a recreated instance has no
 * onSubmit, so submitting then reports the confirmation as a fragment result under CANCEL.
 */
class CancelBookingConfirmDialogFragment() : GeneralDialogFragment() {

    constructor(onSubmit: () -> Unit) : this() {
        this.onSubmit = onSubmit
    }

    companion object {
        fun newInstance(onSubmit: () -> Unit) = CancelBookingConfirmDialogFragment(onSubmit)
        val TIME = "TIME"
        /**
         * Key of the fragment result. A caller only receives it by listening on this dialog's
         * parent fragment manager under this key; the result Bundle is always empty.
         */
        val CANCEL = "CANCEL"
    }

    private var onSubmit: (() -> Unit)? = null

    /**
     * The elvis branch runs only when onSubmit is null, because a present callback returns Unit,
     * which is non-null. So a click either calls the callback or sets the result, never both.
     */
    override val onClickListener: () -> Unit = {
        onSubmit?.invoke() ?: parentFragmentManager.setFragmentResult(CANCEL, Bundle())
        this.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With a null parent, the root layout params in the XML are not applied.
        // FrameLayout.addView then gives the view default params.
        var cancelView = LayoutInflater.from(context).inflate(R.layout.dialog_cancel_booking, null)
        requireView().findViewById<FrameLayout>(R.id.panelContent).addView(cancelView)

        requireView().findViewById<TextView>(R.id.textTitle).text = "CANCEL BOOKING"
        requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).text = "CANCEL BOOKING"
        requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).setTextColor(resources.getColor(R.color.colorCancel))
        // This initial disabled, 0.8-alpha state must match the listener's unchecked branch, so
        // that the button's look agrees with the checkbox.
        requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).isEnabled = false
        requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).alpha = 0.8f

        // The submit button stays disabled until the user ticks the confirmation checkbox
        requireView().findViewById<AppCompatCheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).isEnabled = true
                requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).alpha = 1f
            } else {
                requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).isEnabled = false
                requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).alpha = 0.8f
            }
        }
    }

}
