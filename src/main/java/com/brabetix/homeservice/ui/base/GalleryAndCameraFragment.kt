/*
 * Bottom-sheet base for picking and preparing photos. After the view exists, it builds an
 * ImagePicker with multiple gallery selection turned off and a PhotoBottomSheet around that
 * picker. Subclasses fill bitmaps. Subscribing to compressBitmapObservable then resizes each
 * bitmap, compresses it with compress(85), and pairs it with a name built from uptime plus ".jpg".
 */
package com.brabetix.homeservice.ui.base

import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import com.brabetix.homeservice.component.photo_chooser.ImagePicker
import com.brabetix.homeservice.component.photo_chooser.PhotoBottomSheet
import com.brabetix.homeservice.ui.adapter.MultiSelectPhotoAdapter
import com.brabetix.homeservice.util.ImageCompress
import com.brabetix.homeservice.util.compress
import io.reactivex.Observable

abstract class GalleryAndCameraFragment<V : BaseView, T : BasePresenter<in V>> : BaseV2BottomSheetDialogFragment<V, T>() {

    lateinit var imagePicker: ImagePicker
    lateinit var photoBottomSheet: PhotoBottomSheet
    var bitmaps: MutableList<Bitmap> = mutableListOf()
    /**
     * photoBottomSheet is lateinit and set only in onViewCreated, so the adapter must not report a
     * false hideMenu before then, or the access throws.
     */
    val mAdapter = MultiSelectPhotoAdapter { hideMenu ->
        if (!hideMenu) photoBottomSheet.show(childFragmentManager, "GalleryAndCameraFragment")
    }
    /**
     * Observable.create runs this block at subscription time, so it reads bitmaps as they are
     * then. Any exception while resizing or compressing is passed to onError instead of emitting
     * the list.
     */
    val compressBitmapObservable = Observable.create<List<Pair<String, ByteArray>>> { emitter ->
        val filePairs = mutableListOf<Pair<String, ByteArray>>()
        try {
            bitmaps.forEach { bitmap ->
                val resizeBitmap = ImageCompress().resizeImage(bitmap)
                val byteArray = resizeBitmap.compress(85)
                val imageName = SystemClock.uptimeMillis().toString() + ".jpg"
                filePairs.add(Pair(imageName, byteArray))
            }
            emitter.onNext(filePairs)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imagePicker = ImagePicker(this).apply {
            setMultipleGallery(false)
        }
        photoBottomSheet = PhotoBottomSheet.newInstance(imagePicker)
    }
}
