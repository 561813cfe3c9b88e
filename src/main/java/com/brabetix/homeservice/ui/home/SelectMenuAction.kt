/*
 * Fetches the profile, then asks the view to launch facility booking for the given home and menu
 * with that profile's id.
 */
package com.brabetix.homeservice.ui.home

import com.brabetix.homeservice.data.network.auth.ApiAuthRepository
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.util.observe
import io.reactivex.functions.Consumer

class SelectMenuAction(private val home: Home?, val presenter: HomePresenter, private val menu: Menu) : Function1<ApiAuthRepository?, Unit> {
    override fun invoke(repository: ApiAuthRepository?) {
        val disposable = repository?.getMe()?.observe()?.subscribe(object : Consumer<Profile> {
            override fun accept(profile: Profile) {
                // A null profile id is passed as an empty string.
                presenter.mView?.launchFacilityBookingNext(home!!, menu, profile.objectId ?: "")
            }
        }, SelectMenuErrorConsumer)

        // There is no disposable when the repository is null, so nothing is added.
        disposable?.let {
            presenter.mCompositeDisposable.add(it)
        }
    }
}
