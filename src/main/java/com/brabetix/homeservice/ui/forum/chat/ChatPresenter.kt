/*
 * Loads chat rooms from an observable that each subclass supplies, shows a loading state around
 * the request, and passes the rooms to the view with the most recent activity first. The
 * subscription is kept in mCompositeDisposable, and a selected room is forwarded to the view
 * together with the repository's project and user ids.
 */
package com.brabetix.homeservice.ui.forum.chat

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.community.ChatRoom
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign

abstract class ChatPresenter(open val repository: CommunityRepository): BasePresenterImpl<ChatContract.View>(), ChatContract.Presenter {
    abstract fun apiGetChatRooms(): Observable<ListResponse<ChatRoom>>

    override fun start() {
        fetch()
    }

    override fun fetch() {
        mView?.showLoading()
        mCompositeDisposable += apiGetChatRooms().observe().subscribe({
            mView?.hideLoading()
            // Sorted descending by lastMessageCreatedAt, so values 10, 30 and 20 arrive as 30, 20,
            // 10.
            mView?.bindData(it.items.sortedByDescending { it.lastMessageCreatedAt })
        }, {
            mView?.hideLoading()
            mView?.showError(it.showHttpError())
        })
    }

    override fun requestChatRoom(chatRoom: ChatRoom) {
        mView?.launchChatPrivate(repository.projectId.orEmpty(), repository.user?.id.orEmpty(), chatRoom)
    }

    override fun destroy() {
    }
}
