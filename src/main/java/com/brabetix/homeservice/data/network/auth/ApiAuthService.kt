/*
 * Declares the Retrofit HTTP contract for the signed-in customer's calls to the home-service
 * backend. It covers profile, units, projects, announcements, mailboxes, facility bookings,
 * balances and invoices, partner services, maintenance plans and notification devices. Callers get
 * a proxy through Factory.create(), which asks the shared RetrofitFactory instance to implement
 * this interface, and then call methods with a token and usually a language code. Each method
 * returns a cold RxJava Observable or Completable, so no request is sent until something
 * subscribes, and every new subscription sends the request again. The interface holds no state
 * between calls.
 */
package com.brabetix.homeservice.data.network.auth

import com.brabetix.homeservice.data.network.RetrofitFactory
import com.brabetix.homeservice.model.SuggestionRequest
import com.brabetix.homeservice.model.api.Balance
import com.brabetix.homeservice.model.api.Cost
import com.brabetix.homeservice.model.api.Cr
import com.brabetix.homeservice.model.api.Data
import com.brabetix.homeservice.model.api.DataGeneric
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.GoogleAssistant
import com.brabetix.homeservice.model.api.GoogleJwt
import com.brabetix.homeservice.model.api.IBoxInformation
import com.brabetix.homeservice.model.api.IBoxItem
import com.brabetix.homeservice.model.api.Inspection
import com.brabetix.homeservice.model.api.Invoice
import com.brabetix.homeservice.model.api.ListDataResponse
import com.brabetix.homeservice.model.api.ListResponse
import com.brabetix.homeservice.model.api.MyHome
import com.brabetix.homeservice.model.api.MyHomeDocument
import com.brabetix.homeservice.model.api.PhoneDirectoryGroup
import com.brabetix.homeservice.model.api.PopUp
import com.brabetix.homeservice.model.api.ProjectInfo
import com.brabetix.homeservice.model.api.RegisterNotificationRequest
import com.brabetix.homeservice.model.api.TodaySummary
import com.brabetix.homeservice.model.api.Transfer
import com.brabetix.homeservice.model.api.UnitInfo
import com.brabetix.homeservice.model.api.UploadFile
import com.brabetix.homeservice.model.api.announcement.FamilyAnnouncement
import com.brabetix.homeservice.model.api.announcement.ProjectAnnouncement
import com.brabetix.homeservice.model.api.chat.ChatMessage
import com.brabetix.homeservice.model.api.downpayment.Downpayment
import com.brabetix.homeservice.model.api.facilitybooking.CategoryData
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBookingRequest
import com.brabetix.homeservice.model.api.homecare.HomeCareHistory
import com.brabetix.homeservice.model.api.homecare.HomeCareRequest
import com.brabetix.homeservice.model.api.homecare.ListHomeCareResponse
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeRequest
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeRoom
import com.brabetix.homeservice.model.api.homeupgrade.history.HomeUpgradeHistory
import com.brabetix.homeservice.model.api.mailbox.MailBox
import com.brabetix.homeservice.model.api.mailbox.MailBoxAppointment
import com.brabetix.homeservice.model.api.mailbox.MailBoxReceiveNew
import com.brabetix.homeservice.model.api.mailbox.MailBoxRecieve
import com.brabetix.homeservice.model.api.mailbox.MailBoxReject
import com.brabetix.homeservice.model.api.mailbox.MailboxList
import com.brabetix.homeservice.model.api.mailbox.QRMailbox
import com.brabetix.homeservice.model.api.maintenance.MaintenanceDetail
import com.brabetix.homeservice.model.api.maintenance.MaintenanceDetailSubmit
import com.brabetix.homeservice.model.api.maintenance.MaintenanceDevice
import com.brabetix.homeservice.model.api.maintenance.MaintenancePlan
import com.brabetix.homeservice.model.api.me.EditProfileRequest
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.api.myaccount.BalanceV2
import com.brabetix.homeservice.model.api.myaccount.PaymentHistory
import com.brabetix.homeservice.model.api.news_feed.NewsFeed
import com.brabetix.homeservice.model.api.partner.svvh.SVVHPromotion
import com.brabetix.homeservice.model.api.partner.svvh.SVVHRegisterCustomer
import com.brabetix.homeservice.model.api.partner.svvh.SVVHRegisterResponse
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashCredit
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashLogin
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachine
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashMachineStart
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGateWayQR
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashPaymentGatewayRequest
import com.brabetix.homeservice.model.api.partner.trendywash.TrendyWashRegisterCustomer
import com.brabetix.homeservice.model.api.tutorial.TutorialPage
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessCode
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessHistory
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessOptions
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessRequest
import com.brabetix.homeservice.model.menu.Section

import io.reactivex.Completable
import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

import vc.siriventures.hsa.admin.model.api.FileResponse
import vc.siriventures.hsa.admin.model.api.GeneralFileRequest

/**
 * Every method takes the token as a plain String and puts it in the Authorization header
 * unchanged; nothing here adds a scheme prefix, so the caller passes the full header value. Most
 * methods also send Accept-Language. bindUser, getAllUnits, notifyJuristic, submitSuggestion,
 * getQR, the two file calls and the two device-notification calls send no language header from
 * here. Relative paths resolve under the Retrofit base URL. Paths that start with a slash resolve
 * from the host root and drop any path the base URL has.
 */
interface ApiAuthService {

    /**
     * Returns the raw ResponseBody rather than a parsed model, so the caller decides whether to
     * read it. As with every body-typed Observable here, a non-2xx status arrives as an error in
     * the stream, not as an emitted value.
     */
    @GET("customers/bind/{customerId}")
    fun bindUser(@Header("Authorization") idToken: String, @Path("customerId") customerId: String): Observable<ResponseBody>

    /**
     * The JSON is turned into Profile by whatever converter the Retrofit instance from
     * RetrofitFactory carries; a shape mismatch shows up as a stream error.
     */
    @GET("me")
    fun me(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String): Observable<Profile>

    /**
     * Takes only the token, so the unit list is requested without an Accept-Language header.
     */
    @GET("me/units")
    fun getAllUnits(@Header("Authorization") idToken: String): Observable<ListResponse<UnitInfo>>

    @GET("me/projects")
    fun getAllProjects(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String): Observable<ListResponse<ProjectInfo>>

    /**
     * The Kotlin parameter is named unitObjectId but fills {unitId}, because Retrofit matches path
     * values by annotation name and not by parameter name. Path values are percent-encoded, so an
     * id such as "a/b" is sent as the single segment "a%2Fb".
     */
    @GET("me/units/{unitId}/information")
    fun getMyHome(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String): Observable<MyHome>

    @GET("me/popups")
    fun getPopUp(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String): Observable<ListResponse<PopUp>>

    /**
     * Paging is done with query parameters added in declaration order. For example, offSet 20 and
     * limit 10 produce "?offset=20&limit=10".
     */
    @GET("me/announcements/central")
    fun getCentralProjectAnnouncement(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Query("offset") offSet: Int, @Query("limit") limit: Int): Observable<ListResponse<ProjectAnnouncement>>

    @GET("me/announcements/family")
    fun getFamilyAnnouncement(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Query("offset") offSet: Int, @Query("limit") limit: Int): Observable<ListResponse<FamilyAnnouncement>>

    /**
     * Unlike the paged central and family calls, this one has no offset or limit. It returns a map
     * whose string keys come from the server, each holding a list of announcements.
     */
    @GET("me/announcements/project")
    fun getAllProjectAnnouncement(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String): Observable<Map<String, List<ProjectAnnouncement>>>

    /**
     * This and the next four unit calls share the same pattern: token, language and unit id in,
     * one parsed model or list out. getTransferDoc returns a bare List rather than a ListResponse
     * wrapper.
     */
    @GET("me/units/{unitId}/partners/brabetix/downpayments")
    fun getDownpayment(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String): Observable<Downpayment>

    @GET("me/units/{unitId}/documents")
    fun getMyHomeDocument(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String): Observable<ListResponse<MyHomeDocument>>

    @GET("me/units/{unitId}/partners/brabetix/cr")
    fun getContact(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String): Observable<Cr>

    @GET("me/units/{unitId}/partners/brabetix/documents/cost/pdf")
    fun getCostDoc(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String): Observable<Cost>

    @GET("me/units/{unitId}/partners/brabetix/documents/transfer")
    fun getTransferDoc(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String): Observable<List<Transfer>>

    /**
     * Paged listing of partner mailbox items for one unit; registerIBox below writes the matching
     * information with PUT.
     */
    @GET("me/units/{unitId}/partners/ibox/mailboxes")
    fun getIBox(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String, @Query("offset") offSet: Int, @Query("limit") limit: Int): Observable<ListResponse<IBoxItem>>

    @PUT("me/units/{unitId}/partners/ibox/information")
    fun registerIBox(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String, @Body request: IBoxInformation): Observable<ResponseBody>

    /**
     * Returns a MailboxList model, not the ListResponse wrapper that the paged history call below
     * uses.
     */
    @GET("me/units/{unitId}/mailboxes")
    fun getMailBox(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String): Observable<MailboxList>

    @GET("me/units/{unitId}/mailboxes/histories")
    fun getMailBoxHistory(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String, @Query("offset") offSet: Int, @Query("limit") limit: Int): Observable<ListResponse<MailBox>>

    @POST("me/units/{unitId}/mailboxes/appointment")
    fun appointmentMailbox(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String, @Body request: MailBoxAppointment): Observable<ResponseBody>

    /**
     * The QR is produced by a GET, so each subscription asks the server to generate a code again.
     */
    @GET("me/units/{unitId}/mailboxes/qr/generate")
    fun getMailBoxQR(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String): Observable<QRMailbox>

    /**
     * Despite its prefix, this method sends a POST with a MailBoxReject body to reject the entry
     * named by mailboxId.
     */
    @POST("me/units/{unitId}/mailboxes/{mailboxId}/reject")
    fun getMailBoxReject(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String, @Path("mailboxId") mailboxId: String, @Body request: MailBoxReject): Observable<ResponseBody>

    /**
     * The path has no mailbox id and the body is MailBoxReceiveNew. This is a different URL and
     * body type from getMailBoxRecieve just below, so the two are not interchangeable.
     */
    @POST("me/units/{unitId}/mailboxes/receive")
    fun getMailBoxReceive(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Body request: MailBoxReceiveNew): Observable<ResponseBody>

    /**
     * Answers one mailbox entry: received (status SUCCESS) or refused by the recipient, with a note.
     */
    @POST("me/units/{unitId}/mailboxes/{mailboxId}/receive")
    fun getMailBoxRecieve(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Path("mailboxId") mailboxId: String, @Body request: MailBoxRecieve): Observable<ResponseBody>

    @POST("me/units/{unitId}/partners/appy/facilities/bookings/{bookingId}/cancel")
    fun cancelFacility(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Path("bookingId") bookingId: String): Observable<ResponseBody>

    /**
     * Scoped by project, not unit. includeCategoryData is a String sent as written, so passing
     * "true" yields "?includeCategoryData=true".
     */
    @GET("projects/{projectId}/partners/appy/units/bookings")
    fun getFacilityBooking(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("projectId") projectId: String, @Query("includeCategoryData") includeCategoryData: String): Observable<ListDataResponse<FacilityBooking>>

    /**
     * The CategoryData result arrives inside the DataGeneric wrapper, which the caller has to
     * unwrap.
     */
    @GET("projects/{projectId}/partners/appy/units/bookings/{facilityId}")
    fun getFacilityBookingById(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("projectId") projectId: String, @Path("facilityId") facilityId: String): Observable<DataGeneric<CategoryData>>

    /**
     * Needs both the project id and the unit id in the path, unlike the cancel call, which takes
     * only the unit and booking ids.
     */
    @POST("projects/{projectId}/partners/appy/units/bookings/unit/{unitId}")
    fun submitFacility(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("projectId") projectId: String, @Path("unitId") unitId: String, @Body request: FacilityBookingRequest): Observable<ResponseBody>

    /**
     * The leading slash makes this resolve from the host root. A base URL ending in /api/ would
     * still produce /v1/me/unit/... on the same host, and the path uses a different unit segment
     * from the me/units family.
     */
    @GET("/v1/me/unit/{unit_objectid}/balance")
    fun getBalance(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unit_objectid") unitObjectId: String): Observable<Balance>

    /**
     * A relative-path balance call with its own BalanceV2 shape, separate from the host-root
     * getBalance above.
     */
    @GET("me/units/{unitId}/partners/plus/balances")
    fun getBalanceV2(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String): Observable<BalanceV2>

    @GET("me/units/{unitId}/partners/plus/balances/histories")
    fun getBalanceHistory(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String, @Query("offset") offSet: Int, @Query("limit") limit: Int): Observable<ListResponse<PaymentHistory>>

    /**
     * Also a host-root path, returning a bare List of the Invoice model imported at the top of
     * this file.
     */
    @GET("/v1/me/unit/{unit_objectid}/balance/invoice/payable")
    fun getInvoicePayable(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unit_objectid") unitObjectId: String): Observable<List<Invoice>>

    /**
     * Uses a fully qualified Invoice type because the short name is already taken by the other
     * imported Invoice. A Kotlin caller that omits isPaid, as in getInvoicePayableV2(token, lang,
     * id, 0, 20), sends "isPaid=false".
     */
    @GET("me/units/{unitId}/partners/plus/invoices")
    fun getInvoicePayableV2(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String, @Query("offset") offSet: Int, @Query("limit") limit: Int, @Query("isPaid") isPaid: Boolean = false): Observable<ListResponse<com.brabetix.homeservice.model.api.myaccount.invoce.Invoice>>

    /**
     * Project-scoped, like getProjectAnnouncement below, so it needs a project id rather than a
     * unit id.
     */
    @GET("projects/{projectId}/directories/phones")
    fun getPhoneDirectory(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("projectId") projectId: String): Observable<ListResponse<PhoneDirectoryGroup>>

    /**
     * This paged, project-id version differs from getAllProjectAnnouncement, which has no paging
     * and returns a map.
     */
    @GET("projects/{projectId}/announcements/project")
    fun getProjectAnnouncement(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("projectId") projectId: String, @Query("offset") offSet: Int, @Query("limit") limit: Int): Observable<ListResponse<ProjectAnnouncement>>

    /**
     * Sends no Accept-Language header. The project and unit ids are the last two path segments,
     * filled by name.
     */
    @POST("notifications/chat/{projectId}/{unitId}")
    fun notifyJuristic(@Header("Authorization") idToken: String, @Path("projectId") projectId: String, @Path("unitId") unitObjectId: String, @Body chat: ChatMessage): Observable<ResponseBody>

    @GET("me/units/{unitId}/partners/brabetix/defects")
    fun getInspection(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String): Observable<List<Inspection>>

    /**
     * Carries no language header, and its only result is the raw response body.
     */
    @POST("me/units/{unitId}/suggestions")
    fun submitSuggestion(@Header("Authorization") idToken: String, @Path("unitId") unitObjectId: String, @Body request: SuggestionRequest): Observable<ResponseBody>

    @GET("me/partners/brabetix/lounge/qr")
    fun getQR(@Header("Authorization") idToken: String): Observable<Data>

    /**
     * Kotlin callers get a deprecation warning pointing to createFileToUpload. The leading slash
     * sends this call to the host root, and the response is parsed as a list of strings.
     */
    @POST("/v1/file")
    @Deprecated("use createFileToUpload() instead")
    fun uploadFile(@Header("Authorization") idToken: String, @Body uploadFile: UploadFile): Observable<List<String>>

    /**
     * The request and response types come from a separate model package; the relative path
     * resolves under the base URL.
     */
    @POST("files")
    fun createFileToUpload(@Header("Authorization") idToken: String, @Body fileRequest: GeneralFileRequest): Observable<FileResponse>

    /**
     * Registration is a PUT and unregisterNotification is a DELETE on the same path, both keyed by
     * deviceId.
     */
    @PUT("devices/{deviceId}/notification/register")
    fun registerNotification(@Header("Authorization") idToken: String, @Path("deviceId") deviceId: String, @Body registerNotificationRequest: RegisterNotificationRequest): Observable<ResponseBody>

    @DELETE("devices/{deviceId}/notification/register")
    fun unregisterNotification(@Header("Authorization") idToken: String, @Path("deviceId") deviceId: String): Observable<ResponseBody>

    /**
     * A Completable finishes on a 2xx status and discards any body; any other status, or a network
     * failure, ends it with an error.
     */
    @POST("me/request/profile")
    fun requestEditProfile(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Body request: EditProfileRequest): Completable

    /**
     * This and the next five calls form the washing-machine partner flow under one unit. Login
     * returns the same customer type that registration posts.
     */
    @POST("me/units/{unitId}/partners/trendyWash/users/register")
    fun registerTrendyWashAccount(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Body request: TrendyWashRegisterCustomer): Observable<ResponseBody>

    @POST("me/units/{unitId}/partners/trendyWash/users/login")
    fun loginTrendyWash(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Body request: TrendyWashLogin): Observable<TrendyWashRegisterCustomer>

    @GET("me/units/{unitId}/partners/trendyWash/machines")
    fun getTrendyWashWashingMachines(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String): Observable<List<TrendyWashMachine>>

    /**
     * Keyed by the partner user id as well as the unit, so the caller has to already hold that id.
     */
    @GET("me/units/{unitId}/partners/trendyWash/users/{trendyWashUserId}/credit")
    fun getTrendyWashCredit(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Path("trendyWashUserId") trendyWashUserId: String): Observable<TrendyWashCredit>

    /**
     * Three path values are filled by name. The response is parsed as the same
     * TrendyWashMachineStart type that is sent as the body.
     */
    @PATCH("me/units/{unitId}/partners/trendyWash/users/{trendyWashUserId}/{machineNo}/start")
    fun startTrendyWashMachine(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Path("trendyWashUserId") trendyWashUserId: String, @Path("machineNo") machineNo: String, @Body request: TrendyWashMachineStart): Observable<TrendyWashMachineStart>

    /**
     * The credit-card top-up and the QR top-up below take the same request type and return the
     * same response type; only the last path segment differs.
     */
    @POST("me/units/{unitId}/partners/trendyWash/users/{trendyWashUserId}/topup/creditcard")
    fun checkoutTrendyWashCreditCard(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Path("trendyWashUserId") trendyWashUserId: String, @Body request: TrendyWashPaymentGatewayRequest): Observable<TrendyWashPaymentGateWayQR>

    @POST("me/units/{unitId}/partners/trendyWash/users/{trendyWashUserId}/topup/qrpromptpay")
    fun checkoutTrendyWashPaymentQR(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Path("trendyWashUserId") trendyWashUserId: String, @Body request: TrendyWashPaymentGatewayRequest): Observable<TrendyWashPaymentGateWayQR>

    /**
     * Hospital partner calls. submitSVVH posts the same SVVHRegisterCustomer type that this GET
     * returns, so a fetched record can be sent back after it is edited.
     */
    @GET("me/units/{unitId}/partners/samitivej/hospital/informations/customer")
    fun getSVVHCustomer(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String): Observable<SVVHRegisterCustomer>

    @GET("me/units/{unitId}/partners/samitivej/hospital/promotion")
    fun getSVVHPromotion(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String): Observable<SVVHPromotion>

    @POST("me/units/{unitId}/partners/samitivej/hospital/generates/request")
    fun submitSVVH(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Body request: SVVHRegisterCustomer): Observable<SVVHRegisterResponse>

    /**
     * The home-automation upgrade room list; the latest order and new orders are the next two
     * calls under the same upgrades path.
     */
    @GET("me/units/{unitId}/upgrades/home/automation/rooms")
    fun getHomeUpgradeList(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String): Observable<ListResponse<HomeUpgradeRoom>>

    @GET("me/units/{unitId}/upgrades/home/automation/orders/latest")
    fun getHomeUpgradeHistory(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String): Observable<HomeUpgradeHistory>

    @POST("me/units/{unitId}/upgrades/home/automation/orders")
    fun submitHomeUpgrade(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Body request: HomeUpgradeRequest): Observable<ResponseBody>

    /**
     * The same path as getHomeCareHistory, but as a POST with a HomeCareRequest body.
     */
    @POST("me/units/{unitId}/partners/brabetix/homecare")
    fun submitHomeCare(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String, @Body request: HomeCareRequest): Observable<ResponseBody>

    /**
     * limit and offset are Strings here and are declared in the reverse order of the other paged
     * calls. orderBy and statusId may be null, and Retrofit leaves a null query parameter out of
     * the URL.
     */
    @GET("me/units/{unitId}/partners/brabetix/homecare")
    fun getHomeCareHistory(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitObjectId: String, @Query("limit") limit: String, @Query("offset") offset: String, @Query("orderBy") orderBy: String?, @Query("statusId") statusId: String?): Observable<ListHomeCareResponse<HomeCareHistory>>

    /**
     * The visitor calls below share this unit path; the submit call returns the generated access
     * code.
     */
    @GET("me/units/{unitId}/partners/teohong/visitors/feed/histories")
    fun getVisitorAccessHistory(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Query("offset") offSet: Int, @Query("limit") limit: Int): Observable<ListResponse<VisitorAccessHistory>>

    @GET("me/units/{unitId}/partners/teohong/visitors/settings")
    fun getVisitorAccessOptions(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String): Observable<VisitorAccessOptions>

    @POST("me/units/{unitId}/partners/teohong/visitors")
    fun submitVisitorAccess(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Body request: VisitorAccessRequest): Observable<VisitorAccessCode>

    /**
     * The result is a map whose keys come from the server, with each value a ListResponse of
     * summary items.
     */
    @GET("me/today/summary")
    fun getTodaySummary(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String): Observable<Map<String, ListResponse<TodaySummary>>>

    /**
     * Adds the app-version and app-platform headers next to the token and language, so the server
     * receives the client version and platform with this request.
     */
    @GET("me/dynamics/buttons/homes")
    fun getDynamicButton(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Header("app-version") version: String, @Header("app-platform") platform: String): Observable<DataMapResponse<MutableMap<String, MutableList<Section>>>>

    /**
     * Binds a token, sent as the GoogleJwt body, to a unit with PUT; the update and delete calls
     * below use the googleId path segment.
     */
    @PUT("me/google/assistants/units/{unitId}")
    fun bindGoogleAssistant(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Body body: GoogleJwt): Observable<ResponseBody>

    @GET("me/google/assistants")
    fun getGoogleAssistant(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String): Observable<ListResponse<GoogleAssistant>>

    /**
     * Because the type is Response<Void>, the stream emits for any HTTP status, and the caller
     * must check isSuccessful itself. Only network or adapter failures arrive as errors.
     */
    @DELETE("me/google/assistants/{googleId}/signout")
    fun deleteGoogleAssistant(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("googleId") googleId: String): Observable<Response<Void>>

    /**
     * The parameter order (unitId, then googleId) is the reverse of the path order, which is
     * harmless because Retrofit fills each placeholder by its annotation name.
     */
    @PATCH("me/google/assistants/{googleId}/units/{unitId}")
    fun updateGoogleAssistant(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Path("googleId") googleId: String, @Body body: GoogleAssistant): Observable<ResponseBody>

    /**
     * The menu value becomes one path segment and is percent-encoded like every other path value.
     */
    @GET("me/buttons/{menu}/tutorial")
    fun getTutorial(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("menu") menu: String): Observable<List<TutorialPage>>

    @GET("me/news-feed")
    fun getNewsFeed(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Query("offset") offset: Int, @Query("limit") limit: Int): Observable<ListResponse<NewsFeed>>

    /**
     * This uses the fixed segment "near". getMaintenancePlan with planId "near" builds the same
     * URL.
     */
    @GET("me/units/{unitId}/partners/brabetix/maintenances/preventive/plans/near")
    fun getNearestMaintenancePlan(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String): Observable<ListResponse<MaintenancePlan>>


    /**
     * The same base path as the plan calls but without a trailing segment, and it parses the
     * result as a list of devices.
     */
    @GET("me/units/{unitId}/partners/brabetix/maintenances/preventive/plans")
    fun getMaintenanceDevice(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String): Observable<ListResponse<MaintenanceDevice>>

    @GET("me/units/{unitId}/partners/brabetix/maintenances/preventive/plans/{planId}")
    fun getMaintenancePlan(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Path("planId") planId: String): Observable<ListResponse<MaintenancePlan>>

    /**
     * Reads one accessory's detail; submitMaintenanceAccessory below sends a status change for the
     * same accessory with PATCH.
     */
    @GET("me/units/{unitId}/partners/brabetix/maintenances/preventive/accessories/{accessoryId}")
    fun getMaintenanceAccessory(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Path("accessoryId") accessoryid: String): Observable<MaintenanceDetail>

    @PATCH("me/units/{unitId}/partners/brabetix/maintenances/preventive/accessories/{accessoryId}/status")
    fun submitMaintenanceAccessory(@Header("Authorization") idToken: String, @Header("Accept-Language") language: String, @Path("unitId") unitId: String, @Path("accessoryId") accessoryid: String, @Body body: MaintenanceDetailSubmit): Observable<ResponseBody>

    /**
     * The companion is named Factory, so ApiAuthService.create() and
     * ApiAuthService.Factory.create() reach the same function.
     */
    companion object Factory {
        // Each call builds a new proxy from the shared Retrofit instance, so base URL, converter
        // and client settings come from there. The Observable and Completable return types work
        // only if that instance has an RxJava call adapter; otherwise Retrofit throws when a
        // method is first set up.
        fun create(): ApiAuthService = RetrofitFactory.instance.create(ApiAuthService::class.java)
    }
}
