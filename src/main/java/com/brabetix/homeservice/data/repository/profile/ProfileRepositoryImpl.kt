/*
 * Serves the profile from the process-wide RuntimeCache when it is already set. Otherwise it loads
 * the profile from the service and stores each loaded profile in that cache as it passes through.
 */
package com.brabetix.homeservice.data.repository.profile

import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.data.network.auth.ProfileService
import com.brabetix.homeservice.model.api.me.EditProfileRequest
import com.brabetix.homeservice.model.api.me.Profile

import io.reactivex.Completable
import io.reactivex.Observable

class ProfileRepositoryImpl (val service: ProfileService) : ProfileRepository {

    override fun getMe(): Observable<Profile> {
        // Once RuntimeCache.me is set, every later call skips the service, and a successful edit
        // does not reset it here.
        if(RuntimeCache.me != null){
            return Observable.just(RuntimeCache.me)
        }

        return service.me().map {
            // The cache is written inside map, so it is filled only when a caller subscribes and
            // the service emits.
            RuntimeCache.me = it
            it
        }
    }

    override fun requestEditProfile(profile: EditProfileRequest): Completable {
        return service.requestEditProfile(profile)
    }
}
