/*
 * Runs the sign-up for one event slot. The Intent carries the unit, content and slot ids plus the
 * title and slot text; onCreate wires up the question list and the submit button, then hands the
 * ids to the presenter. When the presenter calls bindData, the questions fill the adapter and the
 * seat spinner is built. Each answer and each seat choice is written back into presenter state.
 * The loading callbacks disable the submit button, and joinSuccess ends the screen after the user
 * confirms.
 */
package com.brabetix.homeservice.ui.event_booking.question

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.recyclerview.widget.LinearLayoutManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.event_booking.Question
import com.brabetix.homeservice.model.api.event_booking.SlotInfo
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.activity_event_booking_question.*

import org.jetbrains.anko.alert
import org.koin.androidx.scope.currentScope

/**
 * Sign-up of one event slot: the event's questions, the seats to reserve and the submit button.
 */
class EventBookingQuestionActivity : BaseV2Activity<EventBookingQuestionContract.View, EventBookingQuestionContract.Presenter>(), EventBookingQuestionContract.View {

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val CONTENT_ID = "CONTENT_ID"
        const val SLOT_ID = "SLOT_ID"
        const val SLOT_TEXT = "SLOT_TEXT"
        const val TITLE = "TITLE"

        fun start(activity: Activity, unitId: String, contentId: String, slotId: String, dateTimeReadable: String, title: String) {
            val intent = Intent(activity, EventBookingQuestionActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(CONTENT_ID, contentId)
            intent.putExtra(SLOT_ID, slotId)
            intent.putExtra(SLOT_TEXT, dateTimeReadable)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override val mPresenter: EventBookingQuestionContract.Presenter by currentScope.inject()

    /**
     * Created before onCreate runs, but it touches mPresenter only when an answer arrives. Answers
     * without a questionId are dropped; each other answer is stored under its question id.
     */
    private val mAdapter = EventBookingQuestionAdapter { answer ->
        answer.questionId?.let { mPresenter.answer[it] = answer }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_booking_question)
        // The same TITLE extra also fills textTitle below; if it is missing, the toolbar title is
        // empty.
        setBackToolbar(intent.getStringExtra(TITLE) ?: "")

        textTitle.text = intent.getStringExtra(TITLE)
        textSlot.text = intent.getStringExtra(SLOT_TEXT)

        list.apply {
            layoutManager = LinearLayoutManager(this@EventBookingQuestionActivity)
            adapter = mAdapter
        }

        buttonSubmit.setOnClickListener {
            sendEvent("EVENT_BOOKING_QUESTION", "CLICK", "SUBMIT")
            mPresenter.submit()
        }

        // init receives the three ids before start is called; missing extras are passed as empty
        // strings.
        mPresenter.init(intent.getStringExtra(UNIT_ID) ?: "", intent.getStringExtra(CONTENT_ID) ?: "", intent.getStringExtra(SLOT_ID) ?: "")
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("EVENT_BOOKING_QUESTION")
    }

    /**
     * The home arrow goes back, and the item is still passed to the superclass afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun bindData(data: Pair<List<Question>, SlotInfo>) {
        // Questions are shown in ascending sortIndex, whatever order they arrive in.
        mAdapter.setData(data.first.sortedBy { it.sortIndex })

        // Up to the seats one unit may take, and no more than are left.
        val seats = (1..minOf(data.second.maximumSeatsPerUnit, data.second.availableQuota)).map { it.toString() }
        textAvailableSeat.text = data.second.availableQuota.toString()
        // For example, a limit of 4 per unit with 2 left gives the choices "1" and "2". If either
        // number is 0 or below, the range is empty and the spinner has no choices.
        spinnerSeat.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, seats)
        spinnerSeat.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The chosen text is stored, not the position, so position 1 stores "2".
                mPresenter.seatsReserved = seats[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                mPresenter.seatsReserved = null
            }
        }
    }

    /**
     * The alert cannot be dismissed with back or an outside tap, so the only way out is OK, which
     * finishes the activity.
     */
    override fun joinSuccess() {
        alert(getString(R.string.done)) {
            positiveButton(android.R.string.ok) { finish() }
        }.apply {
            isCancelable = false
            show()
        }
    }

    /**
     * Submit is disabled while loading, so it cannot be pressed again until hideLoading re-enables
     * it.
     */
    override fun showLoading() {
        progressBar.show()
        buttonSubmit.isEnabled = false
    }

    override fun hideLoading() {
        progressBar.hide()
        buttonSubmit.isEnabled = true
    }

    override fun showError(message: String) {
        alertError(message)
    }
}
