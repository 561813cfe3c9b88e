/*
 * Implements MeaRepository by forwarding most calls to MEAService and routing CA registration and
 * report display through the MEAEnergy SDK singleton. The constructor configures that singleton
 * with the API key, client code and production environment. Creating an instance therefore changes
 * process-wide SDK state, and that has to happen before registerCA runs. The network methods
 * return the service's Observables and Completables unchanged. getCAFromQRCode parses the text
 * locally through processQR and makes no request.
 */
package com.brabetix.homeservice.data.repository.mea

import com.fenriria.energysdk.common.Env
import com.fenriria.energysdk.common.MEAEnergyWidgetCallback
import com.fenriria.energysdk.service.MEAEnergy
import com.fenriria.energysdk.service.common.MEAEnergyCallback
import com.fenriria.energysdk.widget.MEAEnergyWidget
import com.brabetix.homeservice.data.network.auth.MEAService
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
import org.json.JSONObject

import retrofit2.Response

class MeaRepositoryImpl(apiKey: String, clientCode: String, val meaService: MEAService) : MeaRepository {
    init {
        // registerCA later calls getInstance() without credentials, so they are set here. A second
        // instance overwrites the key and client code for every user of the singleton.
        MEAEnergy.getInstance().apply {
            setAPIKey(apiKey, clientCode)
            setEnv(Env.PRODUCTION)
        }
    }

    override fun getConsent(): Observable<Response<Consent>> {
        return meaService.getMEAConsent()
    }

    override fun acceptConsent(): Completable {
        return meaService.acceptMEAConsent()
    }

    override fun registerCA(ca: String, projectId: String, meaInfo: MEAInfo?, onSuccess: () -> Unit, onError: (JSONArray) -> Unit) {
        // Project names fall back to empty strings when meaInfo or a field is null. The SDK's
        // JSONObject payload is discarded, and only the signal reaches onSuccess.
        MEAEnergy.getInstance().registerCA(ca, projectId, meaInfo?.projectNameTh.orEmpty(), meaInfo?.projectNameEn.orEmpty(), meaInfo?.projectAddressTh ?: "test", meaInfo?.projectAddressEn ?: "test", object : MEAEnergyCallback {
            override fun onFail(error: JSONArray) {
                onError(error)
            }

            override fun onSuccess(data: JSONObject) {
                onSuccess()
            }
        })
    }

    override fun showReport(widget: MEAEnergyWidget, ca: String) {
        widget.initCA(ca, object : MEAEnergyWidgetCallback {
            override fun onDone() {
            }

            override fun onFail(error: JSONArray) {
            }
        })
    }

    override fun getMEAInfo(unitId: String): Observable<MEAInfo> {
        return meaService.getMEAInfo(unitId)
    }

    override fun saveCA(unitId: String, ca: String): Observable<MEAInfo> {
        // Only contractAccountId is filled on the request body; every other MEAInfo field keeps
        // its constructor default.
        return meaService.saveCA(unitId, MEAInfo(contractAccountId = ca))
    }

    override fun getCAFromQRCode(code: String): String {
        // Returns an empty string rather than throwing when the QR text has the wrong shape.
        return processQR(code)
    }

    override fun deleteCA(unitId: String): Completable {
        return meaService.deleteCA(unitId)
    }

    override fun getMeaContract(unitId: String): Observable<DataMapResponse<MeaContract>> {
        return meaService.getMeaContract(unitId)
    }

    override fun getMeaHistory(unitId: String, contractAccount: String): Observable<DataMapResponse<List<MeaHistory>>> {
        return meaService.getMeaHistory(unitId, contractAccount)
    }

    override fun getMeterMenu(): Observable<DataMapResponse<List<MeterMenu>>> {
        return meaService.getMeterMenu()
    }

    override fun getMeaBilling(unitId: String, contractAccount: String): Observable<DataMapResponse<MeaBilling>> {
        return meaService.getMeaBilling(unitId, contractAccount)
    }

    override fun getMeaMessage(unitId: String, contractAccount: String): Observable<DataMapResponse<List<MeaMessage>>> {
        return meaService.getMeaMessage(unitId, contractAccount)
    }

    override fun createMeaContract(unitId: String, body: MeaContractAccount): Observable<DataMapResponse<MeaContract>>{
        return meaService.createMeaContract(unitId, body)
    }

    override fun deleteMeaContract(unitId: String): Observable<SuccessResponse>{
        return meaService.deleteMeaContract(unitId)
    }

    // The CA is the first 9 characters of the second line of a 4-line QR code
    private fun processQR(qrCodeString: String): String {
        // Splits on carriage returns only and drops trailing empty pieces. For example,
        // "A\rB\rC\rD\r" splits into five pieces whose last is empty, leaving four. Empty pieces
        // in the middle are kept, so "A\r\rC\rD" still has four, with an empty second line.
        val lst = qrCodeString.split("\r").dropLastWhile { it.isEmpty() }.toTypedArray()
        // The size check comes first so lst[1] exists. Three or five lines yield "". The length
        // bound keeps substring(0, 9) from throwing on a short second line.
        return if (lst.size == 4 && lst[1].length >= 9) {
            // A second line shorter than 9 characters yields ""; e.g. "123456789XYZ" gives
            // "123456789".
            lst[1].substring(0, 9)
        } else ""

    }
}
