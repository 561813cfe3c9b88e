/*
 * Screen that shows the smart parking state of one unit: elevator cards and a reservation list.
 * onCreate reads the unit id and title from the intent, attaches both adapters, then has the
 * presenter fetch and observes the LiveData it produces. Each update switches the progress bar and
 * passes data to bindData, which fills the adapters or shows an empty-state text. The presenter is
 * released in onDestroy.
 */
package com.brabetix.homeservice.ui.parking.smartparking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.Resource
import com.brabetix.homeservice.model.api.partner.parking.SmartParkingStatus
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import org.koin.androidx.scope.currentScope

class SmartParkingActivity : BaseV2Activity<SmartParkingContract.View, SmartParkingContract.Presenter>(),
    SmartParkingContract.View {

    val mElevatorAdapter = ElevatorAdapter()
    val mReservationAdapter = ReservationAdapter()

    override val mPresenter: SmartParkingContract.Presenter by currentScope.inject()

    companion object {

        const val UNIT_ID = "UNIT_ID"
        const val TITLE = "TITLE"

        // Entry point for other screens. The unit id is required, while a null title makes the
        // toolbar fall back to "Smart Parking".
        fun start(
            activity: Activity,
            unitId: String,
            title: String?
        ) {
            Intent(activity, SmartParkingActivity::class.java).apply {
                putExtra(UNIT_ID, unitId)
                putExtra(TITLE, title)
            }.run {
                activity.startActivity(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smart_parking)

        val unitId = intent.getStringExtra(UNIT_ID)
        val title = intent.getStringExtra(TITLE)

        // The toolbar's own title is left empty because the layout's textToolbar view carries the
        // title.
        setBackToolbar(this, findViewById<Toolbar>(com.plus.app.R.id.toolbar), "")

        findViewById<TextView>(R.id.textToolbar)
            .text = title ?: "Smart Parking"

        findViewById<RecyclerView>(R.id.listLift)
            .adapter = mElevatorAdapter

        findViewById<RecyclerView>(R.id.listReservation)
            .adapter = mReservationAdapter

        // Order matters here. init stores the unit id, start runs the fetch that assigns
        // smartParkingStatus, and only then is there a LiveData to observe. Observing first would
        // find null, and the safe call would attach nothing. The non-null assertion throws if the
        // intent had no UNIT_ID.
        mPresenter.init(unitId!!)
        mPresenter.start()
        mPresenter.smartParkingStatus?.observe(this, Observer { result ->
            when(result?.status) {
                // loading
                Resource.State.LOADING -> {
                    // The spinner shows only on a first load; a LOADING update that already
                    // carries earlier data leaves it hidden.
                    if (result.data == null)
                        showLoading()
                }
                // success
                Resource.State.SUCCESS -> {
                    hideLoading()
                    result.data?.let {
                        bindData(it)
                    }
                }
                // error
                Resource.State.ERROR -> {
                    hideLoading()
                    showError(result.message ?: "Error")
                }
                else -> {}
            }
        })
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("SMART_PARKING")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar back arrow behaves like the system back button, and the call still falls
            // through to the superclass.
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun setFetchingObserver(data: MutableLiveData<Resource<SmartParkingStatus>>) {
        // Unlike the observer in onCreate, a LOADING update here binds any data it already holds
        // and never shows the spinner. This lets a refresh repaint cached content without a
        // progress indicator.
        data.observe(this, Observer { result ->
            when(result?.status) {
                // loading
                Resource.State.LOADING -> {
                    if (result.data != null)
                        result.data?.let {
                            bindData(it)
                        }
                }
                // success
                Resource.State.SUCCESS -> {
                    hideLoading()
                    result.data?.let {
                        bindData(it)
                    }
                }
                // error
                Resource.State.ERROR -> {
                    hideLoading()
                    showError(result.message ?: "Error")
                }
                else -> {}
            }
        })
    }

    override fun bindData(smartParkingStatus: SmartParkingStatus) {

        // Null and empty lists are treated alike, and in either case the elevator adapter keeps
        // the rows it had before.
        if (!smartParkingStatus.elevator.isNullOrEmpty()) {
            mElevatorAdapter.setData(smartParkingStatus.elevator)
        } else {
            showNoElevator()
        }

        if (!smartParkingStatus.reservation.isNullOrEmpty()) {
            // Both branches toggle the list and the no-data text, so the screen matches the latest
            // data as it goes from having reservations to none and back.
            findViewById<TextView>(R.id.textNoData)
                .hide()
            findViewById<RecyclerView>(R.id.listReservation)
                .show()
            mReservationAdapter.setData(smartParkingStatus.reservation)
        } else {
            findViewById<RecyclerView>(R.id.listReservation)
                .hide()
            showNoReservation()
        }

    }

    private fun showNoElevator() {

    }

    private fun showNoReservation() {
        findViewById<TextView>(R.id.textNoData)
                .show()
    }

    override fun showLoading() {
        findViewById<View>(R.id.progressBar)
            .show()
    }

    override fun hideLoading() {
        findViewById<View>(R.id.progressBar)
            .hide()
    }

    override fun showError(message: String) {
        alertError(this, message)
    }
}
