/*
 * Runs the suggestion form. submit checks the entered detail and asks the view to prepare images.
 * The view passes the encoded images back to uploadImage. Once every upload has returned a path,
 * the presenter sends the detail and the paths for the unit stored by init. Every request is
 * tracked in mCompositeDisposable, and each failure calls tryAgain on the view and shows an error
 * message.
 */
package com.brabetix.homeservice.ui.suggestion

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.SuggestionRequest
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError

class SuggestionPresenter : BasePresenterImpl<SuggestionContract.View>(), SuggestionContract.Presenter {

    override fun start() {
    }

    private var mUnitId: String? = null
    private val images: MutableList<String> = mutableListOf()

    override fun init(unitId: String) {
        this.mUnitId = unitId
    }

    override fun submit() {
        // The !! requires an attached view whose getDetail returns a value; only a non-empty
        // detail leads on to image preparation.
        val isEmpty = mView?.getDetail()?.isEmpty()!!
        if (isEmpty) {
            mView?.showAlertToEnterDetail()
        } else {
            mView?.prepareBitmapToUploadIfExist()
        }
    }

    /**
     * Starts one upload per image and counts the returned paths. With three images the view sees
     * 0/3, then 1/3, 2/3 and 3/3, and only the success that reaches the total submits. A response
     * without a first path adds nothing, so the total is not reached.
     */
    override fun uploadImage(images: List<Pair<String, ByteArray>>) {
        val uploadedPaths = arrayListOf<String>()
        updateProgress(uploadedPaths.size, images.size)

        ApiRepositoryProvider.provideApiAuthRepository { repository ->
            if (repository != null) {
                images.forEach { image ->
                    mCompositeDisposable.add(repository.uploadFile(image.first, image.second)
                            .observe()
                            .subscribe({ paths ->
                                paths.getOrNull(0)?.let { uploaded ->
                                    uploadedPaths.add(uploaded)
                                    if (updateProgress(uploadedPaths.size, images.size)) {
                                        submitSuggestion(uploadedPaths)
                                    }
                                }
                            }, {
                                // After this clear, the remaining successes of the batch number at
                                // most one fewer than the total, so no submission follows a failed
                                // upload.
                                uploadedPaths.clear()
                                mView?.tryAgain()
                                mView?.showError(it.showHttpError())
                            }))
                }
            } else {
                mView?.tryAgain()
                mView?.showError("Network Error")
            }
        }
    }

    override fun submitSuggestion(imagePath: List<String>) {
        val detail = mView?.getDetail()

        mView?.showSubmitProgress()
        // A missing detail is sent as an empty string, and the request goes out only when init has
        // stored a unit id.
        val suggestion = SuggestionRequest(detail ?: "", imagePath)
        if (mUnitId != null) {
            ApiRepositoryProvider.provideApiAuthRepository { repository ->
                if (repository != null) {
                    mCompositeDisposable.addAll(repository.submitSuggestion(mUnitId!!, suggestion).observe().subscribe({
                        mView?.showSuccess()
                    }, {
                        mView?.tryAgain()
                        mView?.showError(it.showHttpError())
                    }))
                } else {
                    mView?.tryAgain()
                    mView?.showError("Network Error")
                }
            }
        }
    }

    private fun updateProgress(progress: Int, max: Int): Boolean {
        mView?.showUploadProgress(progress, max)
        return progress == max
    }

    override fun destroy() {
    }
}
