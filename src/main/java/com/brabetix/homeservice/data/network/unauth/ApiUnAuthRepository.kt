/*
 * Wraps the HTTP service for endpoints called without a signed-in user and passes it the language
 * given at construction. Most methods return the service's Observable unchanged, so nothing runs
 * until a caller subscribes. The family announcement list is unwrapped to its items. The home-care
 * type list is the only call that subscribes on its own: it keeps its result in the shared
 * RuntimeCache and answers later calls from that cache through callbacks.
 */
package com.brabetix.homeservice.data.network.unauth

import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.model.api.CitizenIDVerifyResult
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.InviteCode
import com.brabetix.homeservice.model.api.ProjectProgress
import com.brabetix.homeservice.model.api.RegisterNotificationRequest
import com.brabetix.homeservice.model.api.announcement.FamilyAnnouncement
import com.brabetix.homeservice.model.api.announcement.ProjectAnnouncement
import com.brabetix.homeservice.model.api.partner.aqi.Air
import com.brabetix.homeservice.model.menu.HomeCareMenu
import com.brabetix.homeservice.util.observe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * The language string is sent with every call that takes an Accept-Language header, so one
 * instance serves a single language.
 */
class ApiUnAuthRepository(val apiService: ApiUnAuthService, val language: String) {

    fun verifyCitizenId(citizenId: String): Observable<CitizenIDVerifyResult> {
        return apiService.verifyCitizenID(citizenId)
    }

    fun verifyInviteCode(inviteCode: InviteCode): Observable<DataMapResponse<CitizenIDVerifyResult>> {
        return apiService.verifyInviteCode(inviteCode)
                .map { it }
    }

    /**
     * offSet and limit go to the server as query parameters, and subscribers get only the list
     * inside the response wrapper.
     */
    fun getFamilyAnnouncement(offSet: Int, limit: Int): Observable<List<FamilyAnnouncement>> {
        return apiService.getFamilyAnnouncement(language, offSet, limit)
                .map { it.items }
    }

    fun getProjectProgress(projectId: String): Observable<ProjectProgress> {
        return apiService.getProjectProgress(language,projectId)
    }

    /**
     * Fetches the list only while RuntimeCache.homeCareType is empty; an empty reply leaves the
     * cache empty, so the next call fetches again.
     */
    fun getHomeCareType(onSuccess: (List<HomeCareMenu>) -> Unit, onFail: (error: Throwable) -> Unit): Disposable? {
        if (RuntimeCache.homeCareType.isEmpty()) {
            return apiService.getHomeCareType(language)
                    .observe()
                    .subscribe(
                            { orderResponseList ->
                                RuntimeCache.homeCareType.addAll(orderResponseList)
                                onSuccess(orderResponseList)
                            },
                            { onFail(it) }
                    )
        } else {
            // Already cached: answer synchronously without a request
            onSuccess(RuntimeCache.homeCareType)
            // Null means no request is in flight, so callers must allow for a null Disposable
            // before disposing.
            return null
        }
    }
    fun registerNotification(deviceId: String, registerNotificationRequest: RegisterNotificationRequest): Observable<ResponseBody> {
        return apiService.registerNotification(deviceId, registerNotificationRequest)
    }

    fun downloadFileWithDynamicUrl(fileUrl: String): Observable<ResponseBody> {
        return apiService.downloadFileWithDynamicUrl(fileUrl)
    }

    fun getAnnouncementById(objectId: String): Observable<ProjectAnnouncement> {
        return apiService.getAnnouncementById(language, objectId)
    }

    fun getAQI(projectId: String): Observable<Air> {
        return apiService.getAQI(language,projectId)
    }

    /**
     * The raw bytes are sent as an octet-stream body with PUT to the given URL, which replaces the
     * base URL path.
     */
    fun uploadFile(url : String, data: ByteArray): Observable<ResponseBody> {
        val type = "application/octet-stream".toMediaType()
        val body = data.toRequestBody(type)
        return apiService.uploadFile(url, body)
    }


}
