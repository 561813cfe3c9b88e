/*
 * The contract defines both sides of the my-home screen. The View binds unit info, the image and
 * documents, opens the map and toggles loading. The Presenter takes the Hut through init and
 * declares suspend getMyHome and getDocument along with the map request.
 */
package com.brabetix.homeservice.ui.my_home

import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.MyHome
import com.brabetix.homeservice.model.api.MyHomeDocument
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MyHomeMainContract {
    interface View : BaseView{
        fun bindUnitInfo(myHome: MyHome)
        fun bindUnitImage(home: Hut)
        fun bindDocument(documentList: List<MyHomeDocument>)
        fun launchGoogleMap(lat: Double, lng: Double)
        fun showLoading()
        fun hideLoading()
    }

    interface Presenter: BasePresenter<View>{
        suspend fun getMyHome()
        suspend fun getDocument()
        fun init(home: Hut)
        fun requestToGoogleMap()
    }
}
