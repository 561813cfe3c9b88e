/*
 * Declares the contract for reading and saving a unit's favourite menu sections. Both calls return
 * an RxJava Observable of a DataMapResponse that holds a list of Section.
 */
package com.brabetix.homeservice.data.repository.favourite

import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.favourite.FavouriteRequest
import com.brabetix.homeservice.model.menu.Section

import io.reactivex.Observable

abstract interface FavouriteMenuRepository {
    fun getFavourite(unitId: String) : Observable<DataMapResponse<List<Section>>>
    fun saveFavourite(unitId: String, favouriteRequest: FavouriteRequest) : Observable<DataMapResponse<List<Section>>>
}
