/*
 * Retrofit endpoints whose full URL is chosen at run time. Each one answers with a JSON object
 * inside a Response wrapper. Because of that wrapper, HTTP error codes arrive as normal emissions,
 * so callers must check isSuccessful. Only transport or conversion failures end the Observable
 * with an error.
 */
package com.cyvelin.android.code.data.rest.service

import com.google.gson.JsonObject
import io.reactivex.Observable
import java.util.HashMap
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface GenericNetworkService {

    /**
     * Each params entry is appended as a query parameter. Retrofit throws if any key or value is
     * null.
     */
    @GET
    fun get(@Url url: String,
            @QueryMap params: HashMap<String, String>): Observable<Response<JsonObject>>

    @POST
    fun post(@Url url: String,
             @Body body: Any): Observable<Response<JsonObject>>

    @PUT
    fun put(@Url url: String,
             @Body body: Any): Observable<Response<JsonObject>>

    // Plain @DELETE does not allow a request body in Retrofit
    @HTTP(method = "DELETE", hasBody = true)
    fun delete(@Url url: String,
            @Body body: Any): Observable<Response<JsonObject>>
}
