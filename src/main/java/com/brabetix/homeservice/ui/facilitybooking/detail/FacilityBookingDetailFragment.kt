/*
 * Shows one facility booking so it can be created or, in edit mode, viewed and cancelled. The
 * factory packs the project, unit, address, facility, booking, optional timeline and mode into
 * arguments. onCreate reads them back into fields, and onViewCreated passes them to the
 * presenter's init, wires the views, then calls start. In create mode the user picks an end time
 * from a spinner, ticks the terms checkbox and submits the note and chosen end time. The presenter
 * answers through showLoading, hideLoading, showError, showTermsAndConditions and success, and
 * success hands the booking back before popping this screen.
 */
package com.brabetix.homeservice.ui.facilitybooking.detail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Booking
import com.brabetix.homeservice.model.api.facilitybooking.FacilityBooking
import com.brabetix.homeservice.model.api.facilitybooking.TimesItem
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.util.format
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDate
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_booking_detail.*
import org.jetbrains.anko.alert

class FacilityBookingDetailFragment() :
    BaseFragment<FacilityBookingDetailContract.View, FacilityBookingDetailContract.Presenter>(),
    FacilityBookingDetailContract.View {

    override var mPresenter: FacilityBookingDetailContract.Presenter =
        FacilityBookingDetailPresenter()

    companion object {
        // Argument keys shared by newInstance and onCreate; BOOKING also serves as the fragment
        // result key used by success.
        val PROJECT_ID = "PROJECT_ID"
        val UNIT_ID = "UNIT_ID"
        val FACILITY = "FACILITY"
        val BOOKING = "BOOKING"
        val TIMELINE = "TIMELINE"
        val ADDRESS = "ADDRESS"
        val EDIT_MODE = "EDIT_MODE"

        fun newInstance(
            projectId: String,
            unitId: String,
            address: String,
            facility: FacilityBooking,
            booking: Booking,
            timeline: List<TimesItem>? = null,
            isEditMode: Boolean = false,
            onSubmit: (booking: Booking) -> Unit
        ): FacilityBookingDetailFragment {
            // The submit callback lives only in this instance and is not written to the arguments,
            // so a fragment rebuilt from its arguments through the no-arg constructor has a null
            // onSubmit and success() reports the booking as a fragment result under BOOKING instead.
            val fragment = FacilityBookingDetailFragment(onSubmit)
            val args = Bundle()
            args.putString(PROJECT_ID, projectId)
            args.putString(UNIT_ID, unitId)
            args.putParcelable(FACILITY, facility)
            args.putParcelable(BOOKING, booking)
            args.putString(ADDRESS, address)
            if (timeline != null) {
                // The timeline key is written only for a non-null list, so a missing key later
                // selects the fixed end-time text instead of the spinner.
                args.putParcelableArrayList(TIMELINE, ArrayList(timeline))
            }
            args.putBoolean(EDIT_MODE, isEditMode)
            fragment.arguments = args
            return fragment
        }
    }

    private var mProjectId: String = ""
    private var mUnitId: String = ""
    private var mFacility: FacilityBooking? = null
    private var mAddress: String? = null
    private var mTimeline: List<TimesItem>? = null
    private var mBooking: Booking? = null
    private var onSubmit: ((booking: Booking) -> Unit)? = null
    private var isAgree = false
    private var isEditMode = false

    @SuppressLint("ValidFragment")
    constructor(onSubmit: (booking: Booking) -> Unit) : this() {
        this.onSubmit = onSubmit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Absent arguments fall back to empty ids, null objects and create mode rather than
        // failing here.
        mProjectId = arguments?.getString(PROJECT_ID) ?: ""
        mUnitId = arguments?.getString(UNIT_ID) ?: ""
        mFacility = arguments?.getParcelable(FACILITY)
        mAddress = arguments?.getString(ADDRESS)
        mTimeline = arguments?.getParcelableArrayList(TIMELINE)
        mBooking = arguments?.getParcelable(BOOKING)
        isEditMode = arguments?.getBoolean(EDIT_MODE) ?: false
        // A cancel dialog rebuilt by the system reports its confirmation as this result.
        parentFragmentManager.setFragmentResultListener(CancelBookingConfirmDialogFragment.CANCEL, this) { _, _ -> mPresenter.cancelBooking() }
    }

    override fun onResume() {
        super.onResume()
        if (isEditMode) {
            sendScreenView("Facility Booking Edit Screen")
        } else {
            sendScreenView("Facility Booking Create Screen")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_booking_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init runs only when both facility and booking arrived, but start is still called at the
        // end of onViewCreated either way.
        if (mFacility != null && mBooking != null) {
            mPresenter.init(mProjectId, mUnitId, mAddress ?: "", mFacility!!, mBooking!!)
        }

        textTimeStart.text = getTextTime(mBooking?.startTime)
        textTimeEnd.text = getTextTime(mBooking?.endTime)
        textDate.text = mBooking?.startTime?.reportDate()

        if (isEditMode) {
            showEditMode()
        } else {
            textTimeStart.background = null
            textTimeStart.setTextColor(resources.getColor(R.color.textPrimary))

            mTimeline?.let {
                textTimeEnd.hide()
                spinnerTimeEnd.show()
                // Compares formatted end times to find the slot ending when the booking ends; if
                // none matches, -1 is raised to 0 so the whole timeline is offered.
                val first = it.indexOfFirst {
                    it._endTime?.reportTime() == mBooking?.endTime?.reportTime()
                }.coerceAtLeast(0) //index of selected endTime
                // Example: slots ending 10:00, 11:00, 12:00 and 13:00 with a booking ending 11:00
                // give first = 1 and the slots 11:00–13:00; with maximumSlotPerBooking 2 the list
                // is cut to 11:00 and 12:00.
                val subTimeline = it.subList(first, it.size)
                val maxSlot = mFacility?.categoryData?.reservation?.rules?.maximumSlotPerBooking
                val timeline =
                    if (maxSlot != null && maxSlot < subTimeline.size) subTimeline.subList(
                        0,
                        maxSlot
                    ) else subTimeline

                val adapter = TimeSpinnerAdapter(requireContext(), R.layout.view_text_facility_time, timeline)
                spinnerTimeEnd.adapter = adapter

            } ?: run {
                textTimeEnd.show()
                textTimeEnd.background = null
                textTimeEnd.text = getTextTime(mBooking?.endTime)
            }

            // The create button starts disabled and only the terms checkbox turns it on.
            setAgree(false)
            checkbox.setOnCheckedChangeListener { _, isCheck -> setAgree(isCheck) }

            mPresenter.requestTermsAndConditions()

            buttonCreate.setOnClickListener {
                // Disabled at once to stop a second submit while the request runs; hideLoading
                // enables it again.
                buttonCreate.isEnabled = false

                val selectedTime = spinnerTimeEnd.selectedItem as TimesItem
                // Nothing is sent when the chosen slot has no end time.
                if (selectedTime.endTime != null) {
                    mPresenter.submit(editNote.text.toString(), selectedTime.endTime)
                }
            }
        }
        mPresenter.start()
    }

    private fun showEditMode() {
        // Edit mode drops the note input, terms and create button, and shows the stored note
        // read-only.
        editNote.hide()
        textTitleTerm.hide()
        panelTerm.hide()
        buttonCreate.hide()

        textTimeStart.background = null
        textTimeStart.setTextColor(resources.getColor(R.color.textPrimary))
        textTimeEnd.background = null
        textTimeEnd.setTextColor(resources.getColor(R.color.textPrimary))
        textNote.text = mBooking?.note
        textNote.show()

        buttonCancel.show()
        buttonCancel.setOnClickListener {
            // Blocks repeated taps from opening several confirm dialogs; it is enabled again once
            // the dialog is showing.
            buttonCancel.isEnabled = false
            launchConfirmDialog()
        }
    }

    /**
     * Disabling and dimming go together so the button looks unavailable until the terms are
     * accepted.
     */
    private fun setAgree(value: Boolean) {
        if (value) {
            buttonCreate.isEnabled = true
            buttonCreate.alpha = 1f
        } else {
            buttonCreate.isEnabled = false
            buttonCreate.alpha = 0.8f
        }
    }

    override fun onDestroy() {
        // The presenter is released before the fragment itself is torn down.
        mPresenter.destroy()
        super.onDestroy()
    }

    override fun showTermsAndConditions(text: String) {
        textTerm.text = text
    }

    /**
     * Hour of day and minute are each passed through format(2) and joined with a colon.
     */
    private fun getTextTime(time: Calendar?): String {
        return "${time?.get(Calendar.HOUR_OF_DAY)?.format(2)}:${time?.get(Calendar.MINUTE)?.format(
            2
        )}"
    }

    private fun launchConfirmDialog() {
        // This callback serves the dialog while it is still the one created here; a recreated
        // dialog is handled by the result listener set in onCreate.
        CancelBookingConfirmDialogFragment.newInstance {
            mPresenter.cancelBooking()
        }.show(requireFragmentManager(), "BookingDialogFragment")
        // Forces the dialog transaction to run now, so the button is enabled again only after the
        // dialog has been added.
        requireFragmentManager().executePendingTransactions()
        buttonCancel.isEnabled = true
    }

    override fun success() {
        // invoke returns Unit, which is never null, so the fragment result is set only when no
        // callback is held.
        onSubmit?.invoke(mBooking!!) ?: parentFragmentManager.setFragmentResult(BOOKING, bundleOf(BOOKING to mBooking!!))
        // Closes this screen once the booking has been handed back.
        fragmentManager?.popBackStack()
    }

    override fun showLoading() {
        checkbox.isEnabled = false
        editNote.isEnabled = false
        // Only the action button for the current mode gives way to the progress bar.
        val button = if (isEditMode) buttonCancel else buttonCreate
        button.hide()
        progressBar.show()
    }

    override fun hideLoading() {
        checkbox.isEnabled = true
        editNote.isEnabled = true
        // Both buttons are enabled again, undoing the disabling done on tap.
        buttonCreate.isEnabled = true
        buttonCancel.isEnabled = true

        val button = if (isEditMode) buttonCancel else buttonCreate
        button.show()
        progressBar.hide()
    }

    override fun showError(text: String) {
        // The message goes in the body under a generic error title, with one button that just
        // dismisses; nothing is shown when the fragment has no activity.
        activity?.alert(text, getString(R.string.error_something_went_wrong)) {
            positiveButton(android.R.string.yes) {}
        }?.show()
    }

    override fun showError(res: Int) {
        // A string resource is resolved and routed through the text overload so both paths show
        // the same dialog.
        val text = getString(res)
        showError(text)
    }
}
