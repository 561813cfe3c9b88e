/*
 * Base activity for payment screens that save a code image to storage. save builds the detail
 * bitmap off the main thread and stacks the given QR bitmap under it. Back on the UI thread it
 * registers a permission callback and then requests storage permission. Once
 * WRITE_EXTERNAL_STORAGE is allowed, the image is written through SaveUtil and a preview card
 * slides in, which opens the saved file when tapped.
 */
package com.brabetix.homeservice.ui.epayment

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.widget.ImageView

import androidx.cardview.widget.CardView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.ui.base.PermissionActivity
import com.brabetix.homeservice.ui.base.requestPermissionReadWriteWithPermissionCheck
import com.brabetix.homeservice.util.SaveUtil
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.withDelay

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

abstract class EPaymentActivity<V : BaseView, T : BasePresenter<in V>> : PermissionActivity<V, T>() {

    /**
     * Called on a background thread by save, so it must not touch views.
     */
    abstract fun getDetailBitmap(): Bitmap

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_barcode)

        // The download button is hidden on every screen built on this base.
        findViewById<ImageView>(R.id.buttonDownload).hide()

        // Below Lollipop the preview card is hidden, so saving still happens but no preview is
        // seen.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.LOLLIPOP) {
            findViewById<CardView>(R.id.containerImagePreview).hide()
        }
    }

    fun save(qrBitmap: Bitmap) {

        doAsync {
            val detailBitmap = getDetailBitmap()

            val finalBitmap = CodeEngine(this@EPaymentActivity).extendBitmap(detailBitmap, qrBitmap)

            uiThread {

                // The callback is set before the permission request and captures finalBitmap from
                // this save call. Only a WRITE_EXTERNAL_STORAGE grant saves the image; other
                // permissions are ignored.
                setCallback(object : Callback {
                    override fun onPermissionAllowed(permission: String) {

                        when(permission) {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {

                                val uri = SaveUtil().saveImage(this@EPaymentActivity, finalBitmap)
                                showPreview(finalBitmap, uri)
                            }
                        }

                    }
                })
                requestPermissionReadWriteWithPermissionCheck()

            }


        }

    }

    fun showPreview(preview: Bitmap, uri: Uri) {
        findViewById<ImageView>(R.id.imagePreview).setImageBitmap(preview)

        findViewById<CardView>(R.id.containerImagePreview).setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                launchGallery(uri)
            }
        })

        // The card is first placed one card-width off to the left. It then slides to 0 in 700 ms,
        // and OvershootInterpolator makes it pass the target slightly before settling.
        findViewById<CardView>(R.id.containerImagePreview).translationX = findViewById<CardView>(R.id.containerImagePreview).width.toFloat() * -1
        findViewById<CardView>(R.id.containerImagePreview).animate().setDuration(700).setInterpolator(
            OvershootInterpolator()).translationX(0f)

        // After 2000 ms the card slides back out.
        withDelay({

            hidePreview()

        }, CodeEngine.timeToHidePreviewImage)
    }

    fun hidePreview() {
        findViewById<CardView>(R.id.containerImagePreview).animate().setDuration(700).setInterpolator(
            OvershootInterpolator()).translationX(findViewById<CardView>(R.id.containerImagePreview).width.toFloat() * -1)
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
            // Only starts the viewer if some app can handle an image URI. Any exception while
            // doing so is caught and ignored.
            if (intent.resolveActivity(packageManager) != null)
                startActivity(intent)
        } catch (e: Exception) {
        }
    }

    /**
     * Errors are not shown on this screen.
     */
    override fun showError(message: String) {
    }
}
