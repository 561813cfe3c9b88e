/*
 * Extends the shared consent view and presenter contracts for MEA without adding members.
 */
package com.brabetix.homeservice.ui.electric.mea.consent

import com.brabetix.homeservice.ui.consent.ConsentContract

interface MeaElectricConsentContract {

    interface View : ConsentContract.View
    interface Presenter : ConsentContract.Presenter
}
