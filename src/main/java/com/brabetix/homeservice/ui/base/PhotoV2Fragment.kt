/*
 * Lets a subclass collect photos through ImagePicker and its bottom sheet, then upload them.
 * onViewCreated builds the picker with multiple gallery selection off, then the sheet around that
 * picker. The adapter's add card shows the sheet, and returnImageFromDialog appends the returned
 * bitmaps. When submitting, the subclass subscribes to compressBitmapObservable. Both picker and
 * sheet are lateinit, so the add card works only after onViewCreated.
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

/**
 * A form screen with photos: the add card of [mAdapter] opens the gallery/camera sheet, picked
 * photos join [bitmaps], and [compressBitmapObservable] gives them ready to upload.
 */
abstract class PhotoV2Fragment<V : BaseView, T : BasePresenter<V>> : BaseV2Fragment<V, T>(), ImagePicker.Listener {

    lateinit var imagePicker: ImagePicker
    lateinit var photoBottomSheet: PhotoBottomSheet
    var bitmaps: MutableList<Bitmap> = mutableListOf()

    /**
     * The tag names the sheet in the child fragment manager.
     */
    val mAdapter = MultiSelectPhotoAdapter { hideMenu ->
        if (!hideMenu) photoBottomSheet.show(childFragmentManager, "PhotoV2Fragment")
    }

    /** Each subscription compresses the bitmaps held at that moment and emits one list. */
    val compressBitmapObservable = Observable.create<List<Pair<String, ByteArray>>> { emitter ->
        try {
            // A failure on any bitmap makes the whole emission an onError, with no partial list.
            // Each pair's bytes come from resizeImage and then compress(85).
            emitter.onNext(bitmaps.map { bitmap ->
                Pair(SystemClock.uptimeMillis().toString() + ".jpg", ImageCompress().resizeImage(bitmap).compress(85))
            })
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Rebuilt with each view, so the sheet always wraps the current picker.
        imagePicker = ImagePicker(this).apply { setMultipleGallery(false) }
        photoBottomSheet = PhotoBottomSheet.newInstance(imagePicker)
    }

    override fun returnImageFromDialog(bitmaps: ArrayList<Bitmap>) {
        // Appends, so photos from several picks add up in the order they were picked.
        this.bitmaps.addAll(bitmaps)
        mAdapter.notifyDataSetChanged()
    }
}
