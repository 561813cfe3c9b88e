/*
 * Declares the consent operations: fetching the app's current consent record and submitting an
 * accepted consent, both as Rx streams.
 */
package com.brabetix.homeservice.data.repository.pdpa

import com.brabetix.homeservice.model.api.DataMapResponse
import com.brabetix.homeservice.model.api.pdpa.Consent

import io.reactivex.Completable
import io.reactivex.Observable

interface PdpaRepository {

    fun checkConsentApp(): Observable<DataMapResponse<Consent>>

    fun acceptAppConsent(consent: Consent): Completable
}
