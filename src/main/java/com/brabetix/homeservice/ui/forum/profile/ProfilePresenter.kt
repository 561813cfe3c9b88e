/*
 * Shared profile presenter whose start only binds the user the repository already holds; a null
 * user leaves the view unbound.
 */
package com.brabetix.homeservice.ui.forum.profile

import com.brabetix.homeservice.data.repository.community.CommunityRepository
import com.brabetix.homeservice.ui.base.PhotoV3Presenter

abstract class ProfilePresenter(
        private val repository: CommunityRepository
): PhotoV3Presenter<ProfileContract.View>(), ProfileContract.Presenter {

    open fun getRepository(): CommunityRepository = repository

    override fun start() {
        fetch()
    }


    fun fetch() {
        if (repository.user != null) {
            // Nothing is bound when no view is attached.
            mView?.bindData(repository.user!!)
        }
    }



    override fun destroy() {

    }

}
