/*
 * Lets the user pick an appointment date and time, starting from a suggested slot, and hands the
 * result to the host activity. When its view is created it fills the title, message and button
 * texts, computes the suggested slot with getCurrentTimeRangFocus, and builds a date sheet and a
 * time sheet through setPickerCalendar. Both sheets write into the shared mSelectedDateTime, and
 * choosing a date rebuilds both sheets so the time sheet's lower bound matches that day. The
 * submit hook passes mSelectedDateTime to the Listener taken from the context in onAttach and
 * cleared in onDetach.
 */
package com.brabetix.homeservice.ui.mailbox.appointment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.TimeDialogFragment
import com.brabetix.homeservice.component.bottomsheet.DatePickerBottomSheet
import com.brabetix.homeservice.component.bottomsheet.TimePickerBottomSheet
import com.brabetix.homeservice.util.hide

import java.util.Calendar

/**
 * Only the hour of minTime shapes the suggested slot, while maxTime, maxDate and minuteInterval
 * are passed on unchanged to the picker sheets.
 */
class AppointmentFragmentDialog(
        val analyticName: String,
        val title: String,
        val content: String? = null,
        val minTime: Calendar? = null,
        val maxTime: Calendar? = null,
        var minDate: Calendar? = null,
        val maxDate: Calendar? = null,
        val minuteInterval: Int = 1,
        val textSubmitButton: String) : TimeDialogFragment() {

    // The system rebuilds a shown dialog after rotation or process death through a no-argument
    // constructor; the callers' values are not kept, so the rebuilt dialog has empty texts.
    constructor() : this("", "", textSubmitButton = "")

    /**
     * Set from the host context in onAttach and reset to null in onDetach, so results are
     * delivered only while the dialog is attached.
     */
    var callback: Listener? = null
    /**
     * Created in setPickerCalendar, which onViewCreated calls before wiring the click listeners
     * that show these sheets; because they are lateinit, showing one before that call would throw.
     */
    private lateinit var mDatePicker: DatePickerBottomSheet
    private lateinit var mTimePicker: TimePickerBottomSheet
    /**
     * The appointment being edited: seeded by getCurrentTimeRangFocus, changed in place by both
     * picker callbacks, and sent on submit.
     */
    private var mSelectedDateTime: Calendar = Calendar.getInstance()
    /**
     * Earliest slot on the first selectable day, filled by getCurrentTimeRangFocus and used as the
     * time sheet's lower bound when the chosen day is not after today.
     */
    private var minTimeFocus: Calendar = Calendar.getInstance()
    private val TAG = "SandeeFragmentDialog"

    interface Listener {

        fun onAppointmentSelected(analyticName: String, date: Calendar)
    }

    /**
     * With a null callback the choice is dropped, but the dialog still closes.
     */
    override val onClickListener: () -> Unit = {
        callback?.onAppointmentSelected(analyticName, mSelectedDateTime)
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The body is inflated without a parent and added into the base layout's panelContent
        // container, and that layout's list is hidden because this dialog shows none.
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_appointment, null)
        requireView().findViewById<FrameLayout>(R.id.panelContent).addView(contentView)
        val list = requireView().findViewById<RecyclerView>(R.id.list)
        list.hide()
        requireView().findViewById<TextView>(R.id.textTitle).text = title
        // With no content the message view is hidden rather than left empty.
        content?.let { requireView().findViewById<TextView>(R.id.textMessage).text = it }
                ?: requireView().findViewById<TextView>(R.id.textMessage).hide()
        requireView().findViewById<AppCompatButton>(R.id.buttonSubmit).text = textSubmitButton

        // Must run before setPickerCalendar because it also fills minTimeFocus, which becomes the
        // time sheet's lower bound.
        mSelectedDateTime = getCurrentTimeRangFocus()
        requireView().findViewById<TextView>(R.id.textTime).text = getTextTime(mSelectedDateTime)
        requireView().findViewById<TextView>(R.id.textDate).text = getTextDate(mSelectedDateTime)

        setPickerCalendar(mSelectedDateTime, minTimeFocus)

        requireView().findViewById<TextView>(R.id.textDate).setOnClickListener {
            mDatePicker.show(requireFragmentManager(), TAG)
        }

        requireView().findViewById<TextView>(R.id.textTime).setOnClickListener {
            mTimePicker.show(requireFragmentManager(), TAG)
        }

        // Cancelling closes the dialog without calling the callback.
        requireView().findViewById<AppCompatButton>(R.id.buttonCancle).setOnClickListener {
            dismiss()
        }


    }

    override fun onResume() {
        super.onResume()
        sendScreenView(analyticName)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement Listener fails here with a ClassCastException that
            // names the context.
            callback = context as Listener?
        } catch (e: ClassCastException) {
            throw ClassCastException(
                    "$context must implement Listener")
        }

    }


    override fun onDetach() {
        callback = null
        super.onDetach()
    }

    // Picks the first suggested appointment time from now and copies it into minTimeFocus.
    fun getCurrentTimeRangFocus(): Calendar {

        // With a null minTime the current moment is returned unchanged.
        val minTimeRang = minTime?.get(Calendar.HOUR_OF_DAY)
        val machTime = maxTime?.get(Calendar.HOUR_OF_DAY)

        // Fixed 16:00 end of the same-day window; only its hour is compared below.
        val maxTimeRang = Calendar.getInstance()
        maxTimeRang.set(Calendar.HOUR_OF_DAY, 16)
        maxTimeRang.set(Calendar.MINUTE, 0)
        val currentTime: Calendar = Calendar.getInstance()

        if (minTimeRang != null) {
            when {
                // Now lies between minTime's hour and 16 o'clock, so the slot moves to a later
                // full or half hour at least an hour ahead.
                minTimeRang <= currentTime.get(Calendar.HOUR_OF_DAY) && maxTimeRang.get(Calendar.HOUR_OF_DAY) >= currentTime.get(Calendar.HOUR_OF_DAY) -> {
                    when {
                        // For 10:45 this gives 12:00, and the next branch turns 10:15 into 11:30;
                        // a default lenient Calendar carries an overflowing hour forward.
                        31 <= currentTime.get(Calendar.MINUTE) && 59 >= currentTime.get(Calendar.MINUTE) -> {
                            minTime?.get(Calendar.HOUR)?.let { currentTime.set(Calendar.HOUR, currentTime.get(Calendar.HOUR) + 2) }
                            minTime?.get(Calendar.MINUTE)?.let { currentTime.set(Calendar.MINUTE, 0) }
                        }
                        1 <= currentTime.get(Calendar.MINUTE) && 29 >= currentTime.get(Calendar.MINUTE) -> {
                            minTime?.get(Calendar.HOUR)?.let { currentTime.set(Calendar.HOUR, currentTime.get(Calendar.HOUR) + 1) }
                            minTime?.get(Calendar.MINUTE)?.let { currentTime.set(Calendar.MINUTE, 30) }
                        }
                        else -> {
                            minTime?.get(Calendar.HOUR)?.let { currentTime.set(Calendar.HOUR, currentTime.get(Calendar.HOUR) + 1) }
                        }

                    }
                }
                else -> {
                    if (minTimeRang <= currentTime.get(Calendar.HOUR_OF_DAY)) {
                        currentTime.set(Calendar.DATE, currentTime.get(Calendar.DATE) + 1)
                    }
                    if (currentTime.get(Calendar.HOUR_OF_DAY) in minTimeRang - 1..minTimeRang) {
                        currentTime.set(Calendar.HOUR_OF_DAY, minTimeRang + 1)
                    } else {
                        currentTime.set(Calendar.HOUR_OF_DAY, minTimeRang)
                    }
                    currentTime.set(Calendar.MINUTE, 0)
                }
            }
        }
        // The fields are copied into the existing minTimeFocus object one by one, so its seconds
        // keep the value from when the dialog was created.
        minTimeFocus.set(Calendar.DAY_OF_YEAR, currentTime.get(Calendar.DAY_OF_YEAR))
        minTimeFocus.set(Calendar.MONTH, currentTime.get(Calendar.MONTH))
        minTimeFocus.set(Calendar.YEAR, currentTime.get(Calendar.YEAR))

        minTimeFocus.set(Calendar.HOUR, currentTime.get(Calendar.HOUR))
        minTimeFocus.set(Calendar.HOUR_OF_DAY, currentTime.get(Calendar.HOUR_OF_DAY))
        minTimeFocus.set(Calendar.MINUTE, currentTime.get(Calendar.MINUTE))

        return currentTime
    }

    fun setPickerCalendar(now: Calendar, minTimNow: Calendar) {
        // Each call replaces both sheets with new ones bound to the given start and lower bound.
        // The time callback changes only hour, minute and second, so the chosen date is kept.
        mTimePicker = TimePickerBottomSheet(now, minTimNow,maxTime,minuteInterval, fun(time: Calendar) {
            mSelectedDateTime.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY))
            mSelectedDateTime.set(Calendar.MINUTE, time.get(Calendar.MINUTE))
            mSelectedDateTime.set(Calendar.SECOND, time.get(Calendar.SECOND))
            requireView().findViewById<TextView>(R.id.textTime).text = getTextTime(mSelectedDateTime)

        })

        // Picking a date rewrites mSelectedDateTime and calls setPickerCalendar again, so the next
        // time sheet opens on the new day with a matching lower bound.
        mDatePicker = DatePickerBottomSheet(now, false, minTimNow,maxDate, fun(date: Calendar) {

            // A later day starts at 09:00; the current day keeps the earliest suggested time.
            if (date.get(Calendar.DAY_OF_YEAR) > Calendar.getInstance().get(Calendar.DAY_OF_YEAR)) {
                // Choosing a later day sets the selection to that day at 09:00:00 and rebuilds the
                // time sheet with a 09:00 lower bound on minTimeFocus's date.
                val minTimeTomorrow = Calendar.getInstance()
                minTimeTomorrow.set(Calendar.DAY_OF_YEAR, minTimeFocus.get(Calendar.DAY_OF_YEAR))
                minTimeTomorrow.set(Calendar.MONTH, minTimeFocus.get(Calendar.MONTH))
                minTimeTomorrow.set(Calendar.YEAR, minTimeFocus.get(Calendar.YEAR))
                minTimeTomorrow.set(Calendar.HOUR, 9)
                minTimeTomorrow.set(Calendar.HOUR_OF_DAY, 9)
                minTimeTomorrow.set(Calendar.MINUTE, 0)
                mSelectedDateTime.set(Calendar.DAY_OF_YEAR, date.get(Calendar.DAY_OF_YEAR))
                mSelectedDateTime.set(Calendar.MONTH, date.get(Calendar.MONTH))
                mSelectedDateTime.set(Calendar.YEAR, date.get(Calendar.YEAR))
                mSelectedDateTime.set(Calendar.HOUR, minTimeTomorrow.get(Calendar.HOUR))
                mSelectedDateTime.set(Calendar.HOUR_OF_DAY, minTimeTomorrow.get(Calendar.HOUR_OF_DAY))
                mSelectedDateTime.set(Calendar.MINUTE, minTimeTomorrow.get(Calendar.MINUTE))
                mSelectedDateTime.set(Calendar.SECOND, minTimeTomorrow.get(Calendar.SECOND))
                setPickerCalendar(mSelectedDateTime, minTimeTomorrow)
            } else {
                // Any other day resets the time to the suggested slot in minTimeFocus, discarding
                // a time picked earlier.
                mSelectedDateTime.set(Calendar.DAY_OF_YEAR, date.get(Calendar.DAY_OF_YEAR))
                mSelectedDateTime.set(Calendar.MONTH, date.get(Calendar.MONTH))
                mSelectedDateTime.set(Calendar.YEAR, date.get(Calendar.YEAR))
                mSelectedDateTime.set(Calendar.HOUR, minTimeFocus.get(Calendar.HOUR))
                mSelectedDateTime.set(Calendar.HOUR_OF_DAY, minTimeFocus.get(Calendar.HOUR_OF_DAY))
                mSelectedDateTime.set(Calendar.MINUTE, minTimeFocus.get(Calendar.MINUTE))
                mSelectedDateTime.set(Calendar.SECOND, minTimeFocus.get(Calendar.SECOND))
                setPickerCalendar(mSelectedDateTime, minTimeFocus)
            }
            // Both labels are refreshed because a date change also resets the time.
            requireView().findViewById<TextView>(R.id.textDate).text = getTextDate(mSelectedDateTime)
            requireView().findViewById<TextView>(R.id.textTime).text = getTextTime(mSelectedDateTime)
        })


    }
}
