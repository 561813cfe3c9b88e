/*
 * Names the calls between the suggestion screen and its presenter: the view supplies the text and
 * photos and shows each stage, and the presenter uploads and submits.
 */
package com.brabetix.homeservice.ui.suggestion

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

/**
 * A suggestion to the project: a text with optional photos, the photos uploaded first and their
 * paths sent with the text.
 */
interface SuggestionContract {

    interface View : BaseView {
        fun getDetail(): String
        fun showAlertToEnterDetail()
        /** Compresses the chosen photos and hands them to uploadImage, or submits without photos. */
        fun prepareBitmapToUploadIfExist()
        fun showUploadProgress(progress: Int, max: Int)
        fun showSubmitProgress()
        fun tryAgain()
        fun showSuccess()
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String)
        fun submit()
        /**
         * Each pair is a file name and the compressed JPEG bytes.
         */
        fun uploadImage(images: List<Pair<String, ByteArray>>)
        fun submitSuggestion(imagePath: List<String>)
    }
}
