/*
 * Drives a service request form: it loads the signed-in user into the view, checks the form on
 * submit and sends the request. Gardening requests need no photo and go straight to
 * sendGardenRequest. Other types hand off to the view to prepare photo bytes, which uploadImage
 * registers and uploads one by one before createRequest sends the collected download URLs. The
 * unit, service and type stored by init feed both the validation branch and the request bodies.
 */
package com.brabetix.homeservice.ui.other_service.request_service

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.repository.other_service.OtherServiceRepository
import com.brabetix.homeservice.model.api.other_service.OtherServiceRequest
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign

class OtherRequestPresenter(val repository: OtherServiceRepository) : BasePresenterImpl<OtherRequestContract.View>(), OtherRequestContract.Presenter {

    /**
     * Empty until init runs; without it mType matches no gardening type, so submit takes the photo
     * path.
     */
    private var mUnitId = ""
    private var mServiceID = ""
    private var mType = ""

    override fun init(unitId: String, serviceID: String,type: String) {
        mUnitId = unitId
        mServiceID = serviceID
        mType = type
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {

    }

    /**
     * When no authenticated repository is available, the spinner is only hidden and no error is
     * shown.
     */
    override fun fetch() {
        mView?.showLoading()
        ApiRepositoryProvider.provideApiAuthRepository {
            if (it != null) {
                mCompositeDisposable.add(it.getMe().observe().subscribe({
                    mView?.hideLoading()
                    mView?.bindUser(it)
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                }))
            } else {
                mView?.hideLoading()
            }
        }
    }

    override fun submit() {
        val detail = mView?.getDetail()
        val name = mView?.getName()
        val contact = mView?.getContact()
        val email = mView?.getEmail()
        val image = mView?.getPhoto() as Int
        // Only the gardening branch skips the photo check; every other type needs a photo value
        // above zero.
        if(mType == Feature.OTHER_SERVICE_GARDENING){
            if(name.isNullOrEmpty() || detail.isNullOrEmpty() || contact.isNullOrEmpty() || email.isNullOrEmpty()){
                mView?.showAlertToEnterDetail(mView?.getString(R.string.complete_required_fields) ?: "Please complete the required fields")
            }else{
                createRequestGarden()
            }
        }else {
            if (name.isNullOrEmpty() || detail.isNullOrEmpty() || contact.isNullOrEmpty() || email.isNullOrEmpty() || image <= 0) {
                mView?.showAlertToEnterDetail(mView?.getString(R.string.complete_required_fields) ?: "Please complete the required fields")

            } else {
                // Nothing is sent here; the request for these types goes out only after the photo
                // upload completes.
                mView?.prepareBitmapToUploadIfExist()
            }
        }
    }

    override fun uploadImage(images: List<Pair<String, ByteArray>>) {
        val imagePaths: MutableList<String> = mutableListOf()
        // The bar shows 0 of the total before the repository is obtained, so the view has feedback
        // during that wait.
        updateProgress(imagePaths.size, images.size)
        ApiRepositoryProvider.provideApiAuthRepository { api ->
            if (api != null) {
                val listUploadPath = mutableListOf<String>()
                // With an empty images list this reports 0 of 0 but nothing is sent, since only a
                // finished upload can trigger createRequest.
                updateProgress(listUploadPath.size, images.size)
                images.forEach {
                    val imageTitle = it.first
                    val bitmap = it.second
                    // Each image is first registered under the view's menu id, which returns a
                    // download URL and an upload URL; a missing URL becomes an empty string.
                    // Uploads run concurrently, so listUploadPath fills in completion order, not
                    // in the order of images.
                    mCompositeDisposable += api.createFileToUpload(imageTitle, mView?.getMenuId()!!).observe().subscribe({
                        val remotePath = it.downloadUrl ?: ""
                        val uploadPath = it.uploadUrl ?: ""
                        ApiRepositoryProvider.provideApiUnAuthRepository().uploadFile(uploadPath, bitmap).observe().subscribe({
                            listUploadPath.add(remotePath)
                            // The request is sent once every image has been uploaded
                            if (updateProgress(listUploadPath.size, images.size)) {
                                createRequest(listUploadPath)
                            }
                        }, {
                            // One failed upload stops the progress display and offers a retry, but
                            // uploads already running are not cancelled.
                            mView?.hideUploadProgress()
                            mView?.showError(it.showHttpError())
                            mView?.tryAgain()
                        }).apply {
                            mCompositeDisposable += this
                        }
                    }, {
                        mView?.hideUploadProgress()
                        mView?.showError(it.showHttpError())
                        mView?.tryAgain()
                    })
                }
            } else {
                mView?.tryAgain()
                mView?.showError("Network Error")
            }
        }
    }

    /**
     * Form fields are read again at send time and any null becomes an empty string; both outcomes
     * hide the upload progress.
     */
    override fun createRequest(imagePath: List<String>) {
        val detail = mView?.getDetail()
        val name = mView?.getName()
        val contact = mView?.getContact()
        val email = mView?.getEmail()

        val request = OtherServiceRequest(mServiceID, detail ?: "", imagePath, name
                ?: "", contact ?: "", email ?: "")
        mView?.showSubmitProgress()
        mCompositeDisposable += repository.sendServiceRequest(mUnitId, request).observe().subscribe({
            mView?.hideUploadProgress()
            mView?.showSuccess(mView?.getString(R.string.complete_service)
                    ?: "Complete", mView?.getString(R.string.info_service) ?: "")
        }, {
            mView?.hideUploadProgress()
            mView?.showError(it.showHttpError())
            mView?.tryAgain()
        })
    }
    /**
     * Same flow as createRequest, but with an empty service id and no images, sent through
     * sendGardenRequest.
     */
    fun createRequestGarden() {
        val detail = mView?.getDetail()
        val name = mView?.getName()
        val contact = mView?.getContact()
        val email = mView?.getEmail()

        val request = OtherServiceRequest("", detail ?: "",
                arrayListOf(), name ?: "", contact ?: "", email ?: "")
        mView?.showSubmitProgress()
        mCompositeDisposable += repository.sendGardenRequest(mUnitId, request).observe().subscribe({
            mView?.hideUploadProgress()
            mView?.showSuccess(mView?.getString(R.string.complete_service) ?: "Complete",
                    mView?.getString(R.string.info_service) ?: "")
        }, {
            mView?.hideUploadProgress()
            mView?.showError(it.showHttpError())
            mView?.tryAgain()
        })
    }

    /**
     * Shows progress to the view and returns true only when every expected upload is counted.
     */
    fun updateProgress(progress: Int, max: Int): Boolean {
        mView?.showUploadProgress(progress, max)
        return progress == max
    }

}
