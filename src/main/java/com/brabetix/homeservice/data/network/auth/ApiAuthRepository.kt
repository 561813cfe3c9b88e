/*
 * Wraps ApiAuthService for one signed-in session. Every service call gets the ID token held here,
 * and most also get the language. Most methods are thin pass-throughs, and many unwrap a paged
 * envelope's items or data field into a plain list. getHome is the one composed flow. It loads
 * units and turns each into a Home, then fetches projects, menu sections and project announcements
 * in parallel. Each of those results is merged into the same home list, which is emitted again
 * after each step. RuntimeCache is shared state: projects, the profile and the dynamic menu are
 * written there and read back by getAllProjects and getMe, so repeated calls can skip the network.
 */
package com.brabetix.homeservice.data.network.auth

import android.util.Base64

import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.SuggestionRequest
import com.brabetix.homeservice.model.api.Balance
import com.brabetix.homeservice.model.api.Cost
import com.brabetix.homeservice.model.api.Cr
import com.brabetix.homeservice.model.api.Data
import com.brabetix.homeservice.model.api.GoogleAssistant
import com.brabetix.homeservice.model.api.GoogleJwt
import com.brabetix.homeservice.model.api.IBoxInformation
import com.brabetix.homeservice.model.api.IBoxItem
import com.brabetix.homeservice.model.api.Inspection
import com.brabetix.homeservice.model.api.Invoice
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
import com.brabetix.homeservice.model.api.myaccount.invoce.Invoice as UserInvoice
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
import com.brabetix.homeservice.util.observe

import io.reactivex.Completable
import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.Response

import vc.siriventures.hsa.admin.model.api.FileResponse
import vc.siriventures.hsa.admin.model.api.GeneralFileRequest

/**
 * idToken and language are fixed vals, so a changed token or display language needs a new
 * repository instance. Every method here forwards idToken as its first argument. A few calls also
 * leave out language, for example getAllUnits, bindUser, uploadFile, getQR and the notification
 * calls.
 */
class ApiAuthRepository(val idToken: String, val apiService: ApiAuthService, val language: String) {

    val TAG = "ApiAuthRepository"

    /**
     * Sends the customer ID with the token only and hands back the raw response body without
     * parsing it.
     */
    fun bindUser(customerId: String): Observable<ResponseBody> {
        return apiService.bindUser(idToken, customerId)
    }

    /**
     * Can emit up to four times and completes only after all four steps succeed: units, projects,
     * menu and announcements. Subscribers always receive the same mutable list instance, and its
     * homes are changed in place between emissions.
     */
    fun getHome(): Observable<List<Home>> {
        // Runs as soon as getHome is called, not when the returned Observable is subscribed, so
        // the cache is cleared even if nobody subscribes.
        RuntimeCache.clear()
        // Nothing is requested until subscription, and each subscription runs the whole chain
        // again.
        return Observable.create { emitter ->
            val result = arrayListOf<Home>()

            // Flattens the unit list, maps every unit to a Home and collects the results back into
            // one list. An empty unit list still reaches the success callback with an empty list.
            getAllUnits()
                    .observe()
                    .flatMapIterable { list -> list }
                    .map { unit ->
                        createHomeFromUnit(unit)
                    }
                    .toList()
                    .subscribe({ homes ->
                        // units, projects, menu and announcements each count once; complete after all four
                        var completeCount = 0
                        // The first emission carries homes built only from unit data. Project
                        // title, images, coordinates, menu sections and announcements are not set
                        // yet.
                        result.addAll(homes)
                        emitter.onNext(result)
                        // The counter is local to this callback and shared by the three nested
                        // subscriptions. Example: units done → 1, then projects, menu and
                        // announcements finish in any order → 2, 3, 4, and only the callback that
                        // reaches 4 completes the stream.
                        completeCount++

                        getAllProjects()
                                .observe().subscribe({ projects ->
                                    RuntimeCache.projects.addAll(projects)
                                    // Mutates the homes in place, then emits the same list again
                                    // so observers see the added project details. The fetched
                                    // projects are appended to RuntimeCache.projects without the
                                    // identity check that getHomeless performs.
                                    assignProjectToHome(result, projects)
                                    emitter.onNext(result)
                                    completeCount++
                                    if (completeCount == 4) {
                                        emitter.onComplete()
                                    }
                                }, {
                                    // A failure in any one of the three follow-up requests ends
                                    // the stream with that error. Lists emitted before that point
                                    // have already reached the subscriber.
                                    emitter.onError(it)
                                })

                        // Runs in parallel with the project and announcement requests. The menu
                        // map is keyed by unit ID, as the lookup below shows.
                        getMenu()
                                .observe().subscribe({ sections ->
                                    result.forEach { home ->
                                        home.section = sections[home.unitId]
                                    }
                                    // By this point every home's section has been replaced with
                                    // the map entry for its unitId. A home whose unitId is not a
                                    // key gets the map's null result.
                                    emitter.onNext(result)
                                    completeCount++
                                    if (completeCount == 4) {
                                        emitter.onComplete()
                                    }
                                }, {
                                    emitter.onError(it)
                                })

                        // The announcement map is keyed by project ID. A home only gets a value
                        // when its projectId is present, and otherwise keeps whatever announcement
                        // it already had.
                        getAllProjectAnnouncement()
                                .observe().subscribe({ announcements ->
                                    result.forEach { home ->
                                        announcements[home.projectId]?.let { announcement ->
                                            home.announcement = announcement
                                        }
                                    }
                                    emitter.onNext(result)
                                    completeCount++
                                    if (completeCount == 4) {
                                        emitter.onComplete()
                                    }
                                }, {
                                    emitter.onError(it)
                                })
                    }, {
                        // If loading units fails, none of the three follow-up requests are
                        // started.
                        emitter.onError(it)
                    })
        }
    }

    /**
     * A lighter version of getHome: it attaches project details only, skips the menu and
     * announcements, and does not clear RuntimeCache first, so cached projects are reused. It
     * emits once, after projects are attached, and never calls onComplete.
     */
    fun getHomeless(): Observable<List<Home>> {
        val result = arrayListOf<Home>()
        return Observable.create { emitter ->
            getAllUnits()
                    .observe()
                    .flatMapIterable { list -> list }
                    .map { unit ->
                        createHomeFromUnit(unit)
                    }
                    .toList()
                    .subscribe({ homes ->
                        result.addAll(homes)
                        // getAllProjects may answer from RuntimeCache instead of the network,
                        // which is why the next check compares object identity.
                        getAllProjects().observe().subscribe({ projects ->
                            if (projects !== RuntimeCache.projects) {
                                // When getAllProjects returned the cache list itself, adding it to
                                // itself would double every entry, so only a freshly fetched list
                                // is appended.
                                RuntimeCache.projects.addAll(projects)
                            }
                            assignProjectToHome(result, projects)
                            // The single emission already has project details merged in. Homes
                            // whose projectId matched no project keep their unit-only values.
                            emitter.onNext(result)
                        }, {
                            emitter.onError(it)
                        })
                    }, {
                        emitter.onError(it)
                    })
        }
    }

    /**
     * Uses only data from the unit. Project details such as title, images and coordinates are set
     * afterwards by assignProjectToHome.
     */
    private fun createHomeFromUnit(unit: UnitInfo): Home {
        return Home(unit.objectId, "", "", "", unit.address, unit.projectId, 0.0, 0.0, unit.homeAutomationGateway,
                unit.isSupportHomeUpgrade, unit.homeUpgradeRequestId, unit.isTransfer)
    }

    /**
     * For each home, takes the first project whose objectId equals the home's projectId. With
     * duplicate project IDs the earliest wins, and a home with no match is left unchanged.
     */
    private fun assignProjectToHome(homeList: List<Home>, projectList: List<ProjectInfo>) {
        homeList.forEach { home ->
            projectList.firstOrNull { project ->
                project.objectId == home.projectId
            }?.let { project ->
                home.image = project.coverImageUrl
                home.icon = project.iconImageUrl
                home.title = project.name
                home.lat = project.lat
                home.lng = project.long
            }
        }
    }

    /**
     * Unwraps the service envelope so callers receive just the unit list.
     */
    fun getAllUnits(): Observable<List<UnitInfo>> {
        return apiService.getAllUnits(idToken)
                .map { data ->
                    data.items
                }
    }

    /**
     * Returns the cached projects whenever the cache is non-empty, and calls the service
     * otherwise. The fetched path does not write to the cache itself; getHome and getHomeless do
     * that after receiving the list.
     */
    fun getAllProjects(): Observable<List<ProjectInfo>> {
        return if (RuntimeCache.projects.isEmpty()) {
            apiService.getAllProjects(idToken, language)
                    .map { projects ->
                        projects.items
                    }
        } else {
            // Emits the cache list object itself rather than a copy, which is what the identity
            // check in getHomeless relies on.
            Observable.just(RuntimeCache.projects)
        }
    }

    /**
     * Passed through unchanged; the result stays a map of ListResponse values rather than plain
     * lists.
     */
    fun getTodaySummary(): Observable<Map<String, ListResponse<TodaySummary>>> {
        return apiService.getTodaySummary(idToken, language)
    }

    /**
     * Sends a fixed version string and platform value with every request. The returned map is
     * keyed by unit ID, as getHome uses it.
     */
    fun getMenu(): Observable<Map<String, List<Section>>> {
        return apiService.getDynamicButton(idToken, language, "48.8.1", "ANDROID")
                .map { menu ->
                    RuntimeCache.dynamicButton = menu.data
                    menu.data
                }
    }

    /**
     * Passes the paging offset and limit through and returns only the items of the page.
     */
    fun getFamilyAnnouncement(offSet: Int, limit: Int): Observable<List<FamilyAnnouncement>> {
        return apiService.getFamilyAnnouncement(idToken, language, offSet, limit)
                .map { data ->
                    data.items
                }
    }

    /**
     * Unlike the paged announcement calls below, this returns the service map directly, grouped by
     * project ID.
     */
    fun getAllProjectAnnouncement(): Observable<Map<String, List<ProjectAnnouncement>>> {
        return apiService.getAllProjectAnnouncement(idToken, language)
    }

    fun getCentralProjectAnnouncement(offSet: Int, limit: Int): Observable<List<ProjectAnnouncement>> {
        return apiService.getCentralProjectAnnouncement(idToken, language, offSet, limit)
                .map { data ->
                    data.items
                }
    }

    /**
     * Same paging and unwrapping as getCentralProjectAnnouncement, but limited to one project.
     */
    fun getProjectAnnouncement(projectId: String, offSet: Int, limit: Int): Observable<List<ProjectAnnouncement>> {
        return apiService.getProjectAnnouncement(idToken, language, projectId, offSet, limit)
                .map { data ->
                    data.items
                }
    }

    fun getContactCR(unitId: String): Observable<Cr> {
        return apiService.getContact(idToken, language, unitId)
    }

    fun getBalance(unitId: String): Observable<Balance> {
        return apiService.getBalance(idToken, language, unitId)
    }

    fun getInvoicePayable(unitId: String): Observable<List<Invoice>> {
        return apiService.getInvoicePayable(idToken, language, unitId)
    }

    fun getBalanceV2(unitId: String): Observable<BalanceV2> {
        return apiService.getBalanceV2(idToken, language, unitId)
    }

    /**
     * Keeps the ListResponse envelope instead of unwrapping items, so callers can read its paging
     * fields.
     */
    fun getBalanceHistory(unitId: String, offSet: Int, limit: Int): Observable<ListResponse<PaymentHistory>> {
        return apiService.getBalanceHistory(idToken, language, unitId, offSet, limit)
    }

    /**
     * The result element type is the myaccount Invoice, imported as UserInvoice to keep it apart
     * from the api Invoice returned by getInvoicePayable.
     */
    fun getInvoicePayableV2(unitId: String, offSet: Int, limit: Int): Observable<ListResponse<UserInvoice>> {
        return apiService.getInvoicePayableV2(idToken, language, unitId, offSet, limit)
    }

    fun getMyHome(unitId: String): Observable<MyHome> {
        return apiService.getMyHome(idToken, language, unitId)
    }

    fun getMyHomeDocument(unitId: String): Observable<List<MyHomeDocument>> {
        return apiService.getMyHomeDocument(idToken, language, unitId)
                .map { data ->
                    data.items
                }
    }

    fun getTransferDoc(unitId: String): Observable<List<Transfer>> {
        return apiService.getTransferDoc(idToken, language, unitId)
    }

    /**
     * The method name and the service method name differ: getTransferCost calls getCostDoc.
     */
    fun getTransferCost(unitId: String): Observable<Cost> {
        return apiService.getCostDoc(idToken, language, unitId)
    }

    fun getDownpayment(unitId: String): Observable<Downpayment> {
        return apiService.getDownpayment(idToken, language, unitId)
    }

    /**
     * The map returns its input unchanged, so the result is exactly what the service emits.
     */
    fun getMailBox(unitId: String): Observable<MailboxList> {
        return apiService.getMailBox(idToken, language, unitId)
                .map { mailbox ->
                    mailbox
                }
    }

    fun getMailBoxQR(unitId: String): Observable<QRMailbox> {
        return apiService.getMailBoxQR(idToken, language, unitId)
                .map { qr ->
                    qr
                }
    }

    fun appointmentMailbox(unitId: String, request: MailBoxAppointment): Observable<ResponseBody> {
        return apiService.appointmentMailbox(idToken, language, unitId, request)
    }

    /**
     * Sends the rejection for the mailbox item identified by ObjectId within the given unit.
     */
    fun getMailBoxReject(unitId: String, ObjectId: String, request: MailBoxReject): Observable<ResponseBody> {
        return apiService.getMailBoxReject(idToken, language, unitId, ObjectId, request)
    }

    /**
     * Uses getMailBoxReceive with a MailBoxReceiveNew body and no mailbox ID. It is a separate
     * endpoint from getMailBoxRecieve below, which targets one mailboxId.
     */
    fun getMailBoxReceive(unitId: String, request: MailBoxReceiveNew): Observable<ResponseBody> {
        return apiService.getMailBoxReceive(idToken, language, unitId, request)
    }

    fun getMailBoxRecieve(unitId: String, mailboxId: String, request: MailBoxRecieve): Observable<ResponseBody> {
        return apiService.getMailBoxRecieve(idToken, language, unitId, mailboxId, request)
    }

    /**
     * Paged with offset and limit; only the items list is returned.
     */
    fun getMailBoxHistory(unitId: String, offSet: Int, limit: Int): Observable<List<MailBox>> {
        return apiService.getMailBoxHistory(idToken, language, unitId, offSet, limit)
                .map { list ->
                    list.items
                }
    }

    fun getInspection(unitId: String): Observable<List<Inspection>> {
        return apiService.getInspection(idToken, language, unitId)
    }

    fun registerIBox(unitObjectId: String, request: IBoxInformation): Observable<ResponseBody> {
        return apiService.registerIBox(idToken, language, unitObjectId, request)
    }

    /**
     * Takes the unit's objectId, as registerIBox does, and returns one page of items.
     */
    fun getIBox(unitObjectId: String, offSet: Int, limit: Int): Observable<List<IBoxItem>> {
        return apiService.getIBox(idToken, language, unitObjectId, offSet, limit)
                .map { list ->
                    list.items
                }
    }

    /**
     * Serves the profile from RuntimeCache once it has been stored, so only the first call makes a
     * network request until RuntimeCache.me is reset.
     */
    fun getMe(): Observable<Profile> {
        return if (RuntimeCache.me != null) {
            Observable.just(RuntimeCache.me)
        } else {
            apiService.me(idToken, language)
                    .map {
                        // The profile is cached only after a successful response, so a failed
                        // request leaves the cache empty and the next call retries.
                        RuntimeCache.me = it
                        it
                    }
        }
    }

    /**
     * Returns a Completable, so callers learn only whether the request succeeded, with no response
     * body.
     */
    fun requestEditProfile(request: EditProfileRequest): Completable {
        return apiService.requestEditProfile(idToken, language, request)
    }

    fun getQR(): Observable<Data> {
        return apiService.getQR(idToken)
    }

    /**
     * Base64 DEFAULT wraps lines at 76 characters and ends with a newline. For example, 100 bytes
     * encode to 136 characters plus line breaks.
     */
    fun uploadFile(filename: String, byteArray: ByteArray): Observable<List<String>> {
        val base64 = Base64.encodeToString(byteArray, Base64.DEFAULT)
        val uploadFile = UploadFile(filename, base64)
        return apiService.uploadFile(idToken, uploadFile)
    }

    /**
     * Only sends the file name and menu to the service; no file bytes are sent here.
     */
    fun createFileToUpload(filename: String, menu: String): Observable<FileResponse> {
        val generalFileRequest = GeneralFileRequest(filename, menu)
        return apiService.createFileToUpload(idToken, generalFileRequest)
    }

    /**
     * Sends no language, unlike most unit-level calls here.
     */
    fun submitSuggestion(unitId: String, suggestionRequest: SuggestionRequest): Observable<ResponseBody> {
        return apiService.submitSuggestion(idToken, unitId, suggestionRequest)
    }

    /**
     * The argument order is limit then offset, the reverse of the other paged methods. Both
     * numbers are sent as strings, and orderBy and statusId are passed through as given, including
     * null.
     */
    fun getHomeCareHistory(unitId: String, limit: Int, offset: Int, orderBy: String? = null, statusId: String? = null): Observable<ListHomeCareResponse<HomeCareHistory>> {
        return apiService.getHomeCareHistory(idToken, language, unitId, limit.toString(), offset.toString(), orderBy, statusId)
    }

    fun submitHomeCare(unitId: String, homeCareRequest: HomeCareRequest): Observable<ResponseBody> {
        return apiService.submitHomeCare(idToken, language, unitId, homeCareRequest)
    }

    /**
     * Registration is keyed by deviceId; unregisterNotification needs the same deviceId to undo
     * it.
     */
    fun registerNotification(deviceId: String, registerNotificationRequest: RegisterNotificationRequest): Observable<ResponseBody> {
        return apiService.registerNotification(idToken, deviceId, registerNotificationRequest)
    }

    fun unregisterNotification(deviceId: String): Observable<ResponseBody> {
        return apiService.unregisterNotification(idToken, deviceId)
    }

    /**
     * Posts the chat message for the given project and unit, and returns the raw response body.
     */
    fun notifyJuristic(projectId: String, unitId: String, chat: ChatMessage): Observable<ResponseBody> {
        return apiService.notifyJuristic(idToken, projectId, unitId, chat)
    }

    /**
     * The Boolean is sent as the string "true" or "false". The list is unwrapped from the
     * envelope's data field rather than items.
     */
    fun getFacilityBooking(projectId: String, includeCategoryData: Boolean = false): Observable<List<FacilityBooking>> {
        return apiService.getFacilityBooking(idToken, language, projectId, includeCategoryData.toString())
                .map { list ->
                    list.data
                }
    }

    /**
     * Also unwraps the data field, yielding a single CategoryData.
     */
    fun getFacilityBookingById(projectId: String, facilityId: String): Observable<CategoryData> {
        return apiService.getFacilityBookingById(idToken, language, projectId, facilityId)
                .map { data ->
                    data.data
                }
    }

    /**
     * Calls the service method submitFacility; cancelFacilityBooking below needs the unitId and
     * the booking ID.
     */
    fun submitFacilityBooking(projectId: String, unitId: String, request: FacilityBookingRequest): Observable<ResponseBody> {
        return apiService.submitFacility(idToken, language, projectId, unitId, request)
    }

    fun cancelFacilityBooking(unitId: String, bookingId: String): Observable<ResponseBody> {
        return apiService.cancelFacility(idToken, language, unitId, bookingId)
    }

    /**
     * Unwraps the items field into the room list.
     */
    fun getHomeUpgradeList(unitId: String): Observable<List<HomeUpgradeRoom>> {
        return apiService.getHomeUpgradeList(idToken, language, unitId)
                .map { list ->
                    list.items
                }
    }

    fun submitHomeUpgrade(unitId: String, request: HomeUpgradeRequest): Observable<ResponseBody> {
        return apiService.submitHomeUpgrade(idToken, language, unitId, request)
    }

    /**
     * Returns the history object as sent by the service, without unwrapping.
     */
    fun getHomeUpgradeHistory(unitId: String): Observable<HomeUpgradeHistory> {
        return apiService.getHomeUpgradeHistory(idToken, language, unitId)
    }

    /**
     * Unwraps the items field; the request needs only the token and language.
     */
    fun getPopUp(): Observable<List<PopUp>> {
        return apiService.getPopUp(idToken, language)
                .map { popUp ->
                    popUp.items
                }
    }

    fun getVisitorAccessOptions(unitId: String): Observable<VisitorAccessOptions> {
        return apiService.getVisitorAccessOptions(idToken, language, unitId)
    }

    /**
     * Returns the generated access code object directly, not a raw body.
     */
    fun submitVisitorAccess(unitId: String, visitorAccessRequest: VisitorAccessRequest): Observable<VisitorAccessCode> {
        return apiService.submitVisitorAccess(idToken, language, unitId, visitorAccessRequest)
    }

    /**
     * Paged with offset and limit; only the items list is returned.
     */
    fun getVisitorAccessHistory(unitId: String, offSet: Int, limit: Int): Observable<List<VisitorAccessHistory>> {
        return apiService.getVisitorAccessHistory(idToken, language, unitId, offSet, limit)
                .map { data ->
                    data.items
                }
    }

    /**
     * getNearestMaintenancePlan, getMaintenanceDevice and getMaintenancePlan all unwrap the items
     * field of their envelope.
     */
    fun getNearestMaintenancePlan(unitId: String): Observable<List<MaintenancePlan>> {
        return apiService.getNearestMaintenancePlan(idToken, language, unitId)
                .map { data ->
                    data.items
                }
    }

    fun getMaintenanceDevice(unitId: String): Observable<List<MaintenanceDevice>> {
        return apiService.getMaintenanceDevice(idToken, language, unitId)
                .map { data ->
                    data.items
                }
    }

    fun getMaintenancePlan(unitId: String, planId: String): Observable<List<MaintenancePlan>> {
        return apiService.getMaintenancePlan(idToken, language, unitId, planId)
                .map { data ->
                    data.items
                }
    }

    /**
     * Reads the accessory detail, while submitMaintenanceAccessory posts a MaintenanceDetailSubmit
     * body for the same unit and accessory pair.
     */
    fun getMaintenanceAccessory(unitId: String, accessoryId: String): Observable<MaintenanceDetail> {
        return apiService.getMaintenanceAccessory(idToken, language, unitId, accessoryId)
    }

    fun submitMaintenanceAccessory(unitId: String, accessoryId: String, body: MaintenanceDetailSubmit): Observable<ResponseBody> {
        return apiService.submitMaintenanceAccessory(idToken, language, unitId, accessoryId, body)
    }

    /**
     * Lists the linked entries without a unit ID; binding and updating them below do take a
     * unitId.
     */
    fun getGoogleAssistant(): Observable<List<GoogleAssistant>> {
        return apiService.getGoogleAssistant(idToken, language)
                .map { data ->
                    data.items
                }
    }

    fun bindGoogleAssistant(unitId: String, googleJwt: GoogleJwt): Observable<ResponseBody> {
        return apiService.bindGoogleAssistant(idToken, language, unitId, googleJwt)
    }

    fun updateGoogleAssistant(unitId: String, googleId: String, googleAssistant: GoogleAssistant): Observable<ResponseBody> {
        return apiService.updateGoogleAssistant(idToken, language, unitId, googleId, googleAssistant)
    }

    /**
     * Returns the Retrofit Response with no body type, so callers read the HTTP status to tell
     * success from failure.
     */
    fun deleteGoogleAssistant(googleId: String): Observable<Response<Void>> {
        return apiService.deleteGoogleAssistant(idToken, language, googleId)
    }

    fun getSVVHCustomer(unitId: String): Observable<SVVHRegisterCustomer> {
        return apiService.getSVVHCustomer(idToken, language, unitId)
    }

    fun getSVVHPromotion(unitId: String): Observable<SVVHPromotion> {
        return apiService.getSVVHPromotion(idToken, language, unitId)
    }

    /**
     * Unlike the other submit calls, returns a typed registration response rather than a raw body.
     */
    fun submitSVVH(unitId: String, request: SVVHRegisterCustomer): Observable<SVVHRegisterResponse> {
        return apiService.submitSVVH(idToken, language, unitId, request)
    }

    fun registerTrendyWashAccount(unitId: String, request: TrendyWashRegisterCustomer): Observable<ResponseBody> {
        return apiService.registerTrendyWashAccount(idToken, language, unitId, request)
    }

    /**
     * Logging in returns a TrendyWashRegisterCustomer, the same type used for registering an
     * account.
     */
    fun loginTrendyWash(unitId: String, request: TrendyWashLogin): Observable<TrendyWashRegisterCustomer> {
        return apiService.loginTrendyWash(idToken, language, unitId, request)
    }

    fun getTrendyWashWashingMachines(unitId: String): Observable<List<TrendyWashMachine>> {
        return apiService.getTrendyWashWashingMachines(idToken, language, unitId)
    }

    /**
     * Needs the partner user ID in addition to the unit, as the checkout and machine-start calls
     * below also do.
     */
    fun getTrendyWashCredit(unitId: String, trendyWashUserId: String): Observable<TrendyWashCredit> {
        return apiService.getTrendyWashCredit(idToken, language, unitId, trendyWashUserId)
    }

    /**
     * The QR and credit card checkouts take the same request type and return the same response
     * type. They differ only in the service method called.
     */
    fun checkoutTrendyWashPaymentQR(unitId: String, trendyWashUserId: String, request: TrendyWashPaymentGatewayRequest): Observable<TrendyWashPaymentGateWayQR> {
        return apiService.checkoutTrendyWashPaymentQR(idToken, language, unitId, trendyWashUserId, request)
    }

    fun checkoutTrendyWashCreditCard(unitId: String, trendyWashUserId: String, request: TrendyWashPaymentGatewayRequest): Observable<TrendyWashPaymentGateWayQR> {
        return apiService.checkoutTrendyWashCreditCard(idToken, language, unitId, trendyWashUserId, request)
    }

    /**
     * Returns the echoed TrendyWashMachineStart type that the request itself uses.
     */
    fun startTrendyWashMachine(unitId: String, trendyWashUserId: String, machineId: String, request: TrendyWashMachineStart): Observable<TrendyWashMachineStart> {
        return apiService.startTrendyWashMachine(idToken, language, unitId, trendyWashUserId, machineId, request)
    }

    fun getTutorial(menu: String): Observable<List<TutorialPage>> {
        return apiService.getTutorial(idToken, language, menu)
    }

    /**
     * Keeps the ListResponse envelope, like getBalanceHistory, rather than unwrapping the items.
     */
    fun getNewsFeed(offset: Int, limit: Int): Observable<ListResponse<NewsFeed>> {
        return apiService.getNewsFeed(idToken, language, offset, limit)
    }

    /**
     * Unwraps the items field into the list of phone directory groups for one project.
     */
    fun getPhoneDirectory(projectId: String): Observable<List<PhoneDirectoryGroup>> {
        return apiService.getPhoneDirectory(idToken, language, projectId)
                .map { data ->
                    data.items
                }
    }

}
