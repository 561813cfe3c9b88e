/*
 * Splits photo handling between screen and presenter. The view owns the picked files and turns
 * them into (name, bytes) pairs. The presenter uploads those pairs and maps them to URLs. So a
 * screen subscribes to compressBitmap and passes its result on to uploadImage.
 */
package com.brabetix.homeservice.ui.base

import androidx.lifecycle.MutableLiveData
import io.reactivex.Observable
import java.io.File

/** Screens that pick photos (PhotoV3Fragment) and presenters that upload them (PhotoV3Presenter). */
interface PhotoV3Contract {

    interface View : BaseView {
        /** The picked photo files, in picking order. */
        val selectedImagePaths: MutableLiveData<ArrayList<File>>

        /** The picked photos as (file name, JPEG bytes) pairs, ready to upload. */
        fun compressBitmap(): Observable<List<Pair<String, ByteArray>>>
    }

    interface Presenter<V : View> : BasePresenter<V> {
        /** Uploads each (file name, bytes) pair and gives the download URLs. */
        fun uploadImage(images: List<Pair<String, ByteArray>>): Observable<List<String>>
    }
}
