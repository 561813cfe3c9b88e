/*
 * Holds the draft of a new forum topic and submits it, leaving the tag and submit endpoints to
 * subclasses through apiGetTags and apiSubmit. Each draft property setter re-checks the send
 * button, which is enabled only while both title and content are non-empty. createPost validates
 * any YouTube URL, shows loading, then runs the submit chain: selected images are compressed and
 * uploaded before apiSubmit receives their paths, otherwise apiSubmit runs with no paths. Tags
 * load on start and fetch, and each subscription is added to mCompositeDisposable.
 */
package com.brabetix.homeservice.ui.forum.create

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.ui.base.PhotoV3Presenter
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import com.brabetix.homeservice.util.YoutubeUtil

import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign

abstract class CreateTopicPresenter(open val repository: CommunityRepository) : PhotoV3Presenter<CreateTopicContract.View>()
    , CreateTopicContract.Presenter {

    /**
     * Setting any of the four draft fields re-runs shouldEnableSendButton, so the send button
     * follows each edit.
     */
    override var content: String? = null
        set(value) {
            field = value
            shouldEnableSendButton()
        }

    override var tags: List<String>? = null
        set(value) {
            field = value
            shouldEnableSendButton()
        }

    override var title: String? = null
        set(value) {
            field = value
            shouldEnableSendButton()
        }

    override var youtubeUrl: String? = null
        set(value) {
            field = value
            shouldEnableSendButton()
        }

    override fun start() {
        fetchTag()
    }

    override fun shouldEnableSendButton() {
        if (!title.isNullOrEmpty() && !content.isNullOrEmpty()) {
            mView?.enableSendButton()
        }else {
            mView?.disableSendButton()
        }
    }

    private fun submitObservable(): Observable<Topic>? {
        return if (mView?.selectedImagePaths?.value.isNullOrEmpty()) {
            apiSubmit()
        }else {
            mView?.compressBitmap()?.switchMap { imagePathList ->
                if (imagePathList.isNotEmpty()) {
                    uploadImage(imagePathList)
                }else {
                    Observable.empty()
                }
            }?.switchMap { apiSubmit(it) }
        }
    }

    override fun createPost() {
        if (!youtubeUrl.isNullOrEmpty()) {
            youtubeUrl?.let {
                // A non-empty URL with no extractable video id stops the post before loading is
                // shown; a null or empty URL skips the check.
                if (YoutubeUtil.getYoutubeIdFromUrl(it) == null) {
                    mView?.showError("Youtube URL Invalid")
                    return
                }
            }
        }

        mView?.showLoading()
        val observable = submitObservable()
        observable?.observe()?.subscribe({
            mView?.hideLoading()
            mView?.onSuccess(it.id)
        }, {
            mView?.hideLoading()
            mView?.showError(it.showHttpError())
        })?.let { mCompositeDisposable += it }
    }

    abstract fun apiGetTags(): Observable<ListResponse<Tag>>
    /**
     * imagePaths stays null when no images were selected.
     */
    abstract fun apiSubmit(imagePaths: List<String>? = null): Observable<Topic>

    override fun fetch() {
        fetchTag()
    }

    override fun destroy() {
    }

    private fun fetchTag() {
        apiGetTags().observe().subscribe({
            mView?.showTags(it.items)
        }, {
            mView?.showError(it.showHttpError())
        }).let { mCompositeDisposable += it }
    }
}
