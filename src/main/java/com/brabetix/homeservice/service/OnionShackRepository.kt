/*
 * Wraps the service interface so callers pass only an API key, device id and command, with the
 * held token sent as the authorization header. The one-argument dimmerOn fires the request itself,
 * with the network call on the IO scheduler and results delivered on the main thread.
 */
package com.brabetix.homeservice.service

import com.brabetix.homeservice.model.api.OnionShackDeviceStatus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody

class OnionShackRepository(val idToken: String, val apiService: OnionShackService) {

    fun dimmerOn(apiKey:String,deviceId:String,command:String): Observable<ResponseBody> {
        return apiService.dimmerOn(idToken,apiKey,deviceId,command)
    }

    /**
     * Both handlers are empty, so this overload gives the caller no result or error.
     */
    fun dimmerOn(command:String){
        dimmerOn("YOUR_ONION_SHACK_API_KEY","YOUR_ONION_SHACK_DEVICE_ID",command).observeOn(AndroidSchedulers.mainThread()).subscribeOn(
            Schedulers.io()).subscribe ({

        }, {

        })
    }

    fun getDeviceStatusList(apiKey:String): Observable<List<OnionShackDeviceStatus>> {
        return apiService.getAllDeviceStatus(idToken,apiKey)
    }
}
