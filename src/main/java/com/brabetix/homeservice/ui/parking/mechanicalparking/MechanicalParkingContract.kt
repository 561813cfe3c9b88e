/*
 * Defines the two-way contract for the mechanical parking screen. The presenter pushes summaries,
 * card state, ETAs, alerts and saved-id changes to the View. The View forwards project attachment,
 * scan results and resets to the Presenter.
 */
package com.brabetix.homeservice.ui.parking.mechanicalparking

import com.brabetix.homeservice.model.api.ParkingQueue
import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

interface MechanicalParkingContract {

    interface View : BaseView {
        fun showSummary(queue: List<ParkingQueue>)
        fun enableQRButton()
        fun showCardStatus(myQueue: ParkingQueue)
        fun hideCardStatus()
        fun showMyQueueETA(queueNo: String, eta: Int)
        fun alert(timeToAlert: Int)
        fun save(queueId: String)
        fun clearSave()
    }

    interface Presenter : BasePresenter<View> {
        fun attachParkingQueue(projectId: String)
        fun invokeSummary()
        fun processQRScanning(queueId: String?)
        fun reset()
        var mQueueId: String
    }
}
