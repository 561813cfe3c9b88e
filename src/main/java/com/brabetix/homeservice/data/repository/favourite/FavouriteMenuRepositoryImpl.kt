/*
 * Implements the favourite menu contract by forwarding each call straight to the favourite network
 * service, with no caching, mapping or error handling.
 */
package com.brabetix.homeservice.data.repository.favourite

import com.brabetix.homeservice.data.network.auth.FavoureiteService
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.favourite.FavouriteRequest
import com.brabetix.homeservice.model.menu.Section

import io.reactivex.Observable

class FavouriteMenuRepositoryImpl(val favouriteService: FavoureiteService) : FavouriteMenuRepository{
    override fun getFavourite(unitId: String): Observable<DataMapResponse<List<Section>>> {
        return this.favouriteService.getFavourite(unitId)
    }

    /**
     * Like getFavourite, the result carries a list of Section, exactly as the service emits it.
     */
    override fun saveFavourite(unitId: String, favouriteRequest: FavouriteRequest): Observable<DataMapResponse<List<Section>>> {
        return this.favouriteService.saveFavourite(unitId, favouriteRequest)
    }
}
