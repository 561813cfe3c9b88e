/*
 * Declares the Retrofit endpoints for logging in, listing components by kind and switching scenes,
 * groups and lights on or off, each returned as an RxJava Observable. Paths are relative to the
 * client's base URL; when AuthorizeInterceptor handles a call, it replaces only the scheme, host
 * and port.
 */
package vc.siriventures.bathome.service

import io.reactivex.Observable

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

import vc.siriventures.bathome.model.BAtHomeComponent

interface ApiService {

    /**
     * Username and password go as separate multipart parts, and the raw response body is returned
     * without parsing.
     */
    @Multipart
    @POST("login")
    fun login(@Part("username") username: RequestBody,
              @Part("password") password: RequestBody): Observable<ResponseBody>

    @GET("bathome/api/list/components")
    fun getAllComponents(): Observable<List<BAtHomeComponent>>

    @GET("bathome/api/list/scenarios")
    fun getScenes(): Observable<List<BAtHomeComponent>>

    @GET("bathome/api/list/lights")
    fun getLights(): Observable<List<BAtHomeComponent>>

    @GET("bathome/api/list/ac")
    fun getACs(): Observable<List<BAtHomeComponent>>

    /**
     * The id is put into the path, and the POST has no request body; the other switch calls below
     * work the same way.
     */
    @POST("bathome/api/scenario/{sceneId}")
    fun turnOnScene(@Path("sceneId") sceneId: String): Observable<ResponseBody>

    @POST("bathome/api/group-on/{groupId}")
    fun turnOnGroup(@Path("groupId") groupId: String): Observable<ResponseBody>

    @POST("bathome/api/group-off/{groupId}")
    fun turnOffGroup(@Path("groupId") groupId: String): Observable<ResponseBody>

    @POST("bathome/api/light-on/{lightId}")
    fun turnOnLight(@Path("lightId") lightId: String): Observable<ResponseBody>

    @POST("bathome/api/light-off/{lightId}")
    fun turnOffLight(@Path("lightId") lightId: String): Observable<ResponseBody>
}
