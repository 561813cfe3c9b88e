/*
 * Lets a subclass collect photos through the PickImage dialog and then upload them. The adapter's
 * add card shows the dialog, and onPickResult adds each chosen bitmap to bitmaps and redraws the
 * adapter. When submitting, the subclass subscribes to compressBitmapObservable. Each bitmap goes
 * through ImageCompress().resizeImage and then compress(85), and is named after the device uptime
 * in milliseconds.
 */
package com.brabetix.homeservice.ui.base

import android.graphics.Bitmap
import android.os.SystemClock
import com.brabetix.homeservice.ui.adapter.MultiSelectPhotoAdapter
import com.brabetix.homeservice.util.ImageCompress
import com.brabetix.homeservice.util.compress
import com.vansuita.pickimage.bean.PickResult
import com.vansuita.pickimage.bundle.PickSetup
import com.vansuita.pickimage.dialog.PickImageDialog
import com.vansuita.pickimage.listeners.IPickResult
import io.reactivex.Observable

/**
 * The older photo form screen: the add card of [mAdapter] opens the PickImage dialog, each picked
 * photo joins [bitmaps], and [compressBitmapObservable] gives them ready to upload.
 */
abstract class PhotoFragment<V : BaseView, T : BasePresenter<V>> : BaseFragment<V, T>(), IPickResult {

    var bitmaps: MutableList<Bitmap> = mutableListOf()

    /**
     * The dialog is shown in the child fragment manager, so it belongs to this fragment.
     */
    val mAdapter = MultiSelectPhotoAdapter { hideMenu ->
        if (!hideMenu) PickImageDialog.build(PickSetup()).show(childFragmentManager, null)
    }

    /** Each subscription compresses the bitmaps held at that moment and emits one list. */
    val compressBitmapObservable = Observable.create<List<Pair<String, ByteArray>>> { emitter ->
        try {
            // A failure on any bitmap makes the whole emission an onError, with no partial list.
            // The list keeps picking order.
            emitter.onNext(bitmaps.map { bitmap ->
                Pair(SystemClock.uptimeMillis().toString() + ".jpg", ImageCompress().resizeImage(bitmap).compress(85))
            })
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }

    override fun onPickResult(pickResult: PickResult?) {
        // A result without a bitmap changes nothing.
        pickResult?.bitmap?.let {
            bitmaps.add(it)
            mAdapter.notifyDataSetChanged()
        }
    }
}
