/*
 * Wraps FCMService so that a send needs only the body; the stored key goes into the Authorization
 * header with a "key=" prefix.
 */
package com.brabetix.homeservice.service

import com.brabetix.homeservice.model.api.fcm.FCMBody

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import okhttp3.ResponseBody

class FCMRepository (val idToken: String, val apiService: FCMService) {

    fun sendMessage(body: FCMBody): Observable<ResponseBody> {
        // The request runs on an IO thread, and its result is delivered on the Android main
        // thread.
        return apiService.sendMessage("key=$idToken", body)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
    }
}
