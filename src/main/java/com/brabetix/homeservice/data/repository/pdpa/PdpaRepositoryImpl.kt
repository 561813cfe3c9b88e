/*
 * Implements the consent repository by returning the service's Rx streams unchanged, so threading,
 * retries and error handling are left to whoever subscribes.
 */
package com.brabetix.homeservice.data.repository.pdpa

import com.brabetix.homeservice.data.network.auth.PdpaService
import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.pdpa.Consent

import io.reactivex.Completable
import io.reactivex.Observable

class PdpaRepositoryImpl(val pdpaService: PdpaService) : PdpaRepository {

    override fun checkConsentApp(): Observable<DataMapResponse<Consent>> {
        return pdpaService.checkAppConsent()
    }

    override fun acceptAppConsent(consent: Consent): Completable {
        // The consent object is forwarded as given, and no fields are checked or filled in here.
        return pdpaService.aceeptAppConsent(consent)
    }
}
