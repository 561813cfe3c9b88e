/*
 * Fetches the current user's profile from the me route and submits a profile edit request. The
 * edit is a Completable, so callers learn only whether it succeeded or failed.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.me.EditProfileRequest
import com.brabetix.homeservice.model.api.me.Profile

import io.reactivex.Completable
import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ProfileService {
    @GET("me")
    fun me(): Observable<Profile>

    @POST("me/request/profile")
    fun requestEditProfile(@Body request: EditProfileRequest): Completable
}
