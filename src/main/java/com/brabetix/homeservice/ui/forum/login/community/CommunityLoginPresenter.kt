/*
 * Supplies the base presenter's login request by passing the user and project ids to the community
 * repository's loginCommunity.
 */
package com.brabetix.homeservice.ui.forum.login.community

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.community.CommunityProfile
import com.brabetix.homeservice.ui.forum.login.LoginPresenter
import io.reactivex.Observable

class CommunityLoginPresenter(private val repository: CommunityRepository) : LoginPresenter(repository) {

    /**
     * Returns the same repository that was passed to the base constructor.
     */
    override fun getRepository(): CommunityRepository = repository

    override fun apiLogin(userId: String, projectId: String): Observable<CommunityProfile> {
        return getRepository().loginCommunity(userId, projectId)
    }
}
