/*
 * Provides the shared QR screen layout, plus saving and previewing of the saved image. save()
 * combines the subclass's detail bitmap with a QR bitmap off the main thread and writes the result
 * through SaveUtil. showPreview then slides in a thumbnail that opens the saved image in a viewer
 * when tapped and slides back out after a delay. Below API 33, the write waits for the storage
 * permission callback instead of happening directly.
 */
package com.brabetix.homeservice.ui.my_payment.channels.qr

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.ui.base.PermissionActivity
import com.brabetix.homeservice.ui.base.requestPermissionReadWriteWithPermissionCheck
import com.brabetix.homeservice.ui.epayment.CodeEngine
import com.brabetix.homeservice.util.SaveUtil
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.withDelay
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

abstract class QRActionActivity<V : BaseView, T : BasePresenter<in V>> : PermissionActivity<V, T>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_payment_qractivity)
        // The download button stays hidden until a subclass has something to save.
        hide(findViewById<AppCompatButton>(R.id.buttonDownload))

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) hide(findViewById<CardView>(R.id.containerImagePreview))
    }

    abstract fun getDetailBitmap(): Bitmap

    fun save(qrBitmap: Bitmap) {
        doAsync {
            // This runs on the background thread, so subclass implementations of getDetailBitmap
            // are called off the UI thread.
            val detailBitmap = getDetailBitmap()
            val bitmap = CodeEngine(this@QRActionActivity).extendBitmap(detailBitmap, qrBitmap)

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val uri = SaveUtil().saveImage(this@QRActionActivity, bitmap)
                uiThread {
                    showPreview(bitmap, uri)
                }
            } else {
                uiThread {
                    // The callback is registered before the permission request so that the grant
                    // result reaches it. The save happens only when the granted permission is
                    // WRITE_EXTERNAL_STORAGE.
                    setCallback(object : PermissionActivity.Callback {
                        override fun onPermissionAllowed(permission: String) {
                            if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                                val uri = SaveUtil().saveImage(this@QRActionActivity, bitmap)
                                showPreview(bitmap, uri)
                            }
                        }
                    })

                    this@QRActionActivity.requestPermissionReadWriteWithPermissionCheck()
                }
            }
        }
    }

    fun showPreview(preview: Bitmap, uri: Uri) {
        findViewById<ImageView>(R.id.imagePreview).setImageBitmap(preview)
        findViewById<CardView>(R.id.containerImagePreview).setOnClickListener {
            launchGallery(uri)
        }
        // Starts the card one full width to the left, for example a 300 px card at -300, then
        // animates it back to 0 over 700 ms with an overshoot.
        findViewById<CardView>(R.id.containerImagePreview).translationX = (findViewById<CardView>(R.id.containerImagePreview).width * -1).toFloat()
        findViewById<CardView>(R.id.containerImagePreview).animate().setDuration(700).setInterpolator(OvershootInterpolator()).translationX(0f)
        // After CodeEngine.timeToHidePreviewImage, the card slides back out the same way it came
        // in.
        withDelay({ hidePreview() }, CodeEngine.timeToHidePreviewImage)
    }

    fun hidePreview() {
        findViewById<CardView>(R.id.containerImagePreview).animate().setDuration(700).setInterpolator(OvershootInterpolator()).translationX((findViewById<CardView>(R.id.containerImagePreview).width * -1).toFloat())
    }

    private fun launchGallery(uri: Uri) {
        try {
            val intent = Intent()
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.action = Intent.ACTION_VIEW
            intent.setDataAndType(uri, "image/*")

            // The viewer is started only if some activity can handle the image. Any exception
            // while building or launching the intent is ignored, leaving the screen as it is.
            if (intent.resolveActivity(packageManager) != null) {
                startActivity(intent)
            }
        } catch (e: Exception) {

        }
    }

    override fun showError(message: String) {

    }
}
