/*
 * After a half-second pause, either shows an update dialog that cannot be dismissed or, when no
 * update is required, lets the fragment bind its view.
 */
package com.brabetix.homeservice.ui.home

import androidx.appcompat.widget.AppCompatButton
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.ActivityDialog

internal class ForceUpdateRunnable(
    private val fragment: HomeFragment,
    private val appUpdate: Boolean
) : Runnable {

    override fun run() {
        // Blocks whichever thread runs this for 500 ms before choosing a branch.
        Thread.sleep(500)
        if (appUpdate) {
            ActivityDialog(
                fragment.requireActivity(),
                false,
                false,
                fragment.getString(R.string.detail_app_update),
                fragment.getString(R.string.title_app_update),
                fragment.getString(R.string.button_app_update)
            ).show().apply {
                // Touches outside the dialog do not close it either.
                setCanceledOnTouchOutside(false)
                // Swallow every key so the back button cannot dismiss the dialog
                setOnKeyListener { _, _, _ -> true }
                (findViewById<AppCompatButton>(R.id.buttonConfirm) as AppCompatButton).setOnClickListener {
                    // The confirm button passes a fixed package id to the fragment's store
                    // launcher.
                    fragment.launchPlayStore("com.plus.app")
                }
            }
        } else {
            fragment.bindView()
        }
    }
}
