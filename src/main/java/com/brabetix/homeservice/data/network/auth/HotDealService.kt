/*
 * Fetches the hot deal vendor items with no parameters, from a path that has no me/ prefix.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.hotdeal.HotDealVendorItem

import io.reactivex.Observable

import retrofit2.http.GET

interface HotDealService {
    @GET("commercial-service/hot-deal/items")
    fun getHotDealItems(): Observable<DataMapResponse<HotDealVendorItem>>
}
