/*
 * Declares the Retrofit endpoints for a unit's favourite buttons. One call reads the current list
 * of sections. The other sends a FavouriteRequest body with PUT, and both return the resulting
 * section list as an RxJava Observable.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.favourite.FavouriteRequest
import com.brabetix.homeservice.model.menu.Section

import io.reactivex.Observable


import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface FavoureiteService {
    @GET("me/units/{unitId}/dynamics/buttons/home")
    fun getFavourite(@Path("unitId")unitId: String): Observable<DataMapResponse<List<Section>>>

    @PUT("me/units/{unitId}/dynamics/buttons/favourite")
    fun saveFavourite(@Path("unitId") unitId: String,
                      @Body favouriteRequest: FavouriteRequest): Observable<DataMapResponse<List<Section>>>


}
