/*
 * Declares the model-view-presenter pair for the home-fixing detail screen. The View hands the
 * presenter form input as strings and ints, and it takes callbacks for loading, upload and submit
 * progress, notices, success and bound data. The Presenter receives its starting data through
 * init, then fetches data and booking history, builds a request from image paths, uploads image
 * bytes, submits or declines.
 */
package com.brabetix.homeservice.ui.homefixing.detail

import com.brabetix.homeservice.model.BookedHistory
import com.brabetix.homeservice.model.Building
import com.brabetix.homeservice.model.HomefixingRequest
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.menu.MenuTask
import com.brabetix.homeservice.model.menu.SubTask
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

import kotlin.Pair

interface HomefixingDetailContract {

    /**
     * Implemented by the screen. The getters report what the user has entered or chosen.
     */
    interface View: BaseView {

        fun getName(): String
        fun getEmail(): String
        fun getContact(): String
        /**
         * Nullable, so a caller has to cope with no sub-task being selected.
         */
        fun getSelectedSubTask(): SubTask?
        fun getFixingID(): String
        fun getBuilding(): String
        fun getFloor(): String
        fun getLocation(): String
        fun getZone(): String
        fun getLocationId(): String
        fun getDetail(): String
        fun getZoneType(): Int
        fun getPhoto(): Int
        fun getAppointmentStartTime(): String
        fun getAppointmentEndTime(): String
        fun getMenuId(): String
        fun tryAgain()
        fun showNotice(note: String)
        fun showAlertToEnterDetail()
        fun showLoading()
        fun hideLoading()
        fun prepareBitmapToUploadIfExist()
        /**
         * Reports upload progress as a count against max.
         */
        fun showUploadProgress(progress: Int, max: Int)
        fun showSubmitProgress()
        fun hideUploadProgress()
        fun showSuccess(fixingID: String)
        fun bindUser(profile: Profile?)
        fun bindBuilding(building: List<Building>)
        fun bindBookedHistory(bookedHistory: List<BookedHistory>)
    }

    interface Presenter: BasePresenter<View> {

        /**
         * Only unitId and jobname are non-null. The sub-task list, existing request, fixing id,
         * worksheet id and menu task may all be null.
         */
        fun init(unitId: String, jobname: String, subtask: List<com.brabetix.homeservice.model.menu.SubTask>?, mHomefixed: HomefixingRequest?, fixingId: String?, worksheetId: String?, mMenuTask: MenuTask?)
        fun fetch()
        fun getBookingHistory()
        fun createRequest(imagePath: List<String>)
        /**
         * Each image is passed as a Pair of a String and its raw bytes.
         */
        fun uploadImage(images: List<Pair<String, ByteArray>>)
        fun submit()
        fun setDecline(imagePath: List<String>)
    }
}
