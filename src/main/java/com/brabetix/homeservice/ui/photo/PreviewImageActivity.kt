/*
 * Shows one image, loaded by Glide from a URL in the launch intent, in a zoomable photo view. The
 * user can close the screen or save the picture currently shown through SaveUtil. Callers open it
 * through start, which stores the URL under the URL key that onCreate reads back.
 */
package com.brabetix.homeservice.ui.photo

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toBitmap
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.SaveUtil
import kotlinx.android.synthetic.main.activity_photo.*

class PreviewImageActivity : AppCompatActivity() {

    var imageUrl : String = ""
    companion object {
        val URL = "URL"
        fun start(activity: Activity, url: String) {
            val intent = Intent(activity, PreviewImageActivity::class.java)
            intent.putExtra(URL, url)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo)

        // Lets the user zoom in up to ten times the base scale.
        photoView.attacher.maximumScale = 10f

        imageUrl = "${intent.getStringExtra(PreviewImageActivity.URL)}"

        Glide.with(this).load(imageUrl).into(photoView)

        // This button only closes the screen.
        buttonDelete.setOnClickListener {
            finish()
        }

        buttonDownload.setOnClickListener {
            // Until Glide has set a drawable there is nothing to save, so the tap returns early.
            val drawable = photoView.drawable ?: return@setOnClickListener
            // Converts whatever drawable is displayed into a Bitmap for the save helper.
            val bitmap = drawable.toBitmap()
            SaveMediaToStorage(bitmap)
        }


    }

    private fun SaveMediaToStorage(imageBitmap: Bitmap) {
        SaveUtil().saveImage(applicationContext, imageBitmap)
    }


}
