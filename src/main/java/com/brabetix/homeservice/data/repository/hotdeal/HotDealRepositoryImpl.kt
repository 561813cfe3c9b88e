/*
 * Implements HotDealRepository by passing the call straight to the injected HotDealService, adding
 * no caching, mapping or error handling.
 */
package com.brabetix.homeservice.data.repository.hotdeal

import com.brabetix.homeservice.data.network.auth.HotDealService
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.hotdeal.HotDealVendorItem

import io.reactivex.Observable

class HotDealRepositoryImpl (
        val service: HotDealService
) : HotDealRepository{
    override fun getHotDealItems(): Observable<DataMapResponse<HotDealVendorItem>> {
        // The service's Observable is returned as is, so subscription and threading stay with the
        // caller.
        return service.getHotDealItems()
    }
}
