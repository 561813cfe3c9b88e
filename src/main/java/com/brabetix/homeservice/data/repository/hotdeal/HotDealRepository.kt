/*
 * Declares a single read of hot-deal vendor items, delivered as an RxJava Observable of
 * DataMapResponse.
 */
package com.brabetix.homeservice.data.repository.hotdeal

import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.hotdeal.HotDealVendorItem

import io.reactivex.Observable

interface HotDealRepository{
    fun getHotDealItems(): Observable<DataMapResponse<HotDealVendorItem>>
}
