/*
 * Defines the My Home screen's two sides. The presenter receives the Hut through init, fetches
 * data and handles map requests. The view renders basic info, unit details and documents, toggles
 * the loading indicator and opens the map.
 */
package com.brabetix.homeservice.ui.myhome

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.MyHome
import com.brabetix.homeservice.model.api.MyHomeDocument
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MyHomeContract {

    interface Presenter : BasePresenter<View> {

        fun init(home: Hut)

        fun fetch()

        fun requestToGoogleMap()
    }

    interface View : BaseView {

        fun bindBasicInfo(home: Hut)

        fun bindAdvanceInfo(myHome: MyHome)

        fun bindDocument(documents: List<MyHomeDocument>)

        fun showLoading()

        fun hideLoading()

        fun launchGoogleMap(lat: Double, lng: Double)
    }
}
