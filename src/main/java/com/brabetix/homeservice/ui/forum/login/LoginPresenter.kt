/*
 * Drives login as two chained requests: it fetches the current user from the auth API, then logs
 * that user into the project through the subclass's apiLogin. init must run before start, because
 * fetch reads the lateinit project id. Both subscriptions go into the shared composite disposable.
 * Either failure reaches the view as an HTTP error message.
 */
package com.brabetix.homeservice.ui.forum.login

import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.community.CommunityProfile
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.showHttpError
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign

abstract class LoginPresenter(private val repository: CommunityRepository) : BasePresenterImpl<LoginContract.View>(), LoginContract.Presenter {

    private lateinit var mProjectId: String

    open fun getRepository(): CommunityRepository = repository

    override fun init(projectId: String) {
        mProjectId = projectId
    }

    override fun start() {
        fetch()
    }

    override fun destroy() {
    }

    private fun fetch() {
        // If no repository is provided, nothing is requested and the view gets no callback.
        ApiRepositoryProvider.provideApiAuthRepository { apiRepository ->
            apiRepository?.let { api ->
                mCompositeDisposable += api.getMe().observe().subscribe({
                    // A user without an objectId stops here silently, with no login and no error.
                    it.objectId?.let { userId->
                        login(userId, mProjectId)
                    }
                }, {
                    mView?.showError(it.showHttpError())
                })
            }
        }
    }

    private fun login(userId: String, projectId: String) {
        mCompositeDisposable += apiLogin(userId, projectId).observe().subscribe({
            mView?.launchHome(it)
        }, {
            mView?.showError(it.showHttpError())
        })
    }

    abstract fun apiLogin(userId: String, projectId: String): Observable<CommunityProfile>
}
