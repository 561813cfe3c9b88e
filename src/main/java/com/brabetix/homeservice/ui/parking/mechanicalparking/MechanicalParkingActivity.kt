/*
 * Shows a parking queue screen for one project. A live queue from the presenter fills either a
 * summary (the queue length and the largest estimate) or, once the user's own entry is known from
 * a QR scan or from preferences, a status card with its slot, state and ETA. The activity gives
 * the presenter the saved queue id before start and before attaching the listener. It stores or
 * clears that id when the presenter asks.
 */
package com.brabetix.homeservice.ui.parking.mechanicalparking

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.PreferenceHelper
import com.brabetix.homeservice.model.api.ParkingQueue
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.service.NotificationHelper
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.scanner.QRScannerActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.invisible
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.tintImage
import kotlinx.android.synthetic.main.activity_mechanical_parking.*
import java.util.concurrent.TimeUnit

class MechanicalParkingActivity : BaseActivity<MechanicalParkingContract.View, MechanicalParkingContract.Presenter>(), MechanicalParkingContract.View {

    companion object {

        val TITLE: String = "TITLE"
        val PROJECT_ID: String = "PROJECT_ID"

        /**
         * The title may be null, and onCreate then shows an empty toolbar title. The project id is
         * what makes the screen subscribe to a queue.
         */
        fun start(activity: Activity, projectId: String, title: String?) {
            val intent = Intent(activity, MechanicalParkingActivity::class.java)
            intent.putExtra(TITLE, title)
            intent.putExtra(PROJECT_ID, projectId)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: MechanicalParkingContract.Presenter = MechanicalParkingPresenter()
    private lateinit var prefs: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mechanical_parking)

        val title = intent.getStringExtra(TITLE) ?: ""
        setBackToolbar(title)

        prefs = PreferenceHelper.defaultPrefs(this)
        // This must be set before start and attachParkingQueue so that the first queue update
        // resumes the saved entry instead of showing the summary. A missing preference becomes an
        // empty string, which means there is no entry.
        mPresenter.mQueueId = prefs.getString(PreferenceHelper.MECHANICAL_PARKING, "") ?: ""
        // start hides the card, but no queue is loaded yet, so no summary appears until the first
        // update arrives.
        mPresenter.start()

        // Without a project id nothing is subscribed, so enableQRButton is never called and no
        // data appears.
        intent?.getStringExtra(PROJECT_ID)?.let {
            mPresenter.attachParkingQueue(it)
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("MECHANICAL_PARKING")
    }

    override fun onDestroy() {
        // Detaches the database listener so that no further updates reach this view.
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful scan is handled. A missing result extra passes null, which the
        // presenter ignores.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                QRScannerActivity.CODE -> {
                    mPresenter.processQRScanning(data?.getStringExtra(QRScannerActivity.DATA))
                }
            }
        }
    }

    /**
     * The count covers only active entries, because the presenter has already dropped finished and
     * cancelled ones.
     */
    override fun showSummary(queue: List<ParkingQueue>) {
        textQueue.text = queue.size.toString()

        queue.forEach { it.estimateTime }
        // The summary time is the largest estimate in the queue; for estimates 5, 12 and 8 it
        // shows 12. An empty queue shows 0. (maxByOrNull: since Kotlin 1.7 maxBy throws on an empty list
        // instead of giving the null this code expects.)
        val activeQueue = queue.maxByOrNull { it.estimateTime }

        activeQueue?.let {
            showTime(it.estimateTime)
        } ?: run {
            showTime(0)
        }
    }

    private fun showTime(time: Int) {
        // An estimate of 12 shows as "12" followed by the localized minutes word.
        textTime.text = "$time ${getString(R.string.min)}"
    }

    /**
     * This runs on every queue update, so the click listener is replaced each time rather than
     * added again.
     */
    override fun enableQRButton() {
        buttonQR.isClickable = true
        buttonQR.setCardBackgroundColor(resources.getColor(R.color.colorAccent))
        buttonQR.setOnClickListener {
            sendEvent("MECHANICAL_PARKING", "CLICK", "SCAN_QR")
            QRScannerActivity.start(this)
        }
    }

    override fun showCardStatus(myQueue: ParkingQueue) {
        textQueueDescription.text = getString(R.string.queue)
        textTimeDescription.text = getString(R.string.your_eta)

        cardStatus.show()

        textNo.text = "Slot no. ${myQueue.lotNo}"
        // Any other status value leaves the previous status text and tint in place.
        when (myQueue.processStatus) {
            "Queued" -> {
                textStatus.text = getString(R.string.waiting_in_queue)
                imageLogo.tintImage(resources.getColor(R.color.colorCancel))
            }
            "Processing" -> {
                textStatus.text = getString(R.string.processing)
                imageLogo.tintImage(resources.getColor(R.color.colorCancel))
            }
            "Ready" -> {
                textStatus.text = getString(R.string.your_car_has_arrived)
                imageLogo.tintImage(resources.getColor(R.color.colorDone))
            }
            "Done", "Cancel" -> {
                // Ends tracking of this entry: it clears the alert flags, shows the summary, hides
                // the card and forgets the saved id.
                mPresenter.reset()
            }
        }
    }

    override fun hideCardStatus() {
        // Shows the summary first, then switches the labels from the personal ETA wording to the
        // totals wording.
        mPresenter.invokeSummary()
        textQueueDescription.text = getString(R.string.total_queue)
        textTimeDescription.text = getString(R.string.total_eta)
        cardStatus.invisible()
    }

    override fun showMyQueueETA(queueNo: String, eta: Int) {
        textQueue.text = queueNo
        showTime(eta)
    }

    override fun alert(timeToAlert: Int) {
        // Schedules the arrival notification timeToAlert minutes from now, so 12 becomes 720000 ms
        // and 0 fires right away.
        NotificationHelper(this, 23).create("Mechanical Parking", getString(R.string.your_car_has_arrived), resources.getColor(R.color.colorDone), Feature.MECHANICAL_PARKING).schedule(TimeUnit.MINUTES.toMillis(timeToAlert.toLong()))
    }

    override fun save(queueId: String) {
        PreferenceHelper.set(prefs, PreferenceHelper.MECHANICAL_PARKING, queueId)
    }

    override fun clearSave() {
        // Whether the key ends up removed or null, the fallback in onCreate then reads back an
        // empty id, meaning no entry.
        PreferenceHelper.set(prefs, PreferenceHelper.MECHANICAL_PARKING, null)
    }

    override fun showError(message: String) {
        alertError(message)
    }
}
