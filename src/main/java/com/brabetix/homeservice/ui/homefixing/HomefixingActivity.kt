/*
 * Runs the home-fixing booking flow as a stack of fragments inside one screen: a type list first,
 * then a detail form, then a calendar, with each launch method swapping the fragment and setting
 * the toolbar title. The toolbar text also records which step is showing, because back handling
 * and the options menu compare it with the menu title and the appointment string to choose the
 * title to restore. The unit id and menu come from the intent that start builds, and every later
 * step expects the unit id to be present. For a finished request, a dialog either clears the stack
 * and opens the history detail or shows the booked time.
 */
package com.brabetix.homeservice.ui.homefixing

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.HomefixingRequest
import com.brabetix.homeservice.model.api.homefixing.AvailableTimeSlotRequest
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.MenuTask
import com.brabetix.homeservice.model.menu.SubTask
import com.brabetix.homeservice.ui.base.ActivityDialog
import com.brabetix.homeservice.ui.homefixing.appointment.AppointmentFragmentDialog
import com.brabetix.homeservice.ui.homefixing.calendar.HomefixingCalendarFragment
import com.brabetix.homeservice.ui.homefixing.detail.HomefixingDetailFragment
import com.brabetix.homeservice.ui.homefixing.history.HomefixingHistoryActivity
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivity
import com.brabetix.homeservice.ui.homefixing.type.HomeFixingFragment
import com.brabetix.homeservice.util.addFragment
import com.brabetix.homeservice.util.alertAppTheam
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.toCalendar

import java.util.Calendar
import java.util.Date

class HomefixingActivity : AppCompatActivity(), AppointmentFragmentDialog.Listener {

    /**
     * Set from the intent, and null when start was given a menu that is not a DynamicMenu.
     */
    var mMenu: DynamicMenu? = null
    private var mUnitId: String? = null
    /**
     * Title of the chosen task, kept so the toolbar can show it again when leaving the calendar
     * step.
     */
    var mJobName:String=""
    var fixingID:String=""
    var worksheetID:String=""
    var menuTitle:String=""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homefixing)

        mUnitId = intent.getStringExtra(UNIT_ID)
        mMenu = (intent.getParcelableExtra(MENU) as? DynamicMenu)
        // With no menu this becomes the text "null", because calling toString on a null reference
        // gives that string.
        menuTitle=mMenu?.title.toString()
        setBackToolbar(menuTitle)
        launchTypeSelect()

    }

    fun launchTypeSelect() {
        // The type list is the first step and replaces whatever is shown; the unit id must have
        // been put in the intent by start, otherwise the !! throws.
        replaceFragment(HomeFixingFragment.newInstance(mUnitId!!), false)
    }

    fun launchDetail(groupType: String, menuTask: MenuTask) {
        // Stored before the detail is added, so that a later title reset on leaving the calendar
        // shows this task's name.
        mJobName=menuTask.title
        setBackToolbar(mJobName)
        addFragment(HomefixingDetailFragment.newInstance(mUnitId!!, groupType, menuTask), true)
    }

    fun launchDetail(fixingID: String,worksheetID:String, homefixed: HomefixingRequest,subtask: List<SubTask>) {
        // The calendar empties the stack just before: the old form goes before the new one is made,
        // as with Koin 2.0.1 a form's scope closed after the new form's scope was made leaves the
        // new one without its presenter (the second tap on a time slot crashed).
        supportFragmentManager.executePendingTransactions()
        this.fixingID = fixingID
        this.worksheetID=worksheetID
        setBackToolbar(mJobName)
        addFragment(HomefixingDetailFragment.newInstance(mUnitId!!, fixingID, worksheetID,homefixed,subtask), true)
    }


    fun launchCalendar(slotRequest: AvailableTimeSlotRequest) {

        setBackToolbar(resources.getString(R.string.appointment_fixed))
        addFragment(HomefixingCalendarFragment.newInstance(mUnitId!!, slotRequest,false), true)


    }

    fun lunchDialog(fixingID: String,mWorksheetID: String, message: String, title: String) {

        // Taps outside the dialog don't close it, so the confirm button's handler is the way
        // forward.
        var dialog = ActivityDialog(this, false, false, message, title, getString(R.string.ok)).show()
        dialog.setCanceledOnTouchOutside(false)
        val buttonNext = dialog.findViewById<AppCompatButton>(R.id.buttonConfirm)!!
        buttonNext.setOnClickListener {
            dialog.dismiss()
            // The stack is cleared before the history detail opens, so returning here does not
            // land on a finished form; mMenu must be non-null for the !! below.
            clearAllFragmentInStack()
            HomefixingHistoryDetailActivity.start(this, mUnitId!!, fixingID,mWorksheetID,null,null, mMenu!!)


        }
    }

    fun launchBookedDialog(bookedDateStart :Date, bookedDateEnd :Date){
        val title = getString(R.string.appointment_fixed)
        val message=getString(R.string.have_booked_homefixing)
        val currentDate = bookedDateStart.toCalendar()
        val endDate = bookedDateEnd.toCalendar()
        // The start time gives both the earliest allowed date and the preselected one, and the end
        // time gives the latest.
        val definitelyDate = bookedDateStart.toCalendar()


        AppointmentFragmentDialog(
                analyticName = "HomeFixing_BOOKED_APPOINTMENT",
                title = title,
                content = message,
                minDate = currentDate,
                maxDate = endDate,
                originalDate = definitelyDate,
                minuteInterval = 30,
                textSubmitButton = getString(R.string.ok),
                showTimePicker = false,
                bookedHistory = null
        ).show(this.supportFragmentManager, "HomeFixing_APPOINTMENT")
    }
    fun lunchDialogInfo(msg :String,title :String,negBotton  :String,posBotton :String){
            this.alertAppTheam(msg,title, negBotton, posBotton) {}

     }


    /**
     * Reads the count once and queues that many pops: with 3 entries, three pops are queued. They
     * run on the next transaction pass rather than inside this loop, which is why launchDetail
     * executes pending transactions before adding its form.
     */
    fun clearAllFragmentInStack() {
        val backStackEntryCount = supportFragmentManager.backStackEntryCount
        var  i = 0
        while (i < backStackEntryCount) {
            supportFragmentManager.popBackStack()
            i++
        }
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val textToolbar = findViewById<TextView>(R.id.textToolbar)
        val toolbarString = textToolbar.text

        // The history item is inflated only while the toolbar shows the menu title, which is the
        // type list step.
        if (toolbarString.trim().equals(menuTitle)) {
            menuInflater.inflate(R.menu.menu_history_mailbox, menu)
            menu.findItem(R.id.action_history)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The up arrow sets the title first and then goes back the same way the device back
            // key does.
            android.R.id.home -> setActionBack()
            R.id.action_history -> {
                HomefixingHistoryActivity.start(this, mUnitId!!, mMenu!!)
            }
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK){
            val textToolbar = findViewById<TextView>(R.id.textToolbar)
            val toolbarString = textToolbar.text
            // The calendar step shows the appointment title, so leaving it returns to the detail
            // form and its task name; leaving any other step returns to the menu title.
            if (toolbarString.trim().equals(resources.getString(R.string.appointment_fixed))) {
                setBackToolbar(mJobName)
            } else {
                setBackToolbar(menuTitle)
            }

        }

        return super.onKeyDown(keyCode, event)

    }

    private fun setActionBack(){
        val textToolbar = findViewById<TextView>(R.id.textToolbar)
        val toolbarString = textToolbar.text
        if (toolbarString.trim().equals(resources.getString(R.string.appointment_fixed))) {
            setBackToolbar(mJobName)
        } else {
            setBackToolbar(menuTitle)
        }
            this.onBackPressed()

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Passes the result to every fragment attached at that moment, so each fragment has to
        // check the request code itself.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }



    /**
     * Choices made in the booked dialog are ignored; both callbacks do nothing.
     */
    override fun onAppointmentSelected(analyticName: String,date: String, time: String) {}

    override fun onAppointmentSelected(analyticName: String,date: Calendar) {}

    companion object {

        private const val UNIT_ID = "UNIT_ID"
        private const val MENU = "MENU"
        val TYPE_FACILITY = "FACILITY"
        val OWNER_HC =  "HCO"
        fun start(activity: Activity, unitId: String, menu: com.brabetix.homeservice.model.menu.Menu) {
            val intent = Intent(activity, HomefixingActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)

            // Only a DynamicMenu is put in the intent; any other menu leaves MENU out, and mMenu
            // is then null.
            if (menu is DynamicMenu) {
                intent.putExtra(MENU, menu)
            }

            // If this activity is already in the task, the screens above it are closed and the
            // flow comes back to it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivity(intent)
        }
    }

}
