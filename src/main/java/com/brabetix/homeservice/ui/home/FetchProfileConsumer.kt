/*
 * When the profile loads, stores its id and applies its preferences through the view, then has the
 * presenter check app consent.
 */
package com.brabetix.homeservice.ui.home

import com.brabetix.homeservice.model.api.me.Profile
import io.reactivex.functions.Consumer

class FetchProfileConsumer(private val fetchHome: FetchHomeAction): Consumer<Profile> {
    override fun accept(t: Profile) {
        // keep profileId
        fetchHome.presenter.mView?.saveProfileId(t.objectId)

        fetchHome.presenter.mView?.setProfilePreferences(t)

        // check consent
        fetchHome.presenter.checkAppConsent()

    }
}
