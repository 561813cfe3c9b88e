/*
 * Reuses the shared consent view and presenter contracts for the visitor-pass consent screen,
 * adding no members of its own.
 */
package com.brabetix.homeservice.ui.visitor.pass.consent

import com.brabetix.homeservice.ui.consent.ConsentContract

interface VisitorPassConsentContract {

    interface View : ConsentContract.View

    interface Presenter : ConsentContract.Presenter

}
