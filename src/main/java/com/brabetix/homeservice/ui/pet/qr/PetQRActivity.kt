/*
 * Shows a pet's photo, its name and a QR code built from its profile URL, and lets the user share
 * that URL or save a picture of the screen. onCreate reads the PetList extra placed by start,
 * fills the views, and builds the QR bitmap on a background thread before showing it on the UI
 * thread. Download first checks the media permissions; if they are missing it requests them, and
 * onRequestPermissionsResult resumes the capture. screenShot hides the toolbar and icons, waits,
 * draws the layout root into a bitmap, and save stores it through SaveUtil and shows the hidden
 * views again.
 */
package com.brabetix.homeservice.ui.pet.qr

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.pet.PetList
import com.brabetix.homeservice.ui.epayment.CodeEngine
import com.brabetix.homeservice.util.SaveUtil
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.withDelay
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import permissions.dispatcher.PermissionUtils

class PetQRActivity : AppCompatActivity() {

    /**
     * Request code that onRequestPermissionsResult matches to know the result belongs to the
     * download request.
     */
    private val requestPermissionReadWrite: Int = 202

    private var petCardDetail: PetList = PetList()
    /**
     * Order matters: onRequestPermissionsResult reads index 0 for READ_MEDIA_IMAGES and index 1
     * for READ_EXTERNAL_STORAGE.
     */
    private val permissionRequestReadWrite =
        arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE)

    companion object {
        fun start(activity: Activity, petCardDetail: PetList) {
            val intent = Intent(activity, PetQRActivity::class.java)
            // The key must match the one onCreate reads, or onCreate fails on the null extra.
            intent.putExtra("PET_CARD_DETAIL", petCardDetail)
            activity.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pet_qractivity)

        setBackToolbar("QR code")
        findViewById<TextView>(R.id.textToolbar).setTextColor(getColor(R.color.colorPrimaryDark))

        // Throws if the activity was started without the extra, for example not through start.
        this.petCardDetail = intent.getParcelableExtra("PET_CARD_DETAIL")!!

        val imageProfile = findViewById<ShapeableImageView>(R.id.imagePetProfile)
        imageProfile.clipToOutline = true

        Glide.with(this).load(this.petCardDetail.imageUrl).placeholder(R.drawable.ic_pet_dog_cat_small)
            .into(findViewById(R.id.imagePetProfile))

        val txtName = findViewById<TextView>(R.id.tvName)
        txtName.text = this.petCardDetail.name

        // The QR bitmap is built off the main thread, and the view is touched only inside
        // uiThread; a null profileUrl is encoded as an empty string.
        doAsync {

            val codeEngine = CodeEngine(this@PetQRActivity)
            val bitmap = codeEngine.createQR(this@PetQRActivity.petCardDetail.profileUrl ?: "")

            uiThread {
                findViewById<ImageView>(R.id.imageQR).show()
                findViewById<ImageView>(R.id.imageQR).setImageBitmap(bitmap)
            }
        }

        findViewById<ImageView>(R.id.iconDownload).setOnClickListener {

            // Captures at once only when the check passes; otherwise the capture waits for the
            // permission result.
            if (PermissionUtils.hasSelfPermissions(this, *permissionRequestReadWrite)) {
                //permissions granted.
                screenShot()
            } else {
                ActivityCompat.requestPermissions(this, permissionRequestReadWrite, requestPermissionReadWrite)
            }
        }

        findViewById<ImageView>(R.id.iconShare).setOnClickListener {

            try {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name")
                // Shares the same profile URL that the QR code encodes, as plain text.
                sharingIntent.putExtra(Intent.EXTRA_TEXT, this.petCardDetail.profileUrl)
                startActivity(Intent.createChooser(sharingIntent, "choose one"))
            } catch (e: Exception) {
                snackError(this, e.toString())
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Handles the toolbar's back arrow.
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun screenShot() {

        // Hides the toolbar and both action icons so they are left out of the captured image; save
        // shows them again.
        findViewById<Toolbar>(R.id.toolbar).hide()
        findViewById<ImageView>(R.id.iconDownload).hide()
        findViewById<ImageView>(R.id.iconShare).hide()

        // The one-second delay gives the hidden views time to leave the layout before drawing. The
        // captured view is the first child of the content frame, that is the inflated layout root,
        // sized by its current width and height.
        withDelay({
            save(takeScreenshotOfView(
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!,
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!.height,
                (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)!!.width
            ))
        }, 1000)
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap at four bytes per pixel, so a 1080 by 1920 view
     * needs about 8.3 MB.
     */
    private fun takeScreenshotOfView(v: View, height: Int, width: Int): Bitmap {

        val screenshot: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(screenshot)
        if (v != null) {
            v.draw(canvas)
        } else {
            canvas.drawColor(Color.WHITE)
        }
        v.draw(canvas)
        return screenshot
    }

    private fun save(imageBitmap: Bitmap) {

        val mContext = this

        // uiThread is posted at once, so saveImage and the restored views both run on the main
        // thread.
        doAsync {
            uiThread {
                SaveUtil().saveImage(mContext, imageBitmap)
                findViewById<Toolbar>(R.id.toolbar).show()
                findViewById<ImageView>(R.id.iconDownload).show()
                findViewById<ImageView>(R.id.iconShare).show()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // On Android 13 and later only the first result counts; below that only the second.
        // getOrNull makes an empty result array, as from a cancelled request, do nothing.
        if (requestCode == requestPermissionReadWrite) {
            // Received permission result for read write permissions
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (grantResults.getOrNull(0) == PackageManager.PERMISSION_GRANTED) {
                    screenShot()
                }
            } else {
                if (grantResults.getOrNull(1) == PackageManager.PERMISSION_GRANTED) {
                    screenShot()
                }
            }
        }
    }
}
