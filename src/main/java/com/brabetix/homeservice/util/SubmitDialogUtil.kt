/*
 * Wraps one AlertDialog, built from dialog_upload, that switches between a progress state and a
 * success state with a Lottie animation. showSubmitting and showSubmitted reuse the same views,
 * and only hideSubmitting dismisses the dialog.
 */
package com.brabetix.homeservice.util

import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.brabetix.homeservice.R

class SubmitDialogUtil(val fragment: Fragment) {

    private var mProgressBar: ProgressBar? = null
    private var mSuccessAnimation: LottieAnimationView? = null
    private var mTextStatus: TextView? = null

    private var mSubmitDialog: AlertDialog? = null

    /**
     * This runs at construction, so the fragment must already be attached, because requireContext
     * throws otherwise.
     */
    init {
        val builder = AlertDialog.Builder(fragment.requireContext(), R.style.Base_Theme_AppCompat_Dialog)
        val view = fragment.layoutInflater.inflate(R.layout.dialog_upload, null)
        mProgressBar = view.findViewById(com.plus.app.R.id.progressBar)
        mSuccessAnimation = view.findViewById(R.id.success)
        mTextStatus = view.findViewById(com.plus.app.R.id.textName)

        builder.setView(view)
        mSubmitDialog = builder.create()
    }

    fun showSubmitting(message: String) {
        mTextStatus?.text = message
        mSuccessAnimation?.hide()
        mProgressBar?.show()

        mSubmitDialog?.show()
    }

    fun showSubmitted(message: String, onSuccess: () -> Unit) {
        mSubmitDialog?.let { dialog ->
            if (!dialog.isShowing) {
                dialog.show()
            }
        }
        mProgressBar?.hide()
        mTextStatus?.text = message
        mSuccessAnimation?.show()
        mSuccessAnimation?.playAnimation()

        // onSuccess is handed to withDelay with 2500 ms instead of being run here, and the dialog
        // stays open until hideSubmitting is called.
        withDelay({
            onSuccess()
        }, 2500L)
    }

    fun hideSubmitting() {
        mSubmitDialog?.dismiss()
    }
}
