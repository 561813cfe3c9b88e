/*
 * Shows hour and minute spinners in a bottom sheet, limited to an optional window between a
 * minimum and a maximum time. Each spinner holds indices 0..lastIndex and displays text labels
 * from a string array, so every lookup converts between index and label. setupDialog builds the
 * hour list from the window and selects a starting hour, and that selection builds the minute list
 * for it; later hour changes rebuild the minutes the same way. Each change is written into
 * mSelectedTime, the Calendar passed in, and reported through onTimePickerChange, so the Done
 * button only dismisses.
 */
package com.brabetix.homeservice.component.bottomsheet

import android.app.Dialog
import android.view.View
import android.widget.NumberPicker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.format
import java.util.Calendar

class TimePickerBottomSheet: BottomSheetDialogFragment {

    private var mHourPicker: NumberPicker? = null
    private var mMinutePicker: NumberPicker? = null
    /**
     * Labels currently shown; a label's position in the array equals the picker's value.
     */
    private var mHourRange: Array<String>? = null
    private var mMinuteRange: Array<String>? = null
    /**
     * Step between minute labels; for example, 15 over the range 30..59 gives 30 and 45.
     */
    private var mMinuteInterval: Int = 1

    var onTimePickerChange: ((selectedTime: Calendar) -> Unit)? = null

    var mSelectedTime: Calendar? = null
    var mMinTime: Calendar? = null
    var mMaxTime: Calendar? = null

    internal constructor()

    constructor(onTimeChange: (calendar: Calendar) -> Unit) {
        this.onTimePickerChange = onTimeChange
    }

    internal constructor(time: Calendar,
        minTime: Calendar? = null,
        maxTime: Calendar? = null,
        minuteInterval: Int = 1,
        onTimeChange: ((calendar: Calendar) -> Unit)? = null
        ) {
        this.mSelectedTime = time
        this.mMinTime = minTime
        this.mMaxTime = maxTime
        this.mMinuteInterval = minuteInterval
        this.onTimePickerChange = onTimeChange
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)

        val contentView = View.inflate(context, R.layout.view_time_picker, null)

        contentView.findViewById<View>(R.id.buttonDone).setOnClickListener {
            dismiss()
        }

        mHourPicker = contentView.findViewById(R.id.hourPicker)
        mMinutePicker = contentView.findViewById(R.id.minutePicker)

        mHourPicker?.wrapSelectorWheel = false

        var minHour = 0
        var maxHour = 23

        if (mMinTime != null) {
            minHour = mMinTime!!.get(Calendar.HOUR_OF_DAY)
        }

        if (mMaxTime != null) {
            maxHour = mMaxTime!!.get(Calendar.HOUR_OF_DAY)
        }

        setHourPickerRange(minHour, maxHour)

        // The start hour is the selected time's hour when it lies inside the window; otherwise it
        // is the window's first hour.
        if (mSelectedTime != null) {
            if (minHour <= mSelectedTime!!.get(Calendar.HOUR_OF_DAY) &&
                maxHour >= mSelectedTime!!.get(Calendar.HOUR_OF_DAY)) {
                minHour = mSelectedTime!!.get(Calendar.HOUR_OF_DAY)
            }
        }

        selectHour(minHour)

        mHourPicker?.setOnValueChangedListener { _, _, newIndex
            -> this@TimePickerBottomSheet.onHourChanged(newIndex)
        }

        mMinutePicker?.setOnValueChangedListener { _, _, newIndex
            -> this@TimePickerBottomSheet.onMinuteChanged(newIndex)
        }

        dialog.setContentView(contentView)
    }

    private fun setHourPickerRange(min: Int, max: Int) {
        try {
            // For example, min 9 and max 17 give nine labels, and index 0 stands for hour 9.
            mHourRange = (min..max).map {
                format(it, 2)
            }.toTypedArray()

            mHourPicker?.displayedValues = mHourRange
            mHourPicker?.minValue = 0
            mHourPicker?.maxValue = mHourRange?.lastIndex ?: 0
        } catch (e: Exception) {
            //ignore
        }
    }

    private fun setMinutePickerRange(minMinute: Int, maxMinute: Int) {
        try {
            mMinutePicker?.let {
                it.displayedValues = null

                mMinuteRange = ((minMinute..maxMinute) step mMinuteInterval).map {
                    format(it, 2)
                }.toTypedArray()

                it.minValue = 0
                it.maxValue = mMinuteRange?.lastIndex ?: 0

                it.displayedValues = mMinuteRange
                it.wrapSelectorWheel = false

                val index = mMinuteRange?.indexOf(format(mSelectedTime?.get(Calendar.MINUTE) ?: 0, 2))
                    ?.takeIf { index -> index >= 0 } ?: 0
                it.value = index
                // Every rebuild keeps the selected minute when the new range offers it, otherwise
                // resets to the first minute, and reports it.
                onMinuteChanged(index)
            }
        } catch (e: Exception) {
            //ignore
        }
    }

    private fun renderMinuteUponHour(newHour: Int) {

        var min = 0
        var max = 59

        // Tracing a 09:30 to 17:15 window: hour 17 offers minutes 0..15, hour 9 offers 30..59, and
        // hour 12 offers 0..59. When both bounds fall in the same hour, the maximum branch is
        // checked first and wins.
        if (mMaxTime != null && newHour >= mMaxTime!!.get(Calendar.HOUR_OF_DAY)) {
            min = 0
            max = mMaxTime!!.get(Calendar.MINUTE)
        } else if (mMinTime != null && newHour <= mMinTime!!.get(Calendar.HOUR_OF_DAY)) {
            min = mMinTime!!.get(Calendar.MINUTE)
            max = 59
        }

        setMinutePickerRange(min, max)
    }

    private fun selectHour(hour: Int) {
        val index = getIndexFromHourRange(hour)

        if (index != null) {
            mHourPicker?.value = index

            renderMinuteUponHour(hour)
        }
    }

    private fun onHourChanged(index: Int) {
        val newHour = mHourRange?.get(index)?.toInt() ?: 0
        // Minutes are rebuilt before the hour is stored, so the minute report made inside that
        // rebuild carries the previous hour, and a second report with the new hour follows.
        renderMinuteUponHour(newHour)

        mSelectedTime?.set(Calendar.HOUR_OF_DAY, newHour)
        mSelectedTime?.let {
            onTimePickerChange?.invoke(it)
        }
    }

    private fun onMinuteChanged(index: Int) {
        // Parses the label back into a number; a null range gives minute 0.
        val newMinute = mMinuteRange?.get(index)?.toInt() ?: 0

        mSelectedTime?.set(Calendar.MINUTE, newMinute)
        mSelectedTime?.let {
            onTimePickerChange?.invoke(it)
        }
    }

    private fun getIndexFromHourRange(hour: Int): Int? {
        // Formats the hour the same way as the labels so the string comparison can match; indexOf
        // gives -1 when it does not.
        return mHourRange?.indexOf(format(hour, 2))
    }
}
