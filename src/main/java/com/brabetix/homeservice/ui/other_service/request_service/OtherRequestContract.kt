/*
 * Defines the contract between the other-service request screen and its presenter. The view
 * exposes the form values, the photo count and the menu id, and offers progress, alert, retry and
 * success states. The presenter receives the ids, the submit action, and either compressed images
 * for upload or a list of strings to build the request from.
 */
package com.brabetix.homeservice.ui.other_service.request_service

import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface OtherRequestContract {

    interface View : BaseView {
        fun bindUser(profile: Profile?)
        fun showSubmitProgress()
        fun hideUploadProgress()
        fun showUploadProgress(progress: Int, max: Int)
        fun prepareBitmapToUploadIfExist()
        fun getDetail(): String
        fun getName(): String
        fun getContact(): String
        fun getEmail(): String
        fun getString(id: Int): String
        fun showLoading()
        fun hideLoading()
        fun showAlertToEnterDetail(message: String)
        /**
         * Returns a count of selected photos, not an image or resource id.
         */
        fun getPhoto(): Int
        fun getMenuId(): String
        fun showSuccess(title: String, message: String)
        fun tryAgain()
    }

    interface Presenter : BasePresenter<View> {
        fun fetch()
        fun init(unitId: String, serviceId: String, type: String)
        fun submit()
        fun createRequest(imagePath: List<String>)
        /**
         * Each pair holds a name and that image's compressed bytes.
         */
        fun uploadImage(images: List<Pair<String, ByteArray>>)

    }
}
