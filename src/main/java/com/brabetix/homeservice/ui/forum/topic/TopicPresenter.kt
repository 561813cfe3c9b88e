/*
 * Presenter for a forum topic screen: it loads one topic and binds it to the view, edits or
 * deletes the topic and its replies, posts replies, and opens a private chat with a user.
 * Subclasses supply every network call through the abstract api methods, and this class chains
 * them onto view updates. `init` must set the topic id before `start` or `fetch` run. The content,
 * YouTube URL and selected-image count together decide whether sending is allowed. Each
 * subscription is added to `mCompositeDisposable`.
 */
package com.brabetix.homeservice.ui.forum.topic

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.model.api.community.Reply
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.model.api.community.TopicRequest
import com.brabetix.homeservice.model.api.community.User
import com.brabetix.homeservice.ui.base.PhotoV3Presenter
import com.brabetix.homeservice.util.YoutubeUtil
import com.brabetix.homeservice.util.getTimeStampISO8601
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import com.brabetix.homeservice.util.withDelay

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign

import java.util.Calendar

abstract class TopicPresenter(open val repository: CommunityRepository) : PhotoV3Presenter<TopicContract.View>(), TopicContract.Presenter {
    /**
     * Set only by `init`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var mTopicId: String

    override fun destroy() {
    }

    /**
     * Count of chosen images; zero or below counts as none when enabling the send button.
     */
    private var imageSelected: Int = 0

    override fun getImageSelected(): Int {
        return imageSelected
    }

    override fun setImageSelected(value: Int) {
        imageSelected = value
    }

    private var content: String? = null

    override fun getContent(): String? {
        return content
    }

    override fun setContent(value: String?) {
        content = value
        // Every change to the draft re-checks whether the send button should be enabled.
        shouldEnableSendButton()
    }

    private var youtubeUrl: String? = null

    override fun getYoutubeUrl(): String? {
        return youtubeUrl
    }

    override fun setYoutubeUrl(value: String?) {
        youtubeUrl = value
        shouldEnableSendButton()
    }

    override fun init(topicId: String) {
        this.mTopicId = topicId
    }

    override fun start() {
        fetch()
        shouldEnableSendButton()
    }

    /**
     * Loading is hidden on success and on error, and fetch errors are not shown to the user. After
     * binding, the scroll waits 1000 ms and happens only when `scrollToBottom` is true, as after
     * posting a reply.
     */
    fun fetch(scrollToBottom: Boolean = false) {
        mView?.showLoading()
        val finishLoadingAction = {
            mView?.hideLoading()
            Unit
        }

        mCompositeDisposable += apiGetTopic(mTopicId)
                .observe()
                .subscribe({
                    finishLoadingAction()
                    mView?.bindData(it)
                    withDelay({
                        if (scrollToBottom) mView?.scrollToBottom()
                    }, 1000)
                }, {
                    finishLoadingAction()
                })
    }

    override fun editTopic(topic: Topic) {
        // A missing id is sent as an empty string, and `updatedAt` is stamped with the current
        // time in ISO 8601.
        apiEditTopic(topic.id ?: "", TopicRequest(title = topic.title, content = topic.content, updatedAt = getTimeStampISO8601(Calendar.getInstance())))
                ?.observe()
                ?.subscribe({
                    mView?.hideLoading()
                    fetch()
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
                ?.let {
                    mView?.showLoading()
                    mCompositeDisposable += it
                }
    }

    override fun deleteTopic(topic: Topic) {
        apiDeleteTopic(topic.id ?: "")?.observe()?.subscribe({
            mView?.hideLoading()
            mView?.goBack()
        }, {
            mView?.hideLoading()
            mView?.showError(it.showHttpError())
        })?.let {
            mView?.showLoading()
            mCompositeDisposable += it
        }
    }

    override fun editReply(reply: Reply) {
        mView?.showLoading()
        // Only the content and a fresh timestamp are sent; on success the whole topic is reloaded.
        mCompositeDisposable += apiEditReply(reply.topic ?: "", reply.id ?: "", Reply(content = reply.content, updatedAt = getTimeStampISO8601(Calendar.getInstance())))
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    fetch()
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

    override fun deleteReply(reply: Reply) {
        mView?.showLoading()
        mCompositeDisposable += apiDeleteReply(reply.topic ?: "", reply.id ?: "")
                .observe()
                .subscribe({
                    mView?.hideLoading()
                    fetch()
                }, {
                    mView?.hideLoading()
                    mView?.showError(it.showHttpError())
                })
    }

    abstract fun apiGetTopic(topicId: String): Observable<Topic>

    /**
     * A null result from the nullable api methods makes the matching action do nothing.
     */
    abstract fun apiEditTopic(topicId: String, topic: TopicRequest): Completable?

    abstract fun apiDeleteTopic(topicId: String): Completable?

    abstract fun apiEditReply(topicId: String, replyId: String, reply: Reply): Completable

    abstract fun apiDeleteReply(topicId: String, replyId: String): Completable

    abstract fun apiStartChat(userId: String): Observable<ChatRoom>?

    override fun addReply() {
        // A non-empty URL with no extractable YouTube id stops the send before any loading or
        // request.
        if (!youtubeUrl.isNullOrEmpty()) {
            YoutubeUtil.getYoutubeIdFromUrl(youtubeUrl!!) ?: run {
                mView?.showError("Youtube URL Invalid")
                return
            }
        }

        mView?.showLoading()

        // On success the draft is cleared and the topic reloaded, then scrolled to the newest
        // reply.
        submit()?.observe()?.subscribe({
            mView?.hideLoading()
            mView?.clearReply()
            fetch(true)
        }, {
            mView?.hideLoading()
            mView?.showError(it.showHttpError())
        })?.let {
            mCompositeDisposable += it
        }
    }

    override fun shouldEnableSendButton() {
        // Example: content "", YouTube URL null and `imageSelected` 0 disables sending, while
        // `imageSelected` 1 with the same text enables it.
        if (content.isNullOrEmpty() && youtubeUrl.isNullOrEmpty() && imageSelected <= 0) {
            mView?.disableSendButton()
        } else {
            mView?.enableSendButton()
        }
    }

    fun submit(): Observable<Reply>? {
        val selectedImagePaths = mView?.selectedImagePaths?.value

        when {
            // With no images, the reply is posted with null image paths.
            selectedImagePaths.isNullOrEmpty() -> return apiAddReply()
            else -> {
                // Images are compressed and uploaded, and the upload result becomes the reply's
                // image paths. An empty compressed list yields `Observable.empty()`, so no reply
                // is posted. `switchMap` drops the earlier inner stream if a new one arrives.
                return mView
                        ?.compressBitmap()
                        ?.switchMap {
                            if (it.isNotEmpty()) uploadImage(it) else Observable.empty()
                        }?.switchMap {
                            apiAddReply(it)
                        }
            }
        }
    }

    abstract fun apiAddReply(imagePaths: List<String>? = null): Observable<Reply>

    override fun startChat(user: User) {
        apiStartChat(user.id ?: "")?.observe()?.subscribe({
            // A null project id or current user id is passed as an empty string.
            mView?.launchChatPrivate(repository.projectId ?: "", repository.user?.id ?: "", user, it)
        }, {
            mView?.showError(it.showHttpError())
        })?.let {
            mCompositeDisposable += it
        }
    }

    /**
     * Returns true once `progress` reaches `max`; for example 3 of 3 gives true and 2 of 3 gives
     * false.
     */
    private fun updateProgress(progress: Int, max: Int): Boolean {
        mView?.showUploadProgress(progress, max)
        return progress == max
    }
}
