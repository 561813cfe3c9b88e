/*
 * On start, fetches the privilege button config from Firebase Remote Config and, when it has an
 * icon, passes that icon to the view if one is attached.
 */
package com.brabetix.homeservice.ui.main

import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class MainPresenter : BasePresenterImpl<MainContract.View>(), MainContract.Presenter {

    override fun start() {
        FirebaseRemoteConfigManager().getPrivilegeDynamicButton { button ->
            button.icon?.let { mView?.setPrivilegeButton(it) }
        }
    }

    override fun destroy() {
        mCompositeDisposable.clear()
    }
}
