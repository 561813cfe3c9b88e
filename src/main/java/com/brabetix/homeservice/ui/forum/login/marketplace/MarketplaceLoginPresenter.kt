/*
 * Marketplace login presenter: it keeps the parent's login flow and only swaps the network call
 * used to sign in.
 */
package com.brabetix.homeservice.ui.forum.login.marketplace

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.model.api.community.CommunityProfile
import com.brabetix.homeservice.ui.forum.login.LoginPresenter
import io.reactivex.Observable

class MarketplaceLoginPresenter(
        private val repository: CommunityRepository
) : LoginPresenter(repository) {

    override fun apiLogin(userId: String, projectId: String): Observable<CommunityProfile> {
        // Both the user id and the project id go to the repository's marketplace login.
        return repository.loginMarketplace(userId, projectId)
    }

}
