/*
 * Loads forum topics page by page, plus the tag list, and pushes the results to the attached view.
 * Subclasses supply both API calls and the create-topic permission. Topics build up in items
 * across pages. Fetching page 0 cancels the topic request in flight, resets the view's scroll
 * state and clears items. The selected tag id stays in place between fetches until updateTagId
 * changes it.
 */
package com.brabetix.homeservice.ui.forum.home

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.community.Tag
import com.brabetix.homeservice.model.api.community.Topic
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import retrofit2.HttpException

abstract class HomePresenter(private val repository: CommunityRepository) : BasePresenterImpl<HomeContract.View>(), HomeContract.Presenter {
    open fun getRepository(): CommunityRepository = repository
    abstract fun setCanCreateTopic(canCreateTopic: Boolean?)
    /**
     * Selected tag. A value of null or the all-tag id means no filter.
     */
    private var mTagId : String? = null
    /**
     * The latest topic request, kept so a page-0 fetch can cancel it before a stale page lands in
     * the cleared list.
     */
    private var mTopicsDisposable: Disposable? = null
    val items = mutableListOf<Topic>()

    override fun start() {
        fetch(0)
        fetchTag()
    }

    override fun fetch(page: Int) {
        if (page == 0) {
            mTopicsDisposable?.dispose()
            mView?.resetScrollView()
            items.clear()
        }
        mView?.showLoading()

        // For example, after the all tag is tapped, mTagId equals Tag.allTag.id, so null is sent
        // and topics of every tag are requested.
        val disposable = apiGetTopics(page, if (mTagId != Tag.allTag.id) mTagId else null)
                .observe()
                .subscribe({ it ->
                    mView?.hideLoading()
                    // Pinned topics first, newest first within each group
                    items.addAll(it.sortedByDescending { topic -> topic.updatedAt }
                            .sortedByDescending { topic -> topic.pin })
                    // Sorting applies only inside the new page, so earlier pages stay in front,
                    // and the whole accumulated list is handed to the view.
                    mView?.bindData(items)
                }, { e ->
                    if (e is HttpException && e.code() == 404) {
                        // A 404 is shown as an empty category, not as an error.
                        mView?.showNoCategory()
                    } else {
                        mView?.showError(e.showHttpError())
                    }
                    mView?.hideLoading()
                })

        mTopicsDisposable = disposable
        // The request is also added to mCompositeDisposable, along with the tag request.
        mCompositeDisposable += disposable
    }

    abstract fun apiGetTopics(page: Int, tagId : String? = null): Observable<List<Topic>>

    private fun fetchTag() {
        // apiGetTags may return null, and then no tag request is made.
        val disposable = apiGetTags()
                ?.observe()
                ?.subscribe({
                    mView?.bindTag(it.items)
                }, { e ->
                    mView?.showError(e.showHttpError())
                })

        disposable?.let { mCompositeDisposable += it }
    }

    /**
     * Only stores the id. The caller must then call fetch(0) for the new filter to take effect.
     */
    override fun updateTagId(tagId: String?) {
        mTagId = tagId
    }

    abstract fun apiGetTags(): Observable<ListResponse<Tag>>?

    override fun destroy() {

    }
}
