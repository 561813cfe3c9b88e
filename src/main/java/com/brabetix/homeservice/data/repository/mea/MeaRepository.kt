/*
 * Declares the MEA operations for a unit: consent, registering, saving, reading and deleting a CA,
 * and contract, history, billing and message queries. Most methods return RxJava Observables or
 * Completables. registerCA instead reports through the onSuccess and onError lambdas it is given,
 * and showReport acts on a widget supplied by the caller. getCAFromQRCode is synchronous and
 * returns a plain String.
 */
package com.brabetix.homeservice.data.repository.mea

import com.fenriria.energysdk.widget.MEAEnergyWidget
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.SuccessResponse
import com.brabetix.homeservice.model.api.partner.mea.Consent
import com.brabetix.homeservice.model.api.partner.mea.MEAInfo
import com.brabetix.homeservice.model.api.utilities.MeterMenu
import com.brabetix.homeservice.model.api.utilities.mea.MeaBilling
import com.brabetix.homeservice.model.api.utilities.mea.MeaContract
import com.brabetix.homeservice.model.api.utilities.mea.MeaContractAccount
import com.brabetix.homeservice.model.api.utilities.mea.MeaHistory
import com.brabetix.homeservice.model.api.utilities.mea.MeaMessage

import io.reactivex.Completable
import io.reactivex.Observable

import org.json.JSONArray

import retrofit2.Response

interface MeaRepository {

    fun getConsent(): Observable<Response<Consent>>
    fun acceptConsent(): Completable
    /**
     * meaInfo may be null; a failure reaches onError as a JSONArray, and success calls onSuccess
     * with no data.
     */
    fun registerCA(ca: String, projectId: String, meaInfo: MEAInfo?, onSuccess: () -> Unit, onError: (JSONArray) -> Unit)
    fun showReport(widget: MEAEnergyWidget, ca: String)
    fun getMEAInfo(unitId: String): Observable<MEAInfo>
    fun saveCA(unitId: String, ca: String): Observable<MEAInfo>
    /**
     * Takes the raw scanned text and returns the CA found in it, or a string from which the caller
     * can tell none was found.
     */
    fun getCAFromQRCode(code: String): String
    fun deleteCA(unitId: String): Completable

    /**
     * The methods from here on are keyed by unitId, and history, billing and messages also by a
     * contractAccount string, with results wrapped in DataMapResponse or SuccessResponse.
     */
    fun getMeaContract(unitId: String): Observable<DataMapResponse<MeaContract>>
    fun getMeaHistory(unitId: String, contractAccount: String): Observable<DataMapResponse<List<MeaHistory>>>
    fun getMeterMenu(): Observable<DataMapResponse<List<MeterMenu>>>
    fun getMeaBilling(unitId: String, contractAccount: String): Observable<DataMapResponse<MeaBilling>>
    fun getMeaMessage(unitId: String, contractAccount: String): Observable<DataMapResponse<List<MeaMessage>>>
    fun createMeaContract(unitId: String, body: MeaContractAccount): Observable<DataMapResponse<MeaContract>>
    fun deleteMeaContract(unitId: String): Observable<SuccessResponse>
}
