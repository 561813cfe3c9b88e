/*
 * Drives a home-care request form: it loads the signed-in user and a remote notice, validates the
 * form, uploads the attached images and then submits the request. The fields set in init feed the
 * final request, so init must run before createRequest. Submitting goes submit, then the view's
 * prepareBitmapToUploadIfExist, then uploadImage, then createRequest once every upload has
 * succeeded. Upload subscriptions are held in mCompositeDisposable, and destroy clears them.
 */
package com.brabetix.homeservice.ui.homecare.create.detail

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import com.brabetix.homeservice.model.api.homecare.HomeCareRequest
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.rxkotlin.plusAssign
import vc.siriventures.hsa.admin.model.api.FileResponse

/**
 * Every view call goes through the nullable mView, so a callback that arrives after the view is
 * gone does nothing.
 */
class HomeCareDetailPresenter : BasePresenterImpl<HomeCareDetailContract.View>(), HomeCareDetailContract.Presenter {

    private var mId = ""
    private var mTypeId = 0
    /**
     * This is lateinit, so reading it in createRequest before init has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mUnitId : String


    override fun init(unitId: String, typeId: Int, id: String) {
        mId = id
        mUnitId = unitId
        mTypeId = typeId
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }

    /**
     * The user lookup and the notice lookup run independently, and neither waits for the other.
     */
    override fun fetch() {
        ApiRepositoryProvider.provideApiAuthRepository {
            it?.let {
                it.getMe()
                        .observe()
                        .subscribe({
                            mView?.bindUser(it)
                        }, {
                            // errors are ignored
                        })
            }
        }

        // FirebaseRemoteConfigManager
        FirebaseRemoteConfigManager().getHomeCareNotice {
            // A null notice is skipped, so the view is only asked to show a notice when one is
            // returned.
            it?.let {
                mView?.showNotice(it)
            }
        }
    }

    override fun submit() {
        val detail = mView?.getDetail()
        val name = mView?.getName()
        val email = mView?.getEmail()
        val contact = mView?.getContact()

        // Each of the four fields must be non-null and non-empty; a single blank field shows the
        // alert and nothing is uploaded.
        if (name.isNullOrEmpty() || detail.isNullOrEmpty() || email.isNullOrEmpty() || contact.isNullOrEmpty()) {
            mView?.showAlertToEnterDetail()
        } else {
            mView?.prepareBitmapToUploadIfExist()
        }
    }

    override fun uploadImage(images: List<Pair<String, ByteArray>>) {
        // This list is always empty, so this call only sends the view a starting progress of 0 out
        // of images.size.
        val uploadedPath = mutableListOf<String>()

        updateProgress(uploadedPath.size, images.size)
        ApiRepositoryProvider.provideApiAuthRepository { auth ->
            auth?.let {
                val paths = mutableListOf<String>()
                updateProgress(paths.size, images.size)

                // upload
                for ((fileName, bitmap) in images) {
                    // Each image first gets a FileResponse that carries a separate upload URL and
                    // download URL; the bytes go to the upload URL and the download URL is what
                    // the request stores.
                    mCompositeDisposable += auth.createFileToUpload(fileName, "")
                            .observe()
                            .subscribe({ result: FileResponse ->
                                val downloadUrl = result.downloadUrl ?: ""
                                val uploadUrl = result.uploadUrl ?: ""

                                // upload file
                                mCompositeDisposable += ApiRepositoryProvider.provideApiUnAuthRepository().uploadFile(uploadUrl, bitmap)
                                        .observe()
                                        .subscribe({
                                            paths.add(downloadUrl)
                                            // Completion is counted by the number of finished
                                            // uploads; one that fails in uploadFile reports an error
                                            // and offers a retry, so the count never reaches
                                            // images.size and createRequest is not called.
                                            if (updateProgress(paths.size, images.size)) {
                                                // if all images have been uploaded
                                                createRequest(paths)
                                            }
                                        }, {
                                            // A failure here leaves the image's download URL out
                                            // of paths, and the view offers a retry.
                                            mView?.showError(it.showHttpError())
                                            mView?.tryAgain()
                                        })
                            }, {
                                mView?.showError(it.showHttpError())
                                mView?.tryAgain()
                            })
                }
            } ?: kotlin.run {
                // If no authenticated repository is available, no upload starts and a fixed
                // network error is shown.
                mView?.tryAgain()
                mView?.showError("Network Error")
            }
        }
    }

    override fun createRequest(imagePath: List<String>) {
        // prepare data
        val detail = mView?.getDetail()
        val name = mView?.getName()
        val tel = mView?.getContact()
        val email = mView?.getEmail()

        // The request always carries exactly one item, which combines the type chosen in init, the
        // detail text and all uploaded image URLs.
        val detailRequest = listOf(HomeCareRequest.HomeCareRequestItem(mTypeId, detail, imagePath))

        val request = HomeCareRequest(name, tel, email, detailRequest)

        // send request to server
        ApiRepositoryProvider.provideApiAuthRepository { auth ->
            auth?.let {
                mView?.showSubmitProgress()

                // With an empty unit id nothing is sent, and the view only gets a retry prompt
                // with no error message.
                if (mUnitId.isNotEmpty()) {
                    auth.submitHomeCare(
                            mUnitId,
                            request)
                            .observe()
                            .subscribe({
                                mView?.showSuccess()
                            }, {
                                mView?.showError(it.showHttpError())
                                mView?.tryAgain()
                            })
                } else {
                    mView?.tryAgain()
                }
            } ?: kotlin.run {
                mView?.tryAgain()
            }
        }
    }

    /**
     * This returns true only when progress equals max. For example, with 3 images the calls for 1
     * and 2 return false and the call for 3 returns true.
     */
    fun updateProgress(progress: Int, max: Int): Boolean {
        mView?.showUploadProgress(progress, max)

        return progress == max
    }
}
