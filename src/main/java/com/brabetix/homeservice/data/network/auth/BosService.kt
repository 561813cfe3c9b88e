/*
 * Declares the Retrofit calls for one unit's request types and issue reports: getBosType returns
 * the menu list, and the two submit calls post the same BosDetail body to separate my-home and
 * common-area paths, reporting only success or failure.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.bos.BosDetail
import com.brabetix.homeservice.model.menu.BosMenu
import io.reactivex.Completable
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface BosService {

    @GET("me/units/{unitId}/partners/plus/bos/request/type")
    fun getBosType(@Path("unitId") unitId: String): Observable<ListResponse<BosMenu>>

    @POST("me/units/{unitId}/partners/plus/bos/issue/my-home")
    fun submitMyHomeIssue(@Path("unitId") unitId: String, @Body bosDetail: BosDetail): Completable

    @POST("me/units/{unitId}/partners/plus/bos/issue/common-area")
    fun submitCommonAreaIssue(@Path("unitId") unitId: String, @Body bosDetail: BosDetail): Completable

}
