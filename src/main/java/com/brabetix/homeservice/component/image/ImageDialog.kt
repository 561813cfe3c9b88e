/*
 * Shows an image from a URL in a dialog. The constructor inflates the layout, starts the Glide
 * load with a placeholder and cross-fade, and builds the dialog once, so showImage and hide both
 * act on that single instance.
 */
package com.brabetix.homeservice.component.image

import android.app.Activity
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.brabetix.homeservice.R

class ImageDialog(activity: Activity, imageUrl : String) : AlertDialog.Builder(activity, R.style.Base_Theme_AppCompat_Dialog) {

    private val mImage : ImageView
    private val mButtonDelete : ImageView

    /**
     * Set once in init from create(), so later calls reuse this dialog instead of building a new
     * one.
     */
    private var mDialog : AlertDialog? = null

    init {
        val view = activity.layoutInflater.inflate(R.layout.view_photo_viewer, null)
        mImage = view.findViewById(com.mukesh.R.id.image)
        mButtonDelete = view.findViewById(R.id.buttonDelete)

        Glide.with(context)
            .load(imageUrl)
            .placeholder(R.drawable.placeholder_image)
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(mImage)

        // The view must be set before create() below, because the dialog takes the builder's
        // settings at that point.
        setView(view)

        mDialog = create().apply {
            setCanceledOnTouchOutside(true)
        }

        // This button only closes the dialog; it does not delete anything.
        mButtonDelete.setOnClickListener {
            mDialog?.dismiss()
        }

        setOnCancelListener {
            mDialog?.hide()
        }
    }

    fun showImage() {
        mDialog?.show()
    }

    fun hide() {
        mDialog?.dismiss()
    }
}
