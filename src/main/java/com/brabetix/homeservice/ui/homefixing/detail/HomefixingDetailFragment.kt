/*
 * Drives the form for a home-fixing request, either new or already existing, and keeps the entered
 * state in the shared mHomefixed request. onCreate copies the arguments into companion fields.
 * onViewCreated then sets which fields are visible, binds the photo list and the subtask spinner,
 * and starts the presenter, which reads the form back through the getter overrides. The building,
 * floor, zone and area spinners cascade, so each selection rebuilds the next spinner. Tapping the
 * appointment field fetches booking history: an existing booking is shown in a dialog, and
 * otherwise the form is saved into mHomefixed and a calendar opens in the host activity.
 */
package com.brabetix.homeservice.ui.homefixing.detail

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.photo_chooser.ImagePicker
import com.brabetix.homeservice.model.BookedHistory
import com.brabetix.homeservice.model.Building
import com.brabetix.homeservice.model.Floors
import com.brabetix.homeservice.model.HomefixingRequest
import com.brabetix.homeservice.model.Locations
import com.brabetix.homeservice.model.Zones
import com.brabetix.homeservice.model.api.homefixing.AvailableTimeSlotRequest
import com.brabetix.homeservice.model.api.me.Profile
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.MenuTask
import com.brabetix.homeservice.model.menu.SubTask
import com.brabetix.homeservice.ui.base.GalleryAndCameraFragment
import com.brabetix.homeservice.ui.homefixing.HomefixingActivity
import com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.observe
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportAppyFormat
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.reportDMYShot
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snack
import com.brabetix.homeservice.util.toDate

import java.util.ArrayList
import java.util.Date

import kotlinx.android.synthetic.main.fragment_homefixing_detail.*

import org.koin.androidx.scope.currentScope

/**
 * Serves as the view of the home-fixing detail contract, and as an ImagePicker listener that
 * receives bitmaps chosen through the base gallery and camera fragment.
 */
class HomefixingDetailFragment : GalleryAndCameraFragment<HomefixingDetailContract.View, HomefixingDetailContract.Presenter>(), HomefixingDetailContract.View, ImagePicker.Listener {

    /**
     * The presenter is resolved lazily from the Koin scope tied to this fragment.
     */
    override val mPresenter: HomefixingDetailContract.Presenter by currentScope.inject()

    /**
     * Holds the host activity's menu id, which getMenuId returns. It is only set in
     * prepareBitmapToUploadIfExist when photos exist, so it stays empty otherwise.
     */
    var menu: String = ""

    /**
     * These fields are static, so every instance of the fragment shares them, and each onCreate
     * overwrites them with its own arguments.
     */
    companion object {
        var mUnitId: String = ""
        var mJobName: String = ""
        var mFixingID: String = ""
        var mWorksheetID: String = ""
        var mSubTask: List<SubTask> = arrayListOf()
        var mHomefixed: HomefixingRequest = HomefixingRequest()
        var mMenuTask: MenuTask = MenuTask()
        /**
         * Builds the fragment for an existing request. TASK is a newly constructed MenuTask rather
         * than one passed in, so mJobName and the charge flag come from that new object.
         */
        fun newInstance(
            unitId: String,
            fixingID: String,
            mWorksheetID: String,
            homefixed: HomefixingRequest,
            subtask: List<SubTask>
        ): HomefixingDetailFragment {
            val fragment = HomefixingDetailFragment()
            val data = Bundle()
            data.putString("UNIT", unitId)
            data.putParcelable("TASK", MenuTask())
            data.putString("FIXING_ID", fixingID)
            data.putString("WORKSHEET_ID", mWorksheetID)
            data.putParcelableArrayList("SUBTASK", ArrayList(subtask))
            data.putParcelable("HOMEFIXING", homefixed)
            fragment.arguments = data
            return fragment
        }

        /**
         * Builds the fragment for a new request: a blank HomefixingRequest carrying only groupType
         * and the menu task id, with empty fixing and worksheet ids. A null subTasks list becomes
         * an empty list.
         */
        fun newInstance(
            unitId: String,
            groupType: String,
            menuTask: MenuTask
        ): HomefixingDetailFragment {
            val fragment = HomefixingDetailFragment()
            val homefixing = HomefixingRequest(
                groupType,
                menuTask.id,
                null,
                "",
                ArrayList(),
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                0,
                "",
                ""
            )
            val data = Bundle()
            data.putString("UNIT", unitId)
            data.putParcelable("TASK", menuTask)
            data.putString("FIXING_ID", "")
            data.putString("WORKSHEET_ID", "")
            data.putParcelableArrayList("SUBTASK", ArrayList(menuTask.subTasks ?: arrayListOf()))
            data.putParcelable("HOMEFIXING", homefixing)
            fragment.arguments = data
            return fragment
        }
    }


    var showCharged: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing string and list arguments fall back to empty values. HOMEFIXING and TASK use !!,
        // so the fragment must be created through a newInstance factory or onCreate throws.
        mUnitId = arguments?.getString("UNIT") ?: ""
        mSubTask = arguments?.getParcelableArrayList("SUBTASK") ?: arrayListOf()
        mHomefixed = arguments?.getParcelable("HOMEFIXING")!!
        mFixingID = arguments?.getString("FIXING_ID") ?: ""
        mWorksheetID = arguments?.getString("WORKSHEET_ID") ?: ""
        mMenuTask = arguments?.getParcelable("TASK")!!
        mJobName = mMenuTask.title

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_homefixing_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both ids empty means a new request. Non-facility types hide the location spinners, while
        // facility types hide the appointment picker instead. An existing request hides both and
        // relabels the button as submit.
        if (mFixingID.isNullOrEmpty() && mWorksheetID.isNullOrEmpty()) {
            if (mHomefixed.propertyType != HomefixingActivity.TYPE_FACILITY) {
                textArea.hide()
                editTextArea.hide()
                textZone.hide()
                editTextZone.hide()
                textFloor.hide()
                editTextFloor.hide()
                textBuilding.hide()
                editTextBuilding.hide()
            } else {
                layAppointment.hide()
            }

        } else {

            textArea.hide()
            editTextArea.hide()
            textZone.hide()
            editTextZone.hide()
            textFloor.hide()
            editTextFloor.hide()
            textBuilding.hide()
            editTextBuilding.hide()
            layAppointment.hide()
            buttonCreate.text = getString(R.string.submit)
        }

        // The presenter gets all request state before start, so anything start reads is already in
        // place.
        mPresenter.init(mUnitId, mJobName, mSubTask, mHomefixed, mFixingID, mWorksheetID, mMenuTask)
        mPresenter.start()
        mAdapter.setMaximumSelection(3)

// setup photo recycler view
        listPhoto.apply {
            // When the request already carries bitmaps, that same list is bound to the adapter
            // instead of the base class list, so photos stored in the request are shown again.
            if (mHomefixed.bitmaps.size > 0) {
                bitmaps = mHomefixed.bitmaps
            }
            mAdapter.setData(bitmaps)
            adapter = mAdapter
        }
// change subtask
        if (mSubTask.isNotEmpty()) {
            textSubTaskTitle.show()
            spinnerSubTask.show()

            spinnerSubTask.apply {
                val adapter = SubTaskSpinnerAdapter(requireContext(), R.layout.spinner_item, mSubTask)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                spinnerSubTask.adapter = adapter
                onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {
                        // An appointment slot belongs to one subtask, so the stored times are
                        // cleared only when the position changes. For example, with
                        // positionSubtask 2, re-selecting 2 keeps the times and picking 0 clears
                        // them. The appointment text is blanked in both cases.
                        if (mHomefixed.positionSubtask != i) {
                            mHomefixed.dateTimeStart = ""
                            mHomefixed.dateTimeEnd = ""
                        }
                        mHomefixed.positionSubtask = i
                        // The subtask object and its id are copied into the request;
                        // getSelectedSubTask and the calendar request read them from there.
                        mHomefixed.subTask = (adapterView!!.getItemAtPosition(i) as SubTask)
                        mHomefixed.subTaskId = mHomefixed.subTask?.subTaskId
                        editTextAppointment.text = ""
                        // Each selection of a charged subtask shows the charge information dialog
                        // through the host activity, which must be a HomefixingActivity.
                        if ((mHomefixed.subTask as SubTask).isCharge) {
                            (activity as HomefixingActivity).lunchDialogInfo(
                                getString(R.string.charge_Info),
                                getString(R.string.charge_title),
                                "",
                                getString(R.string.ok)
                            )
                        }

                    }

                    override fun onNothingSelected(adapterView: AdapterView<*>?) {
                    }
                }

                // Restores the previously chosen subtask; the listener compares against this same
                // stored position.
                setSelection(mHomefixed.positionSubtask)
            }
        } else {
            textSubTaskTitle.hide()
            spinnerSubTask.hide()
            // With no subtasks, the charge notice depends on the menu task itself.
            if (mMenuTask.isCharge) {
                (activity as HomefixingActivity).lunchDialogInfo(
                    getString(R.string.charge_Info),
                    getString(R.string.charge_title),
                    "",
                    getString(R.string.ok)
                )
            }

        }

        buttonCreate.setOnClickListener {
            // Records the click first; the presenter then validates and submits.
            sendEvent(Feature.HOME_FIXING, "CLICK", "CREATE_TASK")
            mPresenter.submit()
        }
        editTextAppointment.setOnClickListener {
            sendEvent(Feature.HOME_FIXING, "CLICK", "Appointment_TASK")
            // The reply arrives in bindBookedHistory, which decides between showing a booking and
            // opening the calendar.
            mPresenter.getBookingHistory()
        }


    }

    override fun onResume() {
        super.onResume()
        sendScreenView(Feature.HOME_FIXING + "_DETAIL")
// the description is only prefilled when there is no fixing id
        if (mFixingID.isNullOrEmpty()) {
            editTextDescription.setText(this.getDetail().toString())
        }
        // The getters prefer text already in a field over the stored value. Rewriting fields with
        // them keeps typed text and fills empty fields from mHomefixed.
        editTextName.setText(this.getName().toString())
        editTextContact.setText(this.getContact().toString())
        editTextEmail.setText(this.getEmail().toString())
        setAppointmentDetail()

    }

    /**
     * Fills the appointment text only for new, non-facility requests that have a start time. The
     * day is parsed with toDate's default pattern and the times with "yyyy-MM-dd HH:mm:ss". A
     * blank start leaves the current text unchanged.
     */
    fun setAppointmentDetail() {


        if (mFixingID.isNullOrEmpty() && mHomefixed.propertyType != HomefixingActivity.TYPE_FACILITY) {
            if (!mHomefixed.dateTimeStart.isNullOrBlank()) {
                editTextAppointment.text =
                    "${reportDMYShot(toDate(mHomefixed.dateTimeStart))}  ${getString(R.string.text_at)}" +
                            " ${reportTime(toDate(mHomefixed.dateTimeStart, "yyyy-MM-dd HH:mm:ss"))}" +
                            "  -  ${reportTime(toDate(mHomefixed.dateTimeEnd, "yyyy-MM-dd HH:mm:ss"))}"
            }


        }
    }

    /**
     * A non-empty history means a booking already exists. Only the first entry is used, and its
     * times are parsed with a literal 'Z' pattern. If that entry lacks a start or an end, nothing
     * happens.
     */
    override fun bindBookedHistory(bookedHistory: List<BookedHistory>) {

        if (bookedHistory.size > 0) {
            if (bookedHistory.size > 0 && bookedHistory.get(0).get_dateTimeStart() != null && bookedHistory.get(0).get_dateTimeEnd() != null) {

                (activity as HomefixingActivity).launchBookedDialog(
                    toDate(
                        bookedHistory.get(0).dateTimeStart,
                        "yyyy-MM-dd'T'HH:mm:ss'Z'"
                    ), toDate(
                        bookedHistory.get(0).dateTimeEnd,
                        "yyyy-MM-dd'T'HH:mm:ss'Z'"
                    )

                )
                // Stores the booked times in reportAppyFormat form, which getAppointmentStartTime
                // and setAppointmentDetail later parse with "yyyy-MM-dd HH:mm:ss".
                mHomefixed.dateTimeStart = reportAppyFormat(
                    toDate(
                        bookedHistory.get(0).dateTimeStart,
                        "yyyy-MM-dd'T'HH:mm:ss'Z'"
                    )
                )
                mHomefixed.dateTimeEnd = reportAppyFormat(
                    toDate(
                        bookedHistory.get(0).dateTimeEnd,
                        "yyyy-MM-dd'T'HH:mm:ss'Z'"
                    )
                )
                setAppointmentDetail()


            }

        } else {

            // With no existing booking, the current form is saved into the request before leaving
            // for the calendar, so the getters can restore it on return.
            mHomefixed.contactName = getName()
            mHomefixed.contactPhoneNumber = getContact()
            mHomefixed.contactEmail = getEmail()
            mHomefixed.detail = getDetail()
            mHomefixed.bitmaps = bitmaps
            // A subtask id is sent only when the menu defines subtasks.
            val subTaskId: Int? = if (mSubTask.isNotEmpty()) {
                mHomefixed.subTaskId
            } else {
                null
            }
            // The search starts today when no appointment is chosen, and otherwise at the stored
            // start. The text is later parsed with "d MMMM yyyy", so reportDMYFull output must
            // match that pattern before it is reformatted as "yyyy-MM-dd".
            val startTime: String = if (mHomefixed.dateTimeStart.length == 0) {
                reportDMYFull(Date())
            } else {
                reportDMYFull(toDate(mHomefixed.dateTimeStart))
            }

            // The owner comes from the selected subtask and falls back to the menu task's owner
            // when there is none.
            val request =
                AvailableTimeSlotRequest(
                    mHomefixed.taskId,
                    subTaskId,
                    report(toDate(startTime, "d MMMM yyyy"), "yyyy-MM-dd"),
                    mFixingID,
                    mHomefixed.subTask?.owner ?: mMenuTask.owner,
                    mUnitId,
                    ""
                )


            // A non-empty fixing id implies the history detail activity hosts this fragment; the
            // cast throws under any other host.
            if (mFixingID.isNotEmpty()) {
                (activity as HomefixingHistoryDetailActivity).launchCalendar(slotRequest = request)
            } else {

                (activity as HomefixingActivity).launchCalendar(slotRequest = request)
            }

        }
    }

    /**
     * Uses the display name, or "first last" when it is null. The first phone number is used, or
     * an empty text when the list is empty; phoneNumbers must not be null because of !!. The name
     * field is then locked.
     */
    override fun bindUser(profile: Profile?) {
        profile?.apply {
            editTextName.setText(displayname ?: "$firstname $lastname")
            editTextContact.setText(if (phoneNumbers!!.size > 0) phoneNumbers?.get(0)?.tel.toString() else "")
            editTextEmail.setText(email.toString())
            editTextName.isEnabled = false
        }
    }

    /**
     * The top of the location cascade: picking a building stores its name and rebuilds the floor
     * spinner from that building's floors.
     */
    override fun bindBuilding(building: List<Building>) {
        editTextBuilding.apply {
            val adapter = BuildingSpinnerAdapter(requireContext(), R.layout.spinner_item, building)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            editTextBuilding.adapter = adapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {

                    val building = adapterView!!.getItemAtPosition(i) as Building
                    mHomefixed.building = building.buildingName
                    setFloors(building.floors)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }
        }
    }

    /**
     * Picking a floor stores its name and rebuilds the zone spinner, replacing any earlier zone
     * adapter.
     */
    fun setFloors(floors: List<Floors>) {
        editTextFloor.apply {
            val adapter = FloorSpinnerAdapter(requireContext(), R.layout.spinner_item, floors)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            editTextFloor.adapter = adapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {

                    val floor = adapterView!!.getItemAtPosition(i) as Floors
                    mHomefixed.floor = floor.floorName
                    setZones(floor.zones)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }
        }
    }

    /**
     * Picking a zone stores its name and rebuilds the area spinner from the zone's locations.
     */
    fun setZones(zones: List<Zones>) {
        editTextZone.apply {
            val adapter = ZoneSpinnerAdapter(requireContext(), R.layout.spinner_item, zones)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            editTextZone.adapter = adapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {

                    val zone = adapterView!!.getItemAtPosition(i) as Zones
                    mHomefixed.zone = zone.zoneName
                    setAreas(zone.locations)
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }
        }
    }

    /**
     * The last level: an area selection writes locationId, zoneType and location, which
     * getLocationId, getZoneType and getLocation return.
     */
    fun setAreas(areas: List<Locations>) {
        editTextArea.apply {
            val adapter = AreaSpinnerAdapter(requireContext(), R.layout.spinner_item, areas)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            editTextArea.adapter = adapter
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long) {

                    val area = adapterView!!.getItemAtPosition(i) as Locations
                    mHomefixed.locationId = area.locationId
                    mHomefixed.zoneType = area.zoneType
                    mHomefixed.location = area.locationName
                }

                override fun onNothingSelected(adapterView: AdapterView<*>?) {
                }
            }
        }
    }

    /**
     * With photos, the menu id is taken from whichever activity hosts the fragment, which is
     * checked by comparing its class name. Each compressed image emitted is passed to the
     * presenter for upload, and a failure shows an upload error. Without photos, the request is
     * created directly with an empty image list.
     */
    override fun prepareBitmapToUploadIfExist() {
        if (bitmaps.isNotEmpty()) {
            sendEvent("HOME_FIXING", "UPLOAD", "PHOTO")
            // the menu id is taken from whichever activity hosts this fragment
            val isHistoryDetail: Boolean =
                activity?.javaClass?.name.equals("com.brabetix.homeservice.ui.homefixing.history.detail.HomefixingHistoryDetailActivity")
            if (isHistoryDetail) {
                menu = (activity as HomefixingHistoryDetailActivity).mMenu?.id ?: ""

            } else {
                menu = (activity as HomefixingActivity).mMenu?.id ?: ""
            }

            compressBitmapObservable
                .observe()
                .subscribe({ imageToUpload -> mPresenter.uploadImage(imageToUpload) },
                    {
                        showError(getString(R.string.error_fail_to_upload))
                    })
        } else {
            mPresenter.createRequest(listOf())
        }
    }

    /**
     * Locks the description and hides the button while uploading; hideUploadProgress undoes
     * exactly these steps.
     */
    override fun showUploadProgress(progress: Int, max: Int) {
        panelProgress.show()
        buttonCreate.hide()
        editTextDescription.isEnabled = false
    }

    override fun showLoading() {
        panelProgress.show()
    }

    override fun hideLoading() {
        panelProgress.hide()
    }

    override fun hideUploadProgress() {
        panelProgress.hide()
        buttonCreate.show()
        editTextDescription.isEnabled = true
    }

    /**
     * Same lock as during upload, plus a submitting label on the progress panel.
     */
    override fun showSubmitProgress() {
        panelProgress.show()
        buttonCreate.hide()
        editTextDescription.isEnabled = false
        textProgress.text = getString(R.string.submitting)
    }

    /**
     * Unlocks the form and relabels the button so the user can resubmit.
     */
    override fun tryAgain() {
        editTextDescription.isEnabled = true
        buttonCreate.text = getString(R.string.try_again)
        panelProgress.hide()
        buttonCreate.show()

    }

    /**
     * A non-empty id goes to the HomefixingActivity dialog with the id and the worksheet. An empty
     * id instead shows an alert tagged "decline_task" in the history detail activity, so each
     * branch needs the matching host.
     */
    override fun showSuccess(fixingID: String) {
        progressBar.hide()
        if (fixingID.isNotEmpty()) {
            mFixingID = fixingID
            var textTitle = getString(R.string.home_fixing)
            val textBody = getString(R.string.request_sent)
            if (mFixingID.isNullOrEmpty()) {

                textTitle = getString(R.string.postpone_appointment)

            }

            (activity as HomefixingActivity).lunchDialog(mFixingID, mWorksheetID, textBody, textTitle)
        } else {
            val textTitle = getString(R.string.repair_appointment)
            val textBody =
                "ขอบคุณสำหรับความเห็นของคุณ จะมีการติดต่อกลับจากเจ้าหน้าที่เพื่อสอบถามปัญหาของงานซ่อม"
            (activity as HomefixingHistoryDetailActivity).launchAlertDialog(
                false, false,
                textTitle, textBody, "",
                getString(R.string.ok), "", "decline_task", true
            )
        }
    }

    /**
     * Chosen images are appended to the fragment's list and the adapter is told to redraw; an
     * empty result changes nothing.
     */
    override fun returnImageFromDialog(results: ArrayList<Bitmap>) {
        if (results.size > 0) {
            bitmaps.addAll(results)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun showAlertToEnterDetail() {
        activity?.apply {
            val message = getString(R.string.complete_required_fields_homefix)
            snack(this, message)
        }
    }

    override fun showError(message: String) {
        activity?.apply { alertError(this, message) }
    }

    override fun getFixingID(): String {
        return mFixingID
    }

    /**
     * The notice is shown only for new requests and is hidden whenever either id is set.
     */
    override fun showNotice(note: String) {
        if (mFixingID.isNullOrEmpty() && mWorksheetID.isNullOrEmpty()) {

            textNotice.show()
            textNotice.text = note
        } else {
            textNotice.hide()

        }
    }

    /**
     * The getters return the field text when it is non-empty, and the value stored in the request
     * otherwise. Typing in the field therefore takes priority over a stored value.
     */
    override fun getDetail(): String {

        return if (editTextDescription.text.toString().length > 0) {
            editTextDescription.text.toString()
        } else {
            mHomefixed.detail
        }
    }

    override fun getName(): String {
        return if (editTextName.text.toString().length > 0) {
            editTextName.text.toString()
        } else {
            mHomefixed.contactName
        }
    }

    override fun getContact(): String {

        return if (editTextContact.text.toString().length > 0) {
            editTextContact.text.toString()
        } else {
            mHomefixed.contactPhoneNumber
        }
    }

    override fun getEmail(): String {
        return if (editTextEmail.text.toString().length > 0) {
            editTextEmail.text.toString()
        } else {
            mHomefixed.contactEmail
        }
    }

    override fun getLocation(): String {
        return mHomefixed.location
    }

    override fun getLocationId(): String {
        return mHomefixed.locationId
    }

    override fun getZoneType(): Int {
        return mHomefixed.zoneType
    }

    override fun getZone(): String {
        return mHomefixed.zone
    }

    override fun getFloor(): String {
        return mHomefixed.floor
    }

    override fun getBuilding(): String {
        return mHomefixed.building
    }

    override fun getSelectedSubTask(): SubTask? {
        return mHomefixed.subTask
    }

    /**
     * Counts the stored request bitmaps when there are any, and otherwise the fragment's list. For
     * example, 0 stored and 2 picked gives 2.
     */
    override fun getPhoto(): Int {
        var photo = bitmaps
        if (mHomefixed.bitmaps.size > 0) {
            photo = mHomefixed.bitmaps
        }
        return photo.size
    }

    override fun getMenuId(): String {
        return menu
    }

    /**
     * An empty start gives an empty string. Otherwise the stored text is parsed with "yyyy-MM-dd
     * HH:mm:ss" and reformatted with reportAppyFormat.
     */
    override fun getAppointmentStartTime(): String {

        return if (mHomefixed.dateTimeStart.isNullOrEmpty()) {

            ""
        } else {
            reportAppyFormat(toDate(mHomefixed.dateTimeStart, "yyyy-MM-dd HH:mm:ss"))
        }
    }

    /**
     * Mirrors getAppointmentStartTime for the end time, with the same pattern and the same empty
     * case.
     */
    override fun getAppointmentEndTime(): String {
        return if (mHomefixed.dateTimeEnd.isNullOrEmpty()) {

            ""
        } else {
            reportAppyFormat(toDate(mHomefixed.dateTimeEnd, "yyyy-MM-dd HH:mm:ss"))
        }
    }
}
