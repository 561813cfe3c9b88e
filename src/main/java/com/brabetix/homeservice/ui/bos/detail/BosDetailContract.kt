/*
 * Links the detail screen's view and presenter for a service request. The view hands over form
 * text and shows progress, success or retry states. The presenter takes the unit id, group type
 * and job, then loads data, uploads named byte arrays, builds a request from image paths and
 * submits it.
 */
package com.brabetix.homeservice.ui.bos.detail

import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.menu.BosMenu
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface BosDetailContract {
    interface View : BaseView {
        /**
         * Every field getter may return null, so the presenter has to handle empty input.
         */
        fun getDetail(): String?
        fun getContact(): String?
        fun getName(): String?
        fun getFloor(): String?
        fun getBuilding(): String?
        fun getArea(): String?

        fun showAlertToEnterDetail()
        fun showSubmitProgress()
        fun showSuccess()
        fun tryAgain()

        fun prepareBitmapToUploadIfExist()
        /**
         * Upload progress is shown as a progress value out of max.
         */
        fun showUploadProgress(progress: Int, max: Int)
        fun hideUploadProgress()

        fun bindUser(profile : Profile?)
    }

    interface Presenter : BasePresenter<View> {
        fun init(unitId: String?, groupType: Int, jobType: BosMenu?)
        fun uploadImage(images: List<Pair<String, ByteArray>>)
        fun fetch()
        fun createRequest(imagePath: List<String>)
        fun submit()
    }
}
