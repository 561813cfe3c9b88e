/*
 * Hosts the home-fixing history detail screens. It reads unit, task and worksheet ids plus
 * optional parcelables from the intent, picks the first fragment to show, and offers launch
 * methods that swap in detail, quotation and calendar screens while setting the toolbar title.
 * Confirm clicks in the action dialog become presenter calls (accept, cancel, postpone), and a
 * non-empty mWorksheetID always selects the worksheet variant of each call. Postponing runs from
 * an appointment dialog through onAppointmentSelected to callPostpone, with mTimeResquest and
 * mbookedHistory carried between those calls. Back navigation is chosen by the current toolbar
 * title text.
 */
package com.brabetix.homeservice.ui.homefixing.history.detail

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.BookedHistory
import com.brabetix.homeservice.model.HistoryDetail
import com.brabetix.homeservice.model.HomefixingRequest
import com.brabetix.homeservice.model.QuotationResponse
import com.brabetix.homeservice.model.WorksheetItems
import com.brabetix.homeservice.model.api.homefixing.AvailableTimeSlotRequest
import com.brabetix.homeservice.model.api.homefixing.TimeResquest
import com.brabetix.homeservice.model.menu.DynamicMenu
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.ActivityDialog
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.homefixing.appointment.AppointmentFragmentDialog
import com.brabetix.homeservice.ui.homefixing.calendar.HomefixingCalendarFragment
import com.brabetix.homeservice.ui.homefixing.detail.HomefixingDetailFragment
import com.brabetix.homeservice.ui.homefixing.history.HomefixingHistoryActivity
import com.brabetix.homeservice.ui.homefixing.history.detail.detail.HomefixingHistoryFragment
import com.brabetix.homeservice.ui.homefixing.history.detail.quotation.QuotationFragment
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheet.WorksheetDetailFragment
import com.brabetix.homeservice.ui.homefixing.history.detail.worksheetlist.WorksheetListFragment
import com.brabetix.homeservice.ui.homefixing.history.questionnaire.HomefixingQuestionnaireActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.addFragment
import com.brabetix.homeservice.util.getTimeStampISO8601
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toDate
import java.util.Calendar
import org.koin.androidx.scope.currentScope
import com.brabetix.homeservice.util.toCalendar

class HomefixingHistoryDetailActivity : BaseV2Activity<HomefixingHistoryDetailActivityContract.View, HomefixingHistoryDetailActivityContract.Presenter>(),
        HomefixingHistoryDetailActivityContract.View, AppointmentFragmentDialog.Listener {


    /**
     * History detail taken from the intent and passed on to the worksheet list fragment; it is
     * null when the starter gave none.
     */
    var mHistoryFixing : HistoryDetail? = null
    var mMenu : DynamicMenu? = null
    var mWorksheetItems : WorksheetItems? = null
    var mUnitId : String = ""
    var mFixingId : String = ""
    /**
     * Whether this id is empty or not decides between the plain-task and worksheet variants in
     * every presenter call and in setActionBack.
     */
    var mWorksheetID : String = ""

   /**
    * Entries stored by launchBookedDialog; when the list is non-empty, callPostpone postpones
    * these tasks together with the current one.
    */
   var mbookedHistory : List<BookedHistory> = mutableListOf()
    /**
     * Time stored by setTimeAppointment or launchBookedDialog and reused when the booked dialog
     * reports a selection.
     */
    var mTimeResquest : TimeResquest = TimeResquest()


    companion object {
        // Only a DynamicMenu is put in the extras, so for any other Menu the new activity gets a
        // null mMenu, and the mMenu!! uses below would then throw.
        fun start(activity: Activity, unitId: String, fixingID: String, worksheet : String, detail : HistoryDetail?, worksheet_detail: WorksheetItems?, menu: Menu) {
            val intent = Intent(activity, HomefixingHistoryDetailActivity::class.java)
            intent.putExtra("UNIT_ID", unitId)
            intent.putExtra("TASK_ID", fixingID)
            intent.putExtra("WORKSHEET_ID", worksheet)
            intent.putExtra("HISTORY_DETAIL", detail)
            intent.putExtra("WORKSHEET_ITEM", worksheet_detail)
            if (menu is DynamicMenu) intent.putExtra("MENU", menu)
            activity.startActivity(intent)
        }
    }

    /**
     * Resolved lazily from the Koin scope of this activity, so the presenter is created on first
     * use.
     */
    override val mPresenter: HomefixingHistoryDetailActivityContract.Presenter by currentScope.inject() // Lazy inject


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_homefixing)

        mUnitId = intent.getStringExtra("UNIT_ID").toString()
        mFixingId = intent.getStringExtra("TASK_ID").toString()
        mWorksheetID = intent.getStringExtra("WORKSHEET_ID").toString()
        mHistoryFixing = intent.getParcelableExtra("HISTORY_DETAIL")
        mWorksheetItems = intent.getParcelableExtra("WORKSHEET_ITEM")
        mMenu = intent.getParcelableExtra("MENU")

        val titleToolbar = getString(R.string.repair_detail)
        setBackToolbar(titleToolbar)

        // A worksheet item takes priority and opens its detail; otherwise a non-empty worksheet id
        // opens the worksheet list, and with neither the plain task history is shown.
        if (mWorksheetItems != null){
            launchWorksheetItem()
        }else {
            if (mWorksheetID.isNotEmpty()) launchWorksheetDetail()
            else launchHistoryDetail()
        }

    }

    fun launchWorksheetDetail()
    {
        replaceFragment(WorksheetListFragment.newInstance(mUnitId ,mFixingId , mWorksheetID, mHistoryFixing) ,true )
    }

    fun launchWorksheetItem()
    {
        replaceFragment(WorksheetDetailFragment.newInstance(mUnitId ,mFixingId ,mWorksheetID , mWorksheetItems  ), true)
    }


    fun launchHistoryDetail()
    {
         replaceFragment(HomefixingHistoryFragment.newInstance(mUnitId ,mFixingId  ) ,true )


    }

    /**
     * The toolbar title set here matters because setActionBack reads it later; the detail fragment
     * is given an empty list.
     */
    fun launchEnterDetail(fixingID: String, worksheetID: String, homefixed: HomefixingRequest) {
        val titleToolbar = getString(R.string.repair_appointment)
        setBackToolbar(titleToolbar)
        replaceFragment(HomefixingDetailFragment.newInstance(mUnitId, fixingID, worksheetID, homefixed, mutableListOf()), true)
    }

    fun launchQuotation(q: QuotationResponse){
        val titleToolbar = getString(R.string.payment_details)
        setBackToolbar(titleToolbar)
        // q is non-null, so let only passes it through as it.
        q.let {
            replaceFragment(QuotationFragment.newInstance(mUnitId ,mFixingId , it), true) }
    }

    fun launchCalendar(slotRequest: AvailableTimeSlotRequest) {
        val titleToolbar = getString(R.string.postpone_appointment)
        setBackToolbar(titleToolbar)
        // Added rather than replaced. The postpone title set above is what setActionBack matches
        // to set the title back and pop this screen.
        addFragment(HomefixingCalendarFragment.newInstance(mUnitId, slotRequest, true), true)
    }

    /**
     * One dialog serves every action. The confirm click first checks needReason (cancel with a
     * typed reason), then the action string: "postpone", "confirm_task", "decline_task" or
     * anything else.
     */
    override fun launchAlertDialog(needReason:Boolean,showCancleBtn:Boolean, title: String, message: String, note: String, successButtonName: String, failButtonName: String, action: String,backToMain: Boolean) {
       var dialog : Dialog =  ActivityDialog(this,needReason,showCancleBtn ,message,title , successButtonName ).show()

        dialog.setCanceledOnTouchOutside(false)
        // An empty note hides the note card; otherwise the card is shown with the note text.
        if (note.isEmpty()) dialog.findViewById<CardView>(R.id.layNote).hide() else{ dialog.findViewById<CardView>(R.id.layNote).show(); dialog.findViewById<TextView>(R.id.textNote).text = note }

        dialog.findViewById<AppCompatButton>(R.id.buttonCancel).text = failButtonName


        dialog.findViewById<AppCompatButton>(R.id.buttonConfirm).setOnClickListener {
            if(needReason) {
                sendEvent(Feature.HOME_FIXING, "CANCLE", mUnitId)
                val reason = dialog.findViewById<EditText>(R.id.edtReason).text.toString()
                // With an empty reason the dialog stays open and only the hint changes; with a
                // reason the fragment back stack is cleared before the cancel request is sent.
                if (dialog.findViewById<EditText>(R.id.edtReason).text.isNotEmpty()) {
                    clearAllFragmentInStack()
                    if (mWorksheetID.isNotEmpty()) {
                        // A worksheet cancel also sends the worksheet id; the plain cancel sends
                        // only unit and task ids.
                        mPresenter.cancleWorksheet(mUnitId, mFixingId, mWorksheetID, dialog.findViewById<EditText>(R.id.edtReason).text.toString())
                    }else{ mPresenter.cancle(mUnitId, mFixingId, dialog.findViewById<EditText>(R.id.edtReason).text.toString()) }

                } else dialog.findViewById<EditText>(R.id.edtReason).hint = getString(R.string.enter_reason_cancle)

            }else{
                // The dialog is dismissed first. The success button label then picks the
                // follow-up: OK may return to the list, the phone label places a call, and any
                // other label opens a second dialog that asks for a cancel reason.
                if (action == "postpone" ){
                    dialog.dismiss()
                    sendEvent(Feature.HOME_FIXING, "POSTPONE", mUnitId)
                    if (successButtonName == getString(R.string.ok)) {
                        if (backToMain) backToMain(backToMain)
                    }
                    else if (successButtonName == getString(R.string.tel1685))
                    {
                        // The call starts only if the permission is already granted; otherwise
                        // checkPermission asks for it and nothing is dialled on this click.
                        if (checkPermission()) {
                            val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100"))
                            startActivity(callIntent)
                        }

                    }
                    else { launchAlertDialog(true, true,  getString(R.string.cancel_appointment), getString(R.string.enter_reason_cancle), "", getString(R.string.ok), getString(R.string.cancel), "cancle", true) }

                }
                else if (action == "confirm_task"  )
                {
                    // The back stack is cleared before the accept request, as in the cancel
                    // branch.
                    clearAllFragmentInStack()
                    sendEvent(Feature.HOME_FIXING, "ACCEPT_TASK", mUnitId)
                    if (mWorksheetID.isEmpty() ) {
                        mPresenter.accept(mUnitId, mFixingId)
                    }else{  mPresenter.acceptWorksheet(mUnitId, mFixingId , mWorksheetID) }
                }
                else if (action == "decline_task")
                {
                    sendEvent(Feature.HOME_FIXING, "DECLINE_TASK", mUnitId)
                    // Declining opens the history list activity and does not call the presenter.
                    HomefixingHistoryActivity.start(this@HomefixingHistoryDetailActivity, mUnitId, mMenu!!)
                }
                else{
                    // Any other action either returns to the list or just closes the dialog.
                    if (backToMain) {
                        backToMain(true)
                    } else {
                        dialog.dismiss()
                    }
                }
            }
        }


        // The cancel button only closes the dialog, whatever the action.
        dialog.findViewById<AppCompatButton>(R.id.buttonCancel).setOnClickListener {
            dialog.dismiss()
        }


    }



    /**
     * The time is always stored, but a postpone is sent only when its start time is non-null and
     * non-empty.
     */
    fun setTimeAppointment(time: TimeResquest) {
         mTimeResquest = time
        if (!mTimeResquest.dateTimeStart.isNullOrEmpty()){
            callPostpone(mTimeResquest)
        }
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button uses the same back logic as the hardware key, and the super
            // result is still returned afterwards.
            android.R.id.home -> {
                setActionBack()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key is handled here and consumed, so the system back action does not run
        // after setActionBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setActionBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * On the repair detail title with no worksheet id, it restarts the history list. On the
     * postpone title it sets the title back and pops one screen. In every other case
     * backToMain(false) clears the stack and goes back.
     */
    private fun setActionBack(){
        if (findViewById<TextView>(R.id.textToolbar).text == getString(R.string.repair_detail)){
            if (mWorksheetID.isEmpty()){
                HomefixingHistoryActivity.start(this@HomefixingHistoryDetailActivity, mUnitId, mMenu!!)
                return
            }
        }
        if (findViewById<TextView>(R.id.textToolbar).text == getString(R.string.postpone_appointment)){
            setBackToolbar(getString(R.string.repair_detail))
            onBackPressed()
        } else backToMain(false)
    }
    override fun bindQuestionnaire() {
        // The ids and menu are passed to the questionnaire; mMenu must be non-null here.
        HomefixingQuestionnaireActivity.start(this, mUnitId, mFixingId, mWorksheetID ,mMenu!!)
    }


    override fun backToMain(backToMain: Boolean) {
        // Both branches start from an empty fragment back stack.
        clearAllFragmentInStack()
        if (backToMain){
            HomefixingHistoryActivity.start(this@HomefixingHistoryDetailActivity, mUnitId, mMenu!!)
        } else {
            val titleToolbar = getString(R.string.repair_detail)
            setBackToolbar(titleToolbar)
            // After the stack is cleared, this back press acts on the activity itself rather than
            // on a fragment.
            onBackPressed()
        }
    }

    override fun showError(message: String) {
        alertError(message)
    }

    fun clearAllFragmentInStack() {

        // The count is read once before any pop is queued, so the loop issues exactly that many
        // pops.
        val count: Int = supportFragmentManager.backStackEntryCount

        for (i in 0 until count) {
            supportFragmentManager.popBackStack()
        }
    }
    /**
     * Opens the picker for a new appointment time: minDate is tomorrow, maxDate is about a month
     * after appointDate, and the title changes when a worksheet is involved.
     */
    fun launchAppointmentDialog(appointDate : Calendar) {

        var title = getString(R.string.postpone_appointment)

        if (mWorksheetID.isNotEmpty()) title = getString(R.string.postpone_fixing)

        val futureYear = Calendar.getInstance()
        // Starts from today with appointDate's year and day-of-year, then adds one month, so
        // maxDate is roughly one month after appointDate's day. Example: appointDate 10 March
        // gives about 10 April of the same year.
        futureYear.set(Calendar.YEAR,
                appointDate.get(Calendar.YEAR))
        futureYear.set(Calendar.DAY_OF_YEAR,appointDate.get(Calendar.DAY_OF_YEAR))
        var month = appointDate.get(Calendar.MONTH)

        futureYear.add(Calendar.MONTH, 1)

        val choose = getString(R.string.specify_appointment)
        // Example: opened on 5 May, minDate is 6 May at the current time of day.
        val tommorrow = Calendar.getInstance()
        tommorrow.add(Calendar.DATE, 1)


        // The name "HomeFixing_APPOINTMENT" makes onAppointmentSelected postpone to the picked
        // date.
        AppointmentFragmentDialog(
                "HomeFixing_APPOINTMENT",
                title = title, content = choose,
                minDate = tommorrow, maxDate=futureYear,
                originalDate = appointDate,
                minuteInterval = 30, textSubmitButton = getString(R.string.submit),
                showTimePicker = true,
                bookedHistory = null)
                .show(supportFragmentManager, "HomeFixing_APPOINTMENT")
    }

    /**
     * Stores the time and booked list for the later callback, then shows a dialog limited to the
     * first booked entry's start and end with no time picker. The list must be non-empty and that
     * entry's start and end non-null, or this throws.
     */
    override fun launchBookedDialog(bookedHistory: List<BookedHistory>,time: TimeResquest) {

        mTimeResquest = time
        mbookedHistory = bookedHistory

        val choose = getString(R.string.appointment_detail_booked)
        val title = getString(R.string.have_booked_homefixing)

        //มี booked history
        val convertStartDate =  bookedHistory[0].dateTimeStart!!.toDate("yyyy-MM-dd'T'HH:mm:ss'Z'").toCalendar()
        // Dates are parsed with a literal Z in the pattern, so the Z is matched as text and not
        // read as a zone.
        val convertEndDate  =  bookedHistory[0].dateTimeEnd!!.toDate("yyyy-MM-dd'T'HH:mm:ss'Z'").toCalendar()
        val mCurrentDate = bookedHistory[0].dateTimeStart!!.toDate("yyyy-MM-dd'T'HH:mm:ss'Z'").toCalendar()
        val submitButtonTxt = getString(R.string.ok)

        // A different analytic name, but the same fragment tag as the plain appointment dialog;
        // the name sends the selection to the stored-time branch of onAppointmentSelected.
        AppointmentFragmentDialog(
                "HomeFixing_BOOKED_APPOINTMENT",
                title = choose, content = title,
                minDate =  convertStartDate ,
                maxDate =  convertEndDate,
                originalDate = mCurrentDate,
                minuteInterval = 30, textSubmitButton = submitButtonTxt,
                showTimePicker = false,
                bookedHistory = mbookedHistory)
                .show(supportFragmentManager, "HomeFixing_APPOINTMENT")
    }

    /**
     * A plain appointment posts the picked date as an ISO 8601 start; the booked dialog ignores
     * the date and reuses the stored mTimeResquest if it has a start time.
     */
    override fun onAppointmentSelected(analyticName: String, date: Calendar) {
        if (analyticName == "HomeFixing_APPOINTMENT"){
            callPostpone(TimeResquest(getTimeStampISO8601(date)))
        }else {
            if (!mTimeResquest.dateTimeStart.isNullOrEmpty()){
                callPostpone(mTimeResquest)
            }
        }
    }

    override fun onAppointmentSelected(analyticName: String, date: String, time: String) {

    }
    /**
     * Worksheets are postponed alone. Otherwise, with booked entries, this task's id goes first
     * and each booked id follows. Example: task A with bookings B and C gives ids [A, B, C] and
     * target A. That bulk request replaces the single-task call.
     */
    fun callPostpone(timeReq : TimeResquest)
    {
        sendEvent(Feature.HOME_FIXING, "POSTPONE", mUnitId)
        if (mWorksheetID.isNotEmpty()) mPresenter.postponeWorksheet(mUnitId, mFixingId, mWorksheetID, timeReq)
        else{
            if (mbookedHistory.size > 0 ){
                var listIds : MutableList<String> = mutableListOf()
                listIds.add(mFixingId)
                for (item in mbookedHistory){
                    // Every booked entry needs a non-null homeFixingId, or this throws.
                    listIds.add(item.homeFixingId!!)
                }
                // This changes the caller's TimeResquest object, which may be mTimeResquest
                // itself.
                timeReq.targetHomeFixingId = mFixingId
                timeReq.homeFixingIds = listIds
                mPresenter.postpone(mUnitId, timeReq)
            }else {
                mPresenter.postpone(mUnitId, mFixingId, timeReq)
            }
        }

    }

    /**
     * Returns true only if CALL_PHONE is already granted; otherwise it requests the permission and
     * returns false at once.
     */
    fun checkPermission() : Boolean
    {
        var result = false
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Request code 42 is not handled in this class, and the result is false.
            ActivityCompat.requestPermissions(this, arrayOf(android.Manifest.permission.CALL_PHONE), 42)

        }else{
            result = true
        }
        return result

    }




}
