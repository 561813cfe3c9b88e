/*
 * Drives an issue-report form: it loads the signed-in user's profile, checks the form fields,
 * uploads any attached images and then submits the report. init must run before submit or
 * createRequest, because the stored unit id, group type and job type choose the endpoint and fill
 * the request. submit only validates the form and hands control back to the view. uploadImage
 * creates a remote file for each image and uploads its bytes. Once every upload has succeeded, it
 * calls createRequest with the collected download URLs. Subscriptions go into mCompositeDisposable
 * from the base presenter.
 */
package com.brabetix.homeservice.ui.bos.detail

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.repository.bos.BosRepository
import com.brabetix.homeservice.model.api.bos.BosDetail
import com.brabetix.homeservice.model.menu.BosMenu
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.ui.bos.BosActivity
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign

class BosDetailPresenter(val repository: BosRepository)
    : BasePresenterImpl<BosDetailContract.View>(), BosDetailContract.Presenter {

    private var mUnitId: String? = null
    /**
     * Compared only against BosActivity.TYPE_UNIT; any other value takes the common-area path,
     * which also requires floor and area and submits through submitCommonAreaIssue.
     */
    private var mGroupType: Int = 0
    /**
     * Only its id is sent, inside BosDetail; a null job type sends a null id.
     */
    private var mJobType: BosMenu? = null


    override fun init(unitId: String?, groupType: Int, jobType: BosMenu?) {
        mUnitId = unitId
        mGroupType = groupType
        mJobType = jobType
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {

    }

    override fun fetch() {
        ApiRepositoryProvider.provideApiAuthRepository { apiAuthRepository ->
            apiAuthRepository?.run {
                // A missing repository or a failed request leaves the view unchanged, since the
                // error consumer is empty.
                observe(getMe())
                    .subscribe(Consumer { profile -> mView?.bindUser(profile) }, Consumer { })
            }
        }
    }

    override fun submit() {
        val detail = mView?.getDetail()
        val topic = mView?.getName()
        val contact = mView?.getContact()
        val floor = mView?.getFloor()
        val area = mView?.getArea()

        if (mGroupType == BosActivity.TYPE_UNIT) {
            if (topic.isNullOrEmpty() || detail.isNullOrEmpty() || contact.isNullOrEmpty()) {
                mView?.showAlertToEnterDetail()
                return
            }
        } else {
            // Non-unit reports must also have floor and area; building is not checked in either
            // branch.
            if (topic.isNullOrEmpty() || detail.isNullOrEmpty() || contact.isNullOrEmpty() ||
                    floor.isNullOrEmpty() || area.isNullOrEmpty()
            ) {
                mView?.showAlertToEnterDetail()
                return
            }
        }


        // With validation passed, submit sends nothing itself and leaves the next step to the
        // view.
        mView?.prepareBitmapToUploadIfExist()
    }


    override fun uploadImage(images: List<Pair<String, ByteArray>>) {
        val imageBytes = arrayListOf<Any>()
        // Shows 0 out of images.size before any request is made.
        updateProgress(imageBytes.size, images.size)


        ApiRepositoryProvider.provideApiAuthRepository { apiAuthRepository ->
            apiAuthRepository?.run {

                val imageToDisplay = arrayListOf<String>()
                updateProgress(imageToDisplay.size, images.size)

                // Each image runs its own create-then-upload chain concurrently, so download URLs
                // are collected in completion order, not in the order of images.
                for ((fileName, body) in images) {

                    //create file
                    mCompositeDisposable += observe(createFileToUpload(fileName, ""))
                            .subscribe(Consumer { fileResponse ->
                                val downloadUrl = fileResponse.downloadUrl ?: ""
                                // A missing URL becomes an empty string rather than failing the
                                // chain.
                                val uploadUrl = fileResponse.uploadUrl ?: ""

                                //upload
                                observe(ApiRepositoryProvider.provideApiUnAuthRepository().uploadFile(uploadUrl, body))
                                        .subscribe(Consumer {
                                            imageToDisplay.add(downloadUrl)
                                            // Only the last successful upload makes the sizes
                                            // equal. With 3 images, counts 1 and 2 return false
                                            // and 3 returns true, which triggers one
                                            // createRequest. Any failed upload keeps the count
                                            // short, so no request is sent.
                                            if (updateProgress(imageToDisplay.size, images.size)) {
                                                createRequest(imageToDisplay)
                                            }
                                        }, Consumer { e ->
                                            mView?.showError(showHttpError(e))
                                        }).apply {
                                            // The inner upload subscription is tracked as well, so
                                            // it is disposed along with the outer one.
                                            mCompositeDisposable += this
                                        }
                            }, Consumer { e ->
                                mView?.showError(showHttpError(e))
                            })
                }
            } ?: run {
                // With no auth repository, no upload starts and the view is asked to let the user
                // retry.
                mView?.tryAgain()
                mView?.showError("Network Error")
            }
        }
    }

    override fun createRequest(imagePath: List<String>) {
        val detail = mView?.getDetail()
        val topic = mView?.getName()
        val contact = mView?.getContact()
        val area = mView?.getArea()
        val floor = mView?.getFloor()
        val building = mView?.getBuilding()

        // Only the first collected URL is sent, and further URLs are dropped; getOrNull yields
        // null when the list is empty.
        val bosDetail = BosDetail(
            area,
            topic,
            imagePath.getOrNull(0),
            contact,
            mJobType?.id,
            detail,
            floor,
            building
        )

        if (mGroupType == BosActivity.TYPE_UNIT) {
            mView?.showSubmitProgress()
            // A null unit id is sent as an empty string; the same applies to the common-area call.
            mCompositeDisposable += observe(repository.submitMyHomeIssue(mUnitId ?: "", bosDetail))
                .subscribe(Action {
                    mView?.showSuccess()
                }, Consumer { e ->
                    mView?.showError(showHttpError(e))
                    mView?.tryAgain()
                })
        } else {
            mView?.showSubmitProgress()
            mCompositeDisposable += observe(repository.submitCommonAreaIssue(mUnitId ?: "", bosDetail))
                .subscribe(Action {
                    mView?.showSuccess()
                }, Consumer { e ->
                    mView?.showError(showHttpError(e))
                    mView?.tryAgain()
                })
        }
    }

    // Shows the upload progress and reports whether every image is done
    fun updateProgress(imageToDisplaySize: Int, fileToUploadSize: Int): Boolean {
        mView?.showUploadProgress(imageToDisplaySize, fileToUploadSize)
        return imageToDisplaySize == fileToUploadSize
    }


}
