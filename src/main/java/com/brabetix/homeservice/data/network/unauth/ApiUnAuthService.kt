/*
 * Declares the Retrofit endpoints used by the repository, each returning an RxJava Observable that
 * makes its request on subscription. Relative paths resolve against the base URL of the shared
 * RetrofitFactory instance. Calls whose content depends on language take it as an Accept-Language
 * header. The download and upload calls take a whole URL per call instead of a fixed path. The
 * companion Factory builds the implementation.
 */
package com.brabetix.homeservice.data.network.unauth

import com.brabetix.homeservice.data.network.RetrofitFactory
import com.brabetix.homeservice.model.api.CitizenIDVerifyResult
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.InviteCode
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.ProjectProgress
import com.brabetix.homeservice.model.api.RegisterNotificationRequest
import com.brabetix.homeservice.model.api.announcement.FamilyAnnouncement
import com.brabetix.homeservice.model.api.announcement.ProjectAnnouncement
import com.brabetix.homeservice.model.api.partner.aqi.Air
import com.brabetix.homeservice.model.menu.HomeCareMenu
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiUnAuthService {

    /**
     * The argument fills the path placeholder, and Retrofit URL-encodes path values by default.
     */
    @GET("customers/verify/citizen/{citizenId_or_passportNo}")
    fun verifyCitizenID(@Path("citizenId_or_passportNo") citizenID: String): Observable<CitizenIDVerifyResult>

    @POST("customers/verify/code")
    fun verifyInviteCode(@Body inviteCode: InviteCode): Observable<DataMapResponse<CitizenIDVerifyResult>>

    /**
     * Paging is by offset and limit, for example offset 20 with limit 10 asks for the third page
     * of ten, and the reply arrives in a ListResponse wrapper.
     */
    @GET("announcements/family")
    fun getFamilyAnnouncement(@Header("Accept-Language") language: String, @Query("offset") offSet: Int,
                              @Query("limit") limit: Int): Observable<ListResponse<FamilyAnnouncement>>

    @GET("projects/{projectId}/partners/brabetix/progresses/building")
    fun getProjectProgress(@Header("Accept-Language") language: String, @Path("projectId") projectId: String): Observable<ProjectProgress>

    @GET("partners/brabetix/homecare/type")
    fun getHomeCareType(@Header("Accept-Language") language: String): Observable<List<HomeCareMenu>>

    /**
     * The request object is serialized by the converter set on the Retrofit instance.
     */
    @PUT("devices/{deviceId}/notification/register")
    fun registerNotification(@Path("deviceId") deviceId : String, @Body registerNotificationRequest: RegisterNotificationRequest) : Observable<ResponseBody>

    @GET
    fun downloadFileWithDynamicUrl(@Url fileUrl: String): Observable<ResponseBody>

    @GET("announcements/{objectId}")
    fun getAnnouncementById(@Header("Accept-Language") language: String, @Path("objectId") objectId: String): Observable<ProjectAnnouncement>

    @GET("projects/{projectId}/partners/weather/aqi")
    fun getAQI(@Header("Accept-Language") language: String,@Path("projectId") projectId: String): Observable<Air>

    @PUT
    fun uploadFile(@Url url: String?, @Body body: RequestBody?): Observable<ResponseBody>


    /**
     * Each create() call asks the shared Retrofit instance for a new proxy implementing this
     * interface.
     */
    companion object Factory {
        fun create(): ApiUnAuthService {
            return RetrofitFactory.instance.create(ApiUnAuthService::class.java)
        }
    }

}
