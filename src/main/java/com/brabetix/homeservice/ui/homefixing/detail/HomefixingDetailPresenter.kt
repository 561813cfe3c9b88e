/*
 * Drives the detail screen of a home-fixing request: it loads the signed-in profile, loads the
 * building list for facility requests, checks the form, uploads photos and then files either a new
 * request or a decline. `init` must run first, since `fetch`, `getBookingHistory` and the submit
 * path read `mUnitId`, `mHomefixed` and `mMenuTask`. `start` triggers `fetch`. `submit` checks the
 * form and asks the view to prepare bitmaps. `uploadImage` pushes each image in two network steps
 * and counts finished uploads through `updateProgress`. When the count reaches the total, it calls
 * `createRequest` when the view's fixing ID is empty, otherwise `setDecline`.
 */
package com.brabetix.homeservice.ui.homefixing.detail

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import com.brabetix.homeservice.data.repository.homefixing.HomefixingRepository
import com.brabetix.homeservice.model.HomefixingDecline
import com.brabetix.homeservice.model.HomefixingRequest
import com.brabetix.homeservice.model.menu.MenuTask
import com.brabetix.homeservice.model.menu.SubTask
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.ui.homefixing.HomefixingActivity
import com.brabetix.homeservice.util.getErrorMessage
import com.brabetix.homeservice.util.observe
import io.reactivex.rxkotlin.plusAssign

/**
 * Every view call goes through the nullable `mView`, so calls made while no view is attached are
 * skipped. Every subscription is added to the base class's `mCompositeDisposable`.
 */
class HomefixingDetailPresenter constructor(val repository: HomefixingRepository) : BasePresenterImpl<HomefixingDetailContract.View>(), HomefixingDetailContract.Presenter {

    /**
     * When this is non-empty, `submit` no longer requires an appointment start time; `setDecline`
     * dereferences it with `!!`.
     */
    private var mFixingId: String? = null
    private var mJobName: String? = null
    private var mSubTask: List<SubTask>? = null
    /**
     * Read with `!!` in `fetch` and `getBookingHistory`, so `init` must have set it before those
     * run; `createRequest` and `setDecline` fall back to an empty string instead.
     */
    internal var mUnitId: String? = null

    /**
     * Selects the decline endpoint: empty or null uses the home-fixing decline, otherwise the
     * worksheet decline.
     */
    private var mWorksheet: String? = null
    /**
     * Its `propertyType` switches every facility-specific branch below, and its `taskId` is copied
     * into the new request.
     */
    internal var mHomefixed: HomefixingRequest = HomefixingRequest()
    /**
     * Supplies the default `owner` for `getBookingHistory` when no sub-task is selected.
     */
    private var mMenuTask: MenuTask = MenuTask()

    /**
     * A null request or menu task is replaced by a fresh default object, so later code reads their
     * fields without null checks.
     */
    override fun init(unitId: String, jobname: String, subtask: List<SubTask>?, mHomefixed: HomefixingRequest?, fixingId: String?, worksheetId: String?, mMenuTask: MenuTask?) {
        mUnitId = unitId
        mFixingId = fixingId
        mWorksheet = worksheetId
        mJobName = jobname
        mSubTask = subtask
        this.mHomefixed = mHomefixed ?: HomefixingRequest()
        this.mMenuTask = mMenuTask ?: MenuTask()
    }

    override fun destroy() {

    }

    override fun start() {
        fetch()
    }

    override fun fetch() {
        // Loading is shown once and hidden on every path: after the profile for non-facility
        // types, after the building list for facility types, on any error, or when no API is
        // available.
        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository({ api ->

            if (api != null){

                // The profile call and the building call run in parallel rather than one after the
                // other. A profile error hides the loading even while buildings are still pending.
                mCompositeDisposable.add(api.getMe()
                        .observe()
                        .subscribe({ profile ->

                            mView?.bindUser(profile)

                            // Facility requests keep loading until the building list arrives
                            if (mHomefixed.propertyType != HomefixingActivity.TYPE_FACILITY) {
                                mView?.hideLoading()
                            }


                        }, { error ->
                            mView?.hideLoading()
                            val e = error.getErrorMessage()
                            mView?.showError("${e.code} ${e.message}")
                        }))

                // Started only for facility requests, independently of whether the profile call
                // succeeds.
                if (mHomefixed.propertyType == HomefixingActivity.TYPE_FACILITY) {

                    mCompositeDisposable.add(repository.getHomeFixingBuilding(mUnitId!!)
                            .observe()
                            .subscribe({ buildingResponse ->

                                mView?.bindBuilding(buildingResponse.result.buildings)
                                mView?.hideLoading()
                            }, { error ->
                                mView?.hideLoading()
                                val e = error.getErrorMessage()
                                mView?.showError("${e.code} ${e.message}")
                            })
                    )
                }
            } else {
                // With no authorized API, nothing is loaded and only the spinner is cleared.
                mView?.hideLoading()
            }
        })
        // The notice is fetched regardless of API availability; a null message shows nothing.
        FirebaseRemoteConfigManager().getHomeCareNotice({ message ->
            if (message != null)
                mView?.showNotice(message)
        })
    }

    override fun getBookingHistory() {
        // The selected sub-task's owner, when one exists, overrides the menu task's owner.
        var owner: String = mMenuTask.owner
        if (mView?.getSelectedSubTask() != null){
            owner = mView?.getSelectedSubTask()!!.owner
        }

        // History is fetched only for `OWNER_HC`. Other owners and fetch errors both bind an empty
        // list, so the view always receives a list.
        if (owner == HomefixingActivity.OWNER_HC) {
            mCompositeDisposable.add(repository.getBookedHistory(mUnitId!!, "")
                    .observe()
                    .subscribe({ response ->
                        mView?.bindBookedHistory(response.result ?: ArrayList())
                    }, {
                        mView?.bindBookedHistory(ArrayList())
                    })
            )
        } else {
            mView?.bindBookedHistory(ArrayList())
        }
    }

    override fun submit() {
        val detail: String? = mView?.getDetail()
        val name: String? = mView?.getName()
        val contact: String? = mView?.getContact()
        val email: String? = mView?.getEmail()
        val photo: Int = mView?.getPhoto() as Int

        // All four text fields must be non-empty and at least one photo present. For example,
        // `photo` = 0 with every field filled still shows the alert.
        if (!(name.isNullOrEmpty() || detail.isNullOrEmpty() || contact.isNullOrEmpty() || email.isNullOrEmpty() || photo <= 0)) {
            if (mHomefixed.propertyType == HomefixingActivity.TYPE_FACILITY) {

                val building = mView?.getBuilding()
                val zone = mView?.getZone()
                val floor = mView?.getFloor()
                val location = mView?.getLocationId()

                // Facility requests additionally need building, zone, floor and location ID.
                if (building.isNullOrEmpty() || zone.isNullOrEmpty() || contact.isNullOrEmpty()
                        || floor.isNullOrEmpty() || location.isNullOrEmpty())
                    mView?.showAlertToEnterDetail()
                else
                    mView?.prepareBitmapToUploadIfExist()
            } else {
                // The alert appears only when there is neither a fixing ID nor a start time. So
                // with a fixing ID set, the form passes without an appointment.
                if (mFixingId.isNullOrEmpty() && mView?.getAppointmentStartTime().isNullOrEmpty())
                    mView?.showAlertToEnterDetail()
                else
                    mView?.prepareBitmapToUploadIfExist()
            }
        } else {
            mView?.showAlertToEnterDetail()
        }
    }

    /**
     * Each image is sent in two steps: `createFileToUpload` returns upload and download URLs, and
     * then the raw bytes go to the upload URL through the unauthorized repository. Images upload
     * in parallel, and completion is counted by the size of `listImage`. With 3 images, the third
     * success makes `updateProgress(3, 3)` true, and the request is filed. URLs are stored in
     * completion order, not input order. An empty list starts no upload, so nothing is filed from
     * here.
     */
    override fun uploadImage(images: List<Pair<String, ByteArray>>) {
        var noImage: ArrayList<String> = ArrayList()
        updateProgress(noImage.size, images.size)
        ApiRepositoryProvider.provideApiAuthRepository({ api ->
            if (api != null){
                val listImage = ArrayList<String>()
                updateProgress(listImage.size, images.size)
                images.forEach { img ->

                    mCompositeDisposable += api.createFileToUpload(img.first, mView?.getMenuId()!!)
                            .observe()
                            .subscribe({ response ->

                                val url = response.downloadUrl ?: ""
                                // Missing URLs become empty strings rather than failing the
                                // upload.
                                val uploadUrl = response.uploadUrl ?: ""
                                val disposable = ApiRepositoryProvider.provideApiUnAuthRepository()
                                        .uploadFile(uploadUrl, img.second)
                                        .observe()
                                        ?.subscribe({

                                            // Stores the download URL, not the upload URL; these
                                            // become the request's `images`.
                                            listImage.add(url)
                                            // Once every image is uploaded, send the request or the decline
                                            if (updateProgress(listImage.size, images.size)) {
                                                // Empty fixing ID means a new request; otherwise the
                                                // uploaded images accompany a decline.
                                                if (mView?.getFixingID().toString().isEmpty())
                                                    createRequest(listImage)
                                                else
                                                    setDecline(listImage)

                                            }
                                        }, { error ->
                                            mView?.hideUploadProgress()
                                            val e = error.getErrorMessage()
                                            mView?.showError("${e.code} ${e.message}")
                                            mView?.tryAgain()
                                        })

                                // Because `subscribe` is reached through `?.`, the result can be
                                // null, and only a non-null disposable is tracked.
                                if (disposable != null) {
                                    mCompositeDisposable += disposable
                                }

                            }, { error ->
                                mView?.hideUploadProgress()
                                val e = error.getErrorMessage()
                                mView?.showError("${e.code} ${e.message}")
                                mView?.tryAgain()
                            })
                }
            } else {
                // Without an API, the user is offered a retry and a generic error.
                mView?.tryAgain()
                mView?.showError("Network Error")
            }
        })

    }

    /**
     * Location fields stay as empty strings and `zoneType` stays 0 unless the property is a
     * facility. Every null or empty view value is normalized to an empty string before it is sent.
     */
    override fun createRequest(imagePath: List<String>) {
        var detail: String? = mView?.getDetail()
        var name: String? = mView?.getName()
        var contact: String? = mView?.getContact()
        var email: String? = mView?.getEmail()
        var locationId: String = ""
        var zoneType: Int = 0
        var floor: String = ""
        var building: String = ""
        var zone: String = ""
        var location: String = ""

        if (mHomefixed.propertyType == HomefixingActivity.TYPE_FACILITY){
            locationId = if (mView?.getLocationId().isNullOrEmpty()) "" else mView?.getLocationId()!!
            zoneType = if (mView?.getZoneType() == null) 0 else mView?.getZoneType()!!
            floor = if (mView?.getFloor().isNullOrEmpty()) "" else mView?.getFloor()!!
            building = if (mView?.getBuilding().isNullOrEmpty()) "" else mView?.getBuilding()!!
            zone = if (mView?.getZone().isNullOrEmpty()) "" else mView?.getZone()!!
            location = if (mView?.getLocation().isNullOrEmpty()) "" else mView?.getLocation()!!
        }

        val newRequest = HomefixingRequest(
                propertyType = mHomefixed.propertyType,
                taskId = mHomefixed.taskId,
                subTaskId = mView?.getSelectedSubTask()?.subTaskId,
                detail = if (detail.isNullOrEmpty()) "" else detail!!,
                dateTimeStart = if (mView?.getAppointmentStartTime().isNullOrEmpty()) "" else mView?.getAppointmentStartTime()!!,
                dateTimeEnd = if (mView?.getAppointmentEndTime().isNullOrEmpty()) "" else mView?.getAppointmentEndTime()!!,
                building = building,
                floor = floor,
                zone = zone,
                location = location,
                locationId = locationId,
                zoneType = zoneType,
                contactName = if (name.isNullOrEmpty()) "" else name,
                contactPhoneNumber = if (contact.isNullOrEmpty()) "" else contact,
                contactEmail = if (email.isNullOrEmpty()) "" else email,
                images = imagePath.toMutableList()
        )
        mView?.showSubmitProgress()
        // A null unit ID is sent as an empty string instead of throwing.
        mCompositeDisposable += repository.setHomeFixingRequest(mUnitId ?: "", newRequest)
                .observe()
                .subscribe({ response ->

                    mView?.showSuccess(response.result!!.homefixingId)

                }, { error ->
                    mView?.hideUploadProgress()
                    val e = error.getErrorMessage()
                    mView?.showError("${e.code} ${e.message}")
                    mView?.tryAgain()
                })
    }

    /**
     * Reports progress to the view and returns true only once `progress` equals `total`, which is
     * what gates submission in `uploadImage`.
     */
    internal fun updateProgress(progress: Int, total: Int): Boolean {
        mView?.showUploadProgress(progress, total)
        return (progress == total)
    }

    /**
     * Builds a decline from the contact fields and the uploaded image URLs, normalizing null or
     * empty values to empty strings.
     */
    override fun setDecline(imagePath: List<String>) {
        var detail: String? = mView?.getDetail()
        var name: String? = mView?.getName()
        var contact: String? = mView?.getContact()
        var email: String? = mView?.getEmail()

        val dec = HomefixingDecline(
                detail = if (detail.isNullOrEmpty()) "" else detail!!,
                images = imagePath,
                contactName = if (name.isNullOrEmpty()) "" else name!!,
                contactPhoneNumber = if (contact.isNullOrEmpty()) "" else contact!!,
                contactEmail = if (email.isNullOrEmpty()) "" else email!!
        )
        mView?.showSubmitProgress()

        // Both branches report success with an empty ID. Unlike `createRequest` failures, decline
        // errors do not call `tryAgain`.
        if (mWorksheet.isNullOrEmpty()) {
            mCompositeDisposable += repository.setHomeFixingDecline(mUnitId ?: "", mFixingId!!, dec)
                    .observe()
                    .subscribe({ response ->
                        mView?.hideUploadProgress()
                        mView?.showSuccess("")
                    }, { error ->
                        mView?.hideUploadProgress()
                        val e = error.getErrorMessage()
                        mView?.showError("${e.code} ${e.message}")
                    })
        } else {
            mCompositeDisposable += repository.setWorksheetDecline(mUnitId ?: "", mFixingId!!, mWorksheet!!, dec)
                    .observe()
                    .subscribe({ response ->
                        mView?.hideUploadProgress()
                        mView?.showSuccess("")
                    }, { error ->
                        mView?.hideUploadProgress()
                        val e = error.getErrorMessage()
                        mView?.showError("${e.code} ${e.message}")
                    })
        }

    }

}
