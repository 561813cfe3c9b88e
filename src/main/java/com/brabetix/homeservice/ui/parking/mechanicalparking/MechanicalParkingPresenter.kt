/*
 * Keeps the latest active queue from a database listener and decides on each update whether to
 * show the user's own entry or the overall summary. mQueueId links the two: when it is set, every
 * update re-runs the scan logic for it. isReady and isAlert track the change to Ready so that the
 * arrival notification fires once, immediately, instead of being rescheduled from the estimate
 * again.
 */
package com.brabetix.homeservice.ui.parking.mechanicalparking

import com.brabetix.homeservice.data.network.firebase.FirebaseDatabaseManager
import com.brabetix.homeservice.model.api.ParkingQueue
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class MechanicalParkingPresenter: BasePresenterImpl<MechanicalParkingContract.View>(), MechanicalParkingContract.Presenter {

    override var mQueueId: String = ""

    private val mDb = FirebaseDatabaseManager()
    private var mQueue: List<ParkingQueue>? = null

    private var isReady: Boolean = false
    private var isAlert: Boolean = false

    override fun start() {
        mView?.hideCardStatus()
    }

    override fun destroy() {
        mDb.detachParkingQueue()
    }

    override fun attachParkingQueue(projectId: String) {
        mDb.attachParkingQueue(projectId)  { queue ->
            mQueue = queue.filterNot { it.processStatus == "Done" || it.processStatus == "Cancel" }
            mView?.enableQRButton()

            if (mQueueId.isNotEmpty()) {
                processQRScanning(mQueueId)
            } else {
                invokeSummary()
            }
        }
    }

    override fun invokeSummary() {
        mQueue?.let {
            mView?.showSummary(it)
        }
    }

    override fun processQRScanning(queueId: String?) {
        if (queueId != null) {
            mQueueId = queueId
            mView?.save(mQueueId)

            // Ids are compared as strings, so a numeric queueId matches its scanned text. No match
            // means the entry is no longer active, so the saved id is cleared and the summary
            // returns.
            mQueue?.firstOrNull { it.queueId.toString() == queueId }?.let {

                // Alert immediately when the car has just become ready
                if (!isReady && it.processStatus == "Ready") {
                    isAlert = true
                    mView?.alert(0)
                }
                isReady = it.processStatus == "Ready"

                mView?.showCardStatus(it)
                mView?.showMyQueueETA(it.queueNo ?: "", it.estimateTime)
                // Until an immediate alert has fired, each update reschedules the alert at the
                // current estimate, for example 8 minutes ahead.
                if (!isAlert) {
                    mView?.alert(it.estimateTime)
                }
            } ?: run {
                mView?.clearSave()
                mView?.hideCardStatus()
            }
        }
    }

    /**
     * Both flags must be cleared so that a later entry can alert again.
     */
    override fun reset() {
        isReady = false
        isAlert = false
        invokeSummary()
        mView?.hideCardStatus()
        mView?.clearSave()
    }
}
