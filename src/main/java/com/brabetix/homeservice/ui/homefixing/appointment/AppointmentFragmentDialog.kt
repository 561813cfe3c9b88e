/*
 * Shows a dialog for picking or confirming an appointment inside the content panel of the base
 * TimeDialogFragment, and reports the chosen moment to the host through Listener. onViewCreated
 * fills in the texts and seeds mSelectedDateTime from the current time and minDate. It then takes
 * one of three paths: date and time pickers when showTimePicker is set, a one-section list of
 * bookedHistory when that list has entries, or neither, in which case the cancel button is hidden.
 * The picker callbacks write into the shared mSelectedDateTime and run the check again that dims
 * submit while the choice matches originalDate. The host is captured in onAttach and released in
 * onDetach, and onClickListener sends it mSelectedDateTime.
 */
package com.brabetix.homeservice.ui.homefixing.appointment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.TimeDialogFragment
import com.brabetix.homeservice.component.bottomsheet.DatePickerBottomSheet
import com.brabetix.homeservice.component.bottomsheet.TimePickerBottomSheet
import com.brabetix.homeservice.model.BookedHistory
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMY
import com.brabetix.homeservice.util.show
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import java.util.Calendar
import java.util.HashMap

/**
 * analyticName does three jobs: it is the screen-view name, it is the identifier passed back to
 * the listener, and it picks the format of the date text.
 */
class AppointmentFragmentDialog(val analyticName: String, val title: String, val content: String? = null, val minTime: Calendar? = null, val maxTime: Calendar? = null,
                                val minDate: Calendar? = null, val maxDate: Calendar? = null, var originalDate: Calendar? = null, val minuteInterval: Int = 1, val textSubmitButton: String, val showTimePicker: Boolean, val bookedHistory: List<BookedHistory>? = null):
        TimeDialogFragment() {
    // The system rebuilds a shown dialog after rotation or process death through a no-argument
    // constructor; the callers' values are not kept, so the rebuilt dialog has empty texts.
    constructor() : this("", "", textSubmitButton = "", showTimePicker = false)

    /**
     * Set in onAttach and cleared in onDetach, so it is null while the dialog is detached.
     */
    var callback: Listener? = null
    /**
     * Emptied with removeAllSections before each fill, so a view rebuilt on the same instance does
     * not stack a second section.
     */
    val mAdapter: SectionedRecyclerViewAdapter = SectionedRecyclerViewAdapter()
    /**
     * The pickers receive this same object and their callbacks change its fields in place, so
     * submit always sends the latest choice.
     */
    private lateinit var mSelectedDateTime: Calendar
    private val TAG = "HomeFixing"
    /**
     * This and mDatePicker are initialized only when showTimePicker is true, which is also the
     * only case where the listeners that show them are set.
     */
    private lateinit var mTimePicker: TimePickerBottomSheet
    private lateinit var mDatePicker: DatePickerBottomSheet

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Inflated without a parent, then added by hand to panelContent, which the base dialog's
        // view supplies.
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.dialog_appointment, null).let {
            requireView().findViewById<FrameLayout>(R.id.panelContent).addView(it)
        }

        // Both start hidden; the list is shown only in the bookedHistory branch, and nothing here
        // shows textTime again.
        hide(requireView().findViewById<TextView>(R.id.textTime))
        hide(requireView().findViewById<RecyclerView>(R.id.list))

        requireView().findViewById<TextView>(R.id.textTitle).text = title
        if (content != null)
            requireView().findViewById<TextView>(R.id.textMessage).text = content
        else
            hide(requireView().findViewById<TextView>(R.id.textMessage))

        requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).text = textSubmitButton

        // Only the year, month and day fields come from minDate, so hour, minute and second stay
        // at the current clock time; without minDate the selection is simply now.
        mSelectedDateTime = Calendar.getInstance().also {
            if (minDate != null)
                it.set(Calendar.DAY_OF_YEAR, minDate.get(Calendar.DAY_OF_YEAR))
            if (minDate != null)
                it.set(Calendar.MONTH, minDate.get(Calendar.MONTH))
            if (minDate != null)
                it.set(Calendar.YEAR, minDate.get(Calendar.YEAR))
        }

        requireView().findViewById<TextView>(R.id.textDate).text =
                getTextDate(mSelectedDateTime)

        // The text changes only when maxDate is given. For any analyticName other than
        // HomeFixing_APPOINTMENT, it appends text_at and the times of minDate and maxDate joined
        // by " - ".
        if (maxDate != null)
            if (analyticName.equals("HomeFixing_APPOINTMENT")) {
                requireView().findViewById<TextView>(R.id.textDate).text =
                        getTextDate(mSelectedDateTime)
            } else
                requireView().findViewById<TextView>(R.id.textDate).text =
                        getTextDate(mSelectedDateTime) + " " + getString(R.string.text_at) + " " + getTextTime(minDate) + " - " + getTextTime(maxDate)

        if (showTimePicker) {
            // Copies only hour, minute and second, so the date part chosen by the date picker or
            // minDate survives a time change.
            mTimePicker = TimePickerBottomSheet(mSelectedDateTime, minTime, maxTime, minuteInterval, onTimeChange = { calendar ->
                mSelectedDateTime.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY))
                mSelectedDateTime.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE))
                mSelectedDateTime.set(Calendar.SECOND, calendar.get(Calendar.SECOND))

                requireView().findViewById<TextView>(R.id.textTime).text =
                        getTextTime(mSelectedDateTime)
                if (reportDMY(mSelectedDateTime.time) == reportDMY(originalDate!!.time)) {
                    // Setting alpha to 0.3 and clearing isClickable mark submit as unavailable
                    // when reportDMY gives equal results for the selection and originalDate; the
                    // else branch restores both.
                    requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).let {
                        it.isClickable = false
                        it.alpha = 0.3F
                    }
                } else {
                    requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).let {
                        it.isClickable = true
                        it.alpha = 1F
                    }
                }
            }
            )
            // The lower bound falls back to the current moment when minDate is null. The callback
            // copies only the date fields, so a time already picked is kept.
            mDatePicker = DatePickerBottomSheet(mSelectedDateTime, false, minDate
                    ?: Calendar.getInstance(), maxDate, onDateChanged = { calendar ->
                mSelectedDateTime.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR))
                mSelectedDateTime.set(Calendar.MONTH, calendar.get(Calendar.MONTH))
                mSelectedDateTime.set(Calendar.YEAR, calendar.get(Calendar.YEAR))

                requireView().findViewById<TextView>(R.id.textDate).text =
                        getTextDate(mSelectedDateTime)
                if (reportDMY(mSelectedDateTime.time) == reportDMY(originalDate!!.time)) {
                    requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).let {
                        it.isClickable = false
                        it.alpha = 0.3F
                    }
                } else {
                    requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).let {
                        it.isClickable = true
                        it.alpha = 1F
                    }
                }
            })

            requireView().findViewById<TextView>(R.id.textDate)
                    .setOnClickListener {
                        // Both bottom sheets are shown under the same TAG.
                        mDatePicker.show(requireFragmentManager(), TAG)
                    }

            requireView().findViewById<TextView>(R.id.textTime)
                    .setOnClickListener {
                        mTimePicker.show(requireFragmentManager(), TAG)
                    }
        } else if (!bookedHistory.isNullOrEmpty()) {
            show(requireView().findViewById<RecyclerView>(R.id.list))
            requireView().findViewById<RecyclerView>(R.id.list).run {
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                adapter = mAdapter
                // Every entry goes under the single key "", so the map holds one entry and the
                // loop adds exactly one section with bookedHistory in its given order.
                val sectionData = HashMap<String, MutableList<BookedHistory>>()
                mAdapter.removeAllSections()

                // The key is put first because replace on the next line acts only on a key that
                // already exists.
                sectionData.put("", arrayListOf())
                sectionData.replace("", bookedHistory!! as MutableList<BookedHistory>)

                for (entry in sectionData.entries) {
                    val sortedHistoryDate = entry.value
                    // The row handler is empty, so tapping a row does nothing here.
                    val section =
                            HomefixingBookedHistorySectionAdapter(sortedHistoryDate) {
                            }
                    mAdapter.addSection(section)
                    // This runs once per section, which with one section means once.
                    mAdapter.notifyDataSetChanged()
                }
            }
        } else {
            // With neither pickers nor history, only submit remains visible.
            hide(requireView().findViewById<AppCompatButton>(R.id.buttonCancle))
        }

        requireView().findViewById<AppCompatButton>(R.id.buttonCancle)
                .setOnClickListener {
                    // Cancelling closes the dialog without calling the listener.
                    dismiss()
                }
        // Submitting stays disabled while the selected day equals the original appointment day
        if (showTimePicker && reportDMY(mSelectedDateTime.time) == reportDMY(originalDate!!.time)) {
            requireView().findViewById<AppCompatButton>(R.id.buttonSubmit)
                    .let {
                        it.isClickable = false
                        it.alpha = 0.3F
                    }
        } else {
            // Without pickers, submit is always enabled, because the originalDate check runs only
            // when showTimePicker is true.
            requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).let {
                it.isClickable = true
                it.alpha = 1F
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first.
        sendScreenView(analyticName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host context must implement Listener; otherwise attaching fails with a
            // ClassCastException that names the context.
            callback = context as Listener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement Listener")
        }
    }

    override fun onDetach() {
        // Cleared before super so the dialog holds no reference to the detached host.
        callback = null
        super.onDetach()
    }

    /**
     * Passes the live mSelectedDateTime object and then dismisses; with no host attached, the safe
     * call skips the callback but the dialog still closes.
     */
    override val onClickListener: () -> Unit = {
        callback?.onAppointmentSelected(analyticName, mSelectedDateTime)
        dismiss()
    }

    /**
     * This dialog calls only the Calendar overload, but an implementing host must still provide
     * both.
     */
    interface Listener {
        fun onAppointmentSelected(analyticName: String, date: Calendar)
        fun onAppointmentSelected(analyticName: String, date: String, time: String)
    }
}
