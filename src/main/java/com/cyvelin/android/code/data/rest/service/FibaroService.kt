/*
 * Retrofit endpoint that posts a body to a caller-supplied URL and hands back only the HTTP status
 * and headers.
 */
package com.cyvelin.android.code.data.rest.service

import io.reactivex.Observable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface FibaroService {
    @POST
    fun startScene(@Url url: String, @Body body: Any): Observable<Response<Void>>
}
