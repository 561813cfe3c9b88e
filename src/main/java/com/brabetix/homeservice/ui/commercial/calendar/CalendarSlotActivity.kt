/*
 * Lets the user pick one appointment time slot for a vendor and returns it to the caller. The slot
 * list and vendor id arrive in the launching intent, and the presenter's calendar data comes back
 * through bindCalendars and bindSlotCalendars. Picking a day in the focused month marks
 * unavailable slots from the mapping already held, while picking a day in another month asks the
 * presenter again. Every slot's isSelected and isUnavailable flags live on the shared slot_master
 * objects, so each pass clears them before marking anew.
 */
package com.brabetix.homeservice.ui.commercial.calendar

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.GridLayoutManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.CalendarMapping
import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.util.format
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.toDate
import kotlinx.android.synthetic.main.activity_calendar_slot.*
import org.koin.androidx.scope.currentScope
import java.util.ArrayList
import java.util.Calendar

class CalendarSlotActivity : BaseV2Activity<CalendarSlotContract.View, CalendarSlotContract.Presenter>(),
        CalendarSlotContract.View {


    companion object {

        const val VENDOR_ID = "VENDOR_ID"
        const val SLOT = "SLOT"
        const val REQUEST_SLOT_CARLENDAR = 111

        /**
         * Started for a result under REQUEST_SLOT_CARLENDAR; the picked slot comes back in the
         * extra keyed by the literal string "REQUEST_SLOT_CARLENDAR".
         */
        fun start(activity: Activity, vendor_id: String,slot : ArrayList<CalendarSlot>) {
            val intent = Intent(activity, CalendarSlotActivity::class.java)
            intent.putExtra(VENDOR_ID, vendor_id)
            intent.putParcelableArrayListExtra(SLOT, slot)

            activity.startActivityForResult(intent, REQUEST_SLOT_CARLENDAR)
        }
    }

    override val mPresenter: CalendarSlotContract.Presenter by currentScope.inject()
    var slot_Selected: CalendarSlot? = null
    var slot_master : ArrayList<CalendarSlot> = arrayListOf<CalendarSlot>()
    /**
     * Date.month is zero-based like the month passed by the CalendarView listener, so the two can
     * be compared directly.
     */
    var month_focus = Calendar.getInstance().time.month
    var vendor_id = ""
    var selectedDate = ""

    /**
     * A tap clears any earlier selection so only slots with the tapped id stay selected, enables
     * submit, and refreshes the list using the slot's own date or an empty string.
     */
    val mTimelineAdapter = TimeSlotAdapter(onItemClicked = { slot ->
        confirmLayoutBottom.show()
        textUnavailable.hide()
        buttonSubmit.isEnabled = true
        buttonSubmit.alpha = 1f
        clearSelectedSlot()
        slot_master.filter { s-> s.id == slot.id }.forEach { f -> f.isSelected = true }
        slot_Selected = slot
        setCalendarAdapter(slot_master,slot.selectedDate?:"")
    })
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calendar_slot)
        setBackToolbar(getString(R.string.service_appoint_date))
        vendor_id = intent.getStringExtra(VENDOR_ID)?:""
        slot_master = intent.getParcelableArrayListExtra<CalendarSlot>(SLOT) as ArrayList<CalendarSlot>

        listTimeSlot.apply {
            setHasFixedSize(true)
            // Picks the grid width, for example 5 slots give three columns and 2 slots give two.
            if (slot_master.size >= 3) {
                layoutManager = GridLayoutManager(context, 3)
            } else {
                layoutManager = GridLayoutManager(context, 2)
            }
            adapter = mTimelineAdapter
            isFocusable = false
        }

        buttonSubmit.setOnClickListener {
            val intent = Intent()
            // Returns whichever slot was tapped last.
            intent.putExtra("REQUEST_SLOT_CARLENDAR",slot_Selected)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }

        // Called with false here and with true when the user moves to another month.
        mPresenter.getVendorCalendar(vendor_id,false)
    }

    /**
     * Starts with the slot list, title and confirm bar hidden and the unavailable text shown,
     * until a date is picked; the selectable range comes from the mapping's min and max dates.
     */
    override fun bindCalendars(calendar: CalendarMapping) {
        textTitle.hide()
        textUnavailable.show()
        listTimeSlot.hide()
        confirmLayoutBottom.hide()
        calendarView.isSelected = false
        calendarView.setMinDate(calendar.minDate.toDate().time)
        calendarView.setMaxDate(calendar.maxDate.toDate().time)
        calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            selectedDate = createDateFormat(year,month,dayOfMonth)
                // Shows the slot list and keeps submit disabled and dimmed until a slot is tapped,
                // which re-enables it.
                if (!listTimeSlot.isActivated){
                    textTitle.show()
                    textUnavailable.hide()
                    listTimeSlot.show()
                    tvRemark.show()
                    confirmLayoutBottom.show()
                    buttonSubmit.isEnabled = false
                    buttonSubmit.alpha = 0.5f
                }

            // A different month needs its slots reloaded from the presenter
            if (month != month_focus){
                month_focus = month
                mPresenter.getVendorCalendar(vendor_id,true)
            }else{
                // Flags are reset first so marks left from a previously picked day do not carry
                // over.
                clearSelectedSlot()
                setDefaultSlotMaster()
                // Each unavailable entry on the chosen day flags every slot whose id equals its
                // calendarId.
                calendar.unavailableSlots.filter { s-> s.unavailableDate.toDate() == selectedDate.toDate() }.forEach { f->
                    slot_master.filter { s-> s.id == f.calendarId }.forEach { s -> s.isUnavailable = true }
                }
                setCalendarAdapter(slot_master,selectedDate)
            }

        }
    }

    /**
     * Applies reloaded data to selectedDate, which the date listener set before asking the
     * presenter.
     */
    override fun bindSlotCalendars(calendar: CalendarMapping) {
        clearSelectedSlot()
        // Reloaded month data applies to the date already picked; unavailability flags are
        // reset here before marking.
        setDefaultSlotMaster()
        calendar.unavailableSlots.filter { s-> s.unavailableDate.toDate() == selectedDate.toDate() }.forEach { f->
            slot_master.filter { s-> s.id == f.calendarId }.forEach { s -> s.isUnavailable = true }
        }
        setCalendarAdapter(slot_master,selectedDate)

    }

    private fun setCalendarAdapter(data: ArrayList<CalendarSlot>,selectedDate : String) {
        mTimelineAdapter.setData(data,selectedDate)
    }

    private fun setDefaultSlotMaster(){
        slot_master.filter { s-> s.isUnavailable }.forEach { f-> f.isUnavailable = false }
    }

    private fun clearSelectedSlot(){
        slot_master.filter { s-> s.isSelected }.forEach { f-> f.isSelected = false }
    }

    /**
     * The month is zero-based, so 1 is added, for example month index 8 is written as 9.
     */
    private fun createDateFormat(year : Int, month : Int, dayOfMonth : Int) : String{
        return year.toString() + "-" + (month + 1).format(2) + "-" + dayOfMonth.format(2)
    }

    override fun showError(message: String) {
        snackError(message)
    }

    /**
     * The toolbar back arrow acts like the back key, and the item is still passed on to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

}
