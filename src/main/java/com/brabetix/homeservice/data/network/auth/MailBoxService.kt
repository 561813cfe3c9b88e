/*
 * Reads a unit's smart mailbox items a page at a time and deletes one item by id. Paging values go
 * as query parameters, for example ?offset=20&limit=10, and each page comes back in a
 * ListResponse.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.mailbox.SmartMailBox

import io.reactivex.Observable

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface MailBoxService {
    @GET("me/units/{unitId}/partners/keyceive/mailbox")
    fun getSmartMailBox(
        @Path("unitId") unitId: String,
        @Query("offset") offSet: Int,
        @Query("limit") limit: Int
    ): Observable<ListResponse<SmartMailBox>>

    @DELETE("me/units/{unitId}/partners/keyceive/mailbox/{mailboxId}")
    fun deleteSmartMailBox(@Path("unitId") unitId: String, @Path("mailboxId") mailboxId: String): Observable<SmartMailBox>
}
