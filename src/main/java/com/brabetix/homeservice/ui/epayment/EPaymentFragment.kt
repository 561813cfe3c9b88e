/*
 * Fragment version of the payment save flow. The detail bitmap is built off the main thread, the
 * QR bitmap is stacked under it, and a storage permission request is made from the UI thread.
 * After WRITE_EXTERNAL_STORAGE is granted, the image is saved and a preview card slides in;
 * tapping the card opens the saved image. Preview views come from an overlay that is only added
 * when the fragment's root view is a FrameLayout.
 */
package com.brabetix.homeservice.ui.epayment

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.ui.base.PermissionFragment
import com.brabetix.homeservice.ui.base.requestPermissionReadWriteWithPermissionCheck
import com.brabetix.homeservice.util.SaveUtil
import com.brabetix.homeservice.util.withDelay

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

abstract class EPaymentFragment<V : BaseView, T : BasePresenter<in V>> : PermissionFragment<V, T>() {

    /**
     * Runs on a background thread inside save, so it must not touch views.
     */
    abstract fun getDetailBitmap(): Bitmap

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Preview views exist only when the overlay is added here. With any other root layout,
        // imagePreview and containerImagePreview must come from the fragment's own layout.
        if(getView() is FrameLayout) {
            val view = View.inflate(context, R.layout.view_image_saved_preview, null)
            (getView() as FrameLayout).addView(view)
        }

    }

    fun save(qrBitmap: Bitmap) {

        doAsync {
            val detailBitmap = getDetailBitmap()

            // context!! throws if the fragment has detached before this background work runs.
            val finalBitmap = CodeEngine(context!!).extendBitmap(detailBitmap, qrBitmap)

            uiThread {

                // The callback is registered before the request and keeps finalBitmap from this
                // save call. Only the storage-write permission leads to a save and a preview.
                setCallback(object : Callback {
                    override fun onPermissionAllowed(permission: String) {

                        when(permission) {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {

                                val uri = SaveUtil().saveImage(context!!, finalBitmap)
                                showPreview(finalBitmap, uri)
                            }
                        }

                    }
                })
                requestPermissionReadWriteWithPermissionCheck()

            }


        }

    }

    /**
     * Requires the fragment view to exist; view!! throws once it is destroyed. The delayed hide is
     * skipped if the view is gone by then.
     */
    fun showPreview(preview: Bitmap, uri: Uri) {
        view!!.findViewById<ImageView>(R.id.imagePreview).setImageBitmap(preview)

        view!!.findViewById<CardView>(R.id.containerImagePreview).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                launchGallery(uri)
            }
        })

        // The card starts one card-width to the left, then slides back to 0 over 700 ms with an
        // overshoot.
        view!!.findViewById<CardView>(R.id.containerImagePreview).translationX = view!!.findViewById<CardView>(R.id.containerImagePreview).width.toFloat() * -1
        view!!.findViewById<CardView>(R.id.containerImagePreview).animate().setDuration(700).setInterpolator(
            OvershootInterpolator()
        ).translationX(0f)

        withDelay({

            if (view != null) hidePreview()

        }, CodeEngine.timeToHidePreviewImage)
    }

    fun hidePreview() {
        // Slides the card out by its own width to the left, and throws if the fragment view is
        // already gone.
        view!!.findViewById<CardView>(R.id.containerImagePreview).animate().setDuration(700).setInterpolator(
            OvershootInterpolator()
        ).translationX(view!!.findViewById<CardView>(R.id.containerImagePreview).width.toFloat() * -1)
    }

    private fun launchGallery(uri: Uri) {
        try {
            var intent = Intent()
            intent.setFlags((Intent.FLAG_GRANT_READ_URI_PERMISSION))
            intent.setAction(Intent.ACTION_VIEW)
            intent.setDataAndType(
                uri,
                "image/*"
            )
            // The package manager comes from requireActivity, so this throws when detached, but
            // the catch below ignores that along with any failure to start the viewer.
            if (intent.resolveActivity(requireActivity().packageManager) != null)
                startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Errors are not shown in this fragment.
     */
    override fun showError(message: String) {
    }
}
