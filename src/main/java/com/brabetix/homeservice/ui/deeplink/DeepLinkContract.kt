/*
 * Defines the view and presenter contract for deep links. The view exposes one navigation callback
 * per target, and the presenter turns a URI into a web URL or a profile lookup.
 */
package com.brabetix.homeservice.ui.deeplink

import android.net.Uri
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView
import io.reactivex.Single

interface DeepLinkContract {

    interface View: BaseView {
        fun launchWeb(url: String)
        fun launchWebWithToken(url: String)

        fun closeWeb()

        fun launchTrendyWash(customerId: String?)

        fun launchProfile()

        fun launchBookingEPayment(uri: Uri)

        fun launchLatestActivityIfExist()
    }

    interface Presenter: BasePresenter<View> {
        /**
         * useToken defaults to false. When it is true, the view's launchWebWithToken is called
         * instead of launchWeb.
         */
        fun requestLaunchWeb(uri: Uri, useToken: Boolean = false)

        fun fetchMe(): Single<Profile>
    }
}
