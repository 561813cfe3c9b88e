/*
 * Declares reading the profile as an Observable and sending an edit request as a Completable that
 * returns no updated profile.
 */
package com.brabetix.homeservice.data.repository.profile

import com.brabetix.homeservice.model.api.me.EditProfileRequest
import com.brabetix.homeservice.model.api.me.Profile

import io.reactivex.Completable
import io.reactivex.Observable

interface ProfileRepository {

    fun getMe(): Observable<Profile>

    fun requestEditProfile(profile: EditProfileRequest): Completable
}
