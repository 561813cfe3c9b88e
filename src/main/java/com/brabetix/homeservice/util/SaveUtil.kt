/*
 * Saves a bitmap into shared image storage and returns a Uri for it, choosing the route by API
 * level. From API 33 on it uses MediaStore.insertImage. Below API 29 it writes a file directly and
 * triggers a media scan. In between it uses a pending MediaStore insert. Every route shows a saved
 * toast on success. Failures return Uri.EMPTY after opening this app's details settings screen
 * with a permission toast. The inner catch of the file route handles its own write errors, and the
 * outer catch handles everything else.
 */
package com.brabetix.homeservice.util

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import androidx.core.content.FileProvider

import com.brabetix.homeservice.R

import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class SaveUtil {

    fun saveImage(context: Context, finalBitmap: Bitmap): Uri {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                var uri: String? = null
                lateinit var result: Uri
                // insertImage gives the new entry's content Uri as a String, or null when the
                // insert failed; null is turned into an IOException so the outer catch handles it.
                uri = MediaStore.Images.Media.insertImage(
                    context.contentResolver,
                    finalBitmap,
                    "hsa_" + System.currentTimeMillis(),
                    null
                )
                if (uri != null) {
                    Log.e("file path", uri)
                    result = Uri.parse(uri)
                    android.widget.Toast.makeText(
                        context,
                        context.getString(R.string.image_saved),
                        Toast.LENGTH_SHORT
                    ).show()
                    return result
                } else {
                    throw IOException("Couldn't create MediaStore entry")
                }

            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Writes under a HomeService folder at the external storage root, and mkdir
                // creates only that last level. If the folder or file cannot be created or opened,
                // the IOException goes to the inner catch.
                val root = File(android.os.Environment.getExternalStorageDirectory().toString())
                val myDir = File(root, "HomeService")
                if (!myDir.exists()) {
                    myDir.mkdir()
                }
                // With millis 12345 this yields hsa_12345.jpg inside myDir, because File joins the
                // leading slash onto the directory path.
                val fname = "/hsa_" + System.currentTimeMillis() + ".jpg"
                val file = File(myDir.absoluteFile, fname)
                try {
                    if (!file.exists()) {
                        file.createNewFile()
                    }
                    val out = FileOutputStream(file)
                    // Quality is 80 of 100, and out is closed before the scan so the scanner sees
                    // the finished file.
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out)
                    out.close()

                    val data = arrayOf(file.path)
                    // Registers the path with the media scanner so gallery apps can list the
                    // image; the completion callback is empty, so this method does not wait for
                    // the scan.
                    MediaScannerConnection.scanFile(context, data, null) { _, _ ->
                    }
                    android.widget.Toast.makeText(
                        context,
                        context.getString(R.string.image_saved),
                        Toast.LENGTH_SHORT
                    ).show()
                } catch (e: IOException) {
                    e.printStackTrace()
                    // A write failure sends the user to this app's settings page, where storage
                    // permission can be granted, and returns Uri.EMPTY instead of a file Uri.
                    val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.parse("package:" + context.packageName)
                    context.startActivity(intent)
                    android.widget.Toast.makeText(
                        context,
                        context.getString(R.string.turn_on_permission),
                        Toast.LENGTH_LONG
                    )
                        .show()
                    return Uri.EMPTY
                }

                // Reached only after the file has been written.
                return FileProvider.getUriForFile(
                    context,
                    "com.plus.app.com.vansuita.pickimage.provider",
                    file
                )
            } else {
                // Route for API 29 to 32: the entry is placed under Pictures/HomeService and
                // flagged IS_PENDING = 1, so other apps do not see it while the bytes are written.
                val contentValues = ContentValues().apply {
                    put(
                        MediaStore.Images.Media.DISPLAY_NAME, "hsa_" + System.currentTimeMillis()
                    )
                    put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                    put(
                        MediaStore.Images.Media.RELATIVE_PATH,
                        Environment.DIRECTORY_PICTURES + File.separator + "HomeService" + File.separator
                    )
                    put(MediaStore.Images.Media.IS_PENDING, 1)
                }

                // Both !! assertions turn a failed insert or an unopenable stream into a
                // NullPointerException, which the outer catch reports like any other failure.
                val imageUri = context.contentResolver.insert(
                    MediaStore.Images.Media.getContentUri(
                        MediaStore.VOLUME_EXTERNAL_PRIMARY
                    ),
                    contentValues
                )!!
                context.contentResolver.openOutputStream(imageUri)!!.use { outputStream ->
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream)
                }

                // Clearing first means the update changes only IS_PENDING, and setting it to 0
                // publishes the finished image.
                contentValues.clear()
                contentValues.put(MediaStore.Images.Media.IS_PENDING, 0)
                context.contentResolver.update(imageUri, contentValues, null, null)
                android.widget.Toast.makeText(
                    context,
                    context.getString(R.string.image_saved),
                    Toast.LENGTH_SHORT
                ).show()
                return imageUri
            }
        } catch (e: Exception) {
            e.printStackTrace()
            val intent = Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // NEW_TASK lets startActivity work when context is not an Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.data = Uri.parse("package:" + context.packageName)
            context.startActivity(intent)
            android.widget.Toast.makeText(
                context,
                context.getString(R.string.turn_on_permission),
                Toast.LENGTH_LONG
            )
                .show()
        }
        return Uri.EMPTY
    }
}
