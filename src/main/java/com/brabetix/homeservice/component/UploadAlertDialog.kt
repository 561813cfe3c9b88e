/*
 * Progress dialog built on AlertDialog.Builder. The layout is inflated and the dialog created once
 * at construction. showUploading then shows a spinner with a message, and showDone swaps in a
 * success animation.
 */
package com.brabetix.homeservice.component

import android.app.Activity
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.airbnb.lottie.LottieAnimationView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show

class UploadAlertDialog(activity: Activity) : AlertDialog.Builder(activity, R.style.Base_Theme_AppCompat_Dialog) {

    private var mDialog: AlertDialog ?= null

    private var mProgressBar: ProgressBar ?= null
    private var mTextUpload: TextView ?= null
    private var mSuccessAnimation: LottieAnimationView ?= null

    init {
        val view = activity.layoutInflater.inflate(R.layout.dialog_upload, null)
        mProgressBar = view.findViewById(com.plus.app.R.id.progressBar)
        mSuccessAnimation = view.findViewById(R.id.success)
        mTextUpload = view.findViewById(com.plus.app.R.id.textName)

        setView(view)
        mDialog = create()
    }

    fun showUploading(message: String = "กำลังโหลด...") {
        mTextUpload?.text = message
        mProgressBar?.show()
        mDialog?.show()
    }

    fun showDone(message: String = "สำเร็จ") {
        // A null dialog compares as null rather than false, so show is skipped. An already open
        // dialog is reused without calling show again.
        if (mDialog?.isShowing == false) {
            mDialog?.show()
        }
        mProgressBar?.hide()
        mTextUpload?.text = message
        mSuccessAnimation?.show()
        mSuccessAnimation?.playAnimation()
    }

    /**
     * Dialog.hide keeps the dialog instance, so the other methods can show the same dialog again.
     */
    fun hide() {
        mDialog?.hide()
    }
}
