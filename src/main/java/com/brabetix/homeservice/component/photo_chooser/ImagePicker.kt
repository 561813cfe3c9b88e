/*
 * Holds three activity-result launchers registered on the fragment: single gallery pick, multiple
 * gallery pick and camera preview. Results reach the fragment only if it implements Listener.
 * Gallery URIs are decoded into bitmaps through the content resolver, while the camera hands back
 * its preview bitmap directly. The multiple flag is read when pickFromStorage launches, so it must
 * be set before that call.
 */
package com.brabetix.homeservice.component.photo_chooser

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment

/**
 * Picks photos for [fragment], from the gallery or the camera, and hands them as bitmaps to the
 * fragment when it is a [Listener]. Create it before the fragment starts (onCreate /
 * onViewCreated), since it registers for the activity results.
 */
class ImagePicker(private val fragment: Fragment) {

    interface Listener {
        fun returnImageFromDialog(bitmaps: ArrayList<Bitmap>)
    }

    private var multipleGallery = false

    /**
     * A cancelled pick gives a null uri, and nothing is delivered.
     */
    private val pickOne = fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { deliver(listOf(it)) }
    }

    /**
     * A cancelled multiple pick gives an empty list, which is ignored.
     */
    private val pickMany = fragment.registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (uris.isNotEmpty()) deliver(uris)
    }

    /**
     * The camera bitmap skips deliver and goes straight to the listener; a cancelled capture gives
     * null.
     */
    private val takePhoto = fragment.registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let { (fragment as? Listener)?.returnImageFromDialog(arrayListOf(it)) }
    }

    /** Whether the gallery lets several photos be picked at once. */
    fun setMultipleGallery(multiple: Boolean) {
        multipleGallery = multiple
    }

    fun setMultiple(multiple: Boolean) = setMultipleGallery(multiple)

    fun pickFromStorage() {
        // Both launchers filter to image MIME types.
        if (multipleGallery) pickMany.launch("image/*") else pickOne.launch("image/*")
    }

    fun takeFromCamera() {
        takePhoto.launch(null)
    }

    /** The photo sheet was closed without a choice: nothing is handed over. */
    fun returnCancle() {
    }

    private fun deliver(uris: List<Uri>) {
        // Returns without delivering anything if the fragment has no context, for example after it
        // is detached.
        val resolver = fragment.context?.contentResolver ?: return
        val bitmaps = ArrayList<Bitmap>()
        uris.forEach { uri ->
            resolver.openInputStream(uri)?.use { stream -> BitmapFactory.decodeStream(stream)?.let { bitmaps.add(it) } }
        }
        // URIs that cannot be opened or decoded are skipped. If three are picked and one decodes,
        // the list holds one bitmap; if none decode, the listener is not called.
        if (bitmaps.isNotEmpty()) (fragment as? Listener)?.returnImageFromDialog(bitmaps)
    }
}
