/*
 * Collects gallery picks into a LiveData list of files and, when asked, turns that list into named
 * JPEG byte arrays ready for upload. showPhotoPicker or showMultiPhotoPicker builds a fresh
 * EasyImage picker and opens the gallery. The result comes back through onActivityResult, which
 * appends the picked files to selectedImagePaths. compressBitmapObservable later reads that list,
 * decodes each file with Glide, then resizes and compresses it. A picker must be set before the
 * result arrives, or the picked files are ignored.
 */
package com.brabetix.homeservice.ui.base

import android.content.Intent
import android.graphics.Bitmap
import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.brabetix.homeservice.util.ImageCompress
import com.brabetix.homeservice.util.compress
import com.brabetix.homeservice.util.toArrayList
import io.reactivex.Observable
import java.io.File
import pl.aprilapps.easyphotopicker.EasyImage
import pl.aprilapps.easyphotopicker.MediaFile
import pl.aprilapps.easyphotopicker.MediaSource

abstract class PhotoV3Fragment<V : PhotoV3Contract.View, T : PhotoV3Contract.Presenter<V>> : BaseV2Fragment<V, T>(), PhotoV3Contract.View {

    /**
     * Stays null until a show...Picker call sets it, and each such call replaces it;
     * onActivityResult forwards results only while it is set.
     */
    private var mImagePicker: EasyImage? = null
    private val PICK_IMAGE_MULTIPLE = 1

    override val selectedImagePaths: MutableLiveData<ArrayList<File>> = MutableLiveData()
    /**
     * Used as both maxWidth and maxHeight for ImageCompress, so subclasses can override it to
     * change the resize bound.
     */
    open var IMAGE_MAX_SIZE: Float = 2000F

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        mImagePicker?.handleActivityResult(
            requestCode,
            resultCode,
            data,
            requireActivity(),
            object : EasyImage.Callbacks {
                override fun onImagePickerError(error: Throwable, source: MediaSource) {

                }

                override fun onCanceled(source: MediaSource) {

                }

                override fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource) {
                    // Uses the plusAssign extension below, so earlier picks stay in the list; the
                    // error and cancel callbacks leave it unchanged.
                    selectedImagePaths += imageFiles.map { it.file }.toArrayList()
                }
            })
    }

    open fun clearSelectedPhoto() {
        selectedImagePaths.value = ArrayList()
    }

    open fun showMultiPhotoPicker() {
        mImagePicker = EasyImage.Builder(requireContext()).allowMultiple(true).build()
        mImagePicker?.openGallery(this)
    }

    open fun showPhotoPicker() {
        mImagePicker = EasyImage.Builder(requireContext()).build()
        mImagePicker?.openGallery(this)
    }

    /**
     * submit().get() waits for Glide to finish decoding, so the calling thread blocks until the
     * bitmap is ready; skipping the memory cache keeps large decoded images out of it.
     */
    fun pathToBitmap(path: String): Bitmap {
        return Glide.with(requireContext())
            .asBitmap()
            .load(File(path))
            .skipMemoryCache(true)
            .submit().get()
    }

    open fun clearAllSelectedImage(){
        selectedImagePaths.value = ArrayList()
    }

    /**
     * The block runs again for each subscriber and reads the selection at that moment; a null or
     * empty selection emits an empty list.
     */
    val compressBitmapObservable = Observable.create<List<Pair<String, ByteArray>>> {
        val bitMaps = arrayListOf<Bitmap>()
        selectedImagePaths.value?.forEach { bitMaps.add(pathToBitmap(it.absolutePath)) }
        val byteArrayList: ArrayList<Pair<String, ByteArray>> = arrayListOf()
        try {
            bitMaps.forEach {
                val imageCompress = ImageCompress(
                    maxWidth = IMAGE_MAX_SIZE,
                    maxHeight = IMAGE_MAX_SIZE
                )
                // Each bitmap is scaled to fit IMAGE_MAX_SIZE and then encoded at quality 70,
                // named by the current uptime in milliseconds.
                val compressedImage = imageCompress.resizeImage(it)
                byteArrayList.add(
                    Pair(
                        "${SystemClock.uptimeMillis()}.jpg",
                        compress(
                            bitmap = compressedImage,
                            quality = 70
                        )
                    )
                )
            }
            it.onNext(byteArrayList)
        } catch (e: Exception) {
            it.onError(e)
        }
    }

    override fun compressBitmap(): Observable<List<Pair<String, ByteArray>>> {
        return compressBitmapObservable
    }

    /**
     * Takes the current list, or a new one when the value is null, adds the items in place, then
     * reassigns the value so observers are notified. For example, [a] += [b, c] gives [a, b, c].
     */
    operator fun <T> MutableLiveData<ArrayList<T>>.plusAssign(values: List<T>) {
        val value = this.value ?: arrayListOf()
        value.addAll(values)
        this.value = value
    }

    /**
     * Removes only the first equal element; if obj is absent, the list is unchanged but observers
     * are still notified.
     */
    fun <T> MutableLiveData<ArrayList<T>>.remove(obj: T) {
        val value = this.value ?: arrayListOf()
        value.remove(obj)
        this.value = value
    }


}
