/*
 * Declares the view and presenter sides of the home care request detail form. The fragment calls
 * init, then submit. It answers through prepareBitmapToUploadIfExist, which calls uploadImage or
 * createRequest.
 */
package com.brabetix.homeservice.ui.homecare.create.detail

import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface HomeCareDetailContract {

    interface View: BaseView {
        fun getDetail(): String
        fun getName(): String
        fun getContact(): String
        fun getEmail(): String
        fun bindUser(profile: Profile?)
        fun showNotice(notice: String)
        fun showSubmitProgress()
        fun tryAgain()
        fun hideUploadProgress()
        fun showSuccess()
        fun showAlertToEnterDetail()
        /**
         * Either sends compressed photos to uploadImage or, when no photo is chosen, calls
         * createRequest with an empty list.
         */
        fun prepareBitmapToUploadIfExist()
        fun showUploadProgress(progress: Int, max: Int)
    }

    interface Presenter: BasePresenter<View> {
        fun init(unitId: String, typeId: Int, tranId: String)
        fun fetch()
        fun submit()
        fun uploadImage(images: List<Pair<String, ByteArray>>)
        fun createRequest(imagePath: List<String>)
    }

}
