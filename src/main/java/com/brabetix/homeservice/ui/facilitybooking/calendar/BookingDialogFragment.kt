/*
 * Shows a dialog where the user picks a booking's start and end time and hands both back through a
 * callback. newInstance puts the start time in the arguments, and onCreate copies it.
 * onViewCreated sets the end time and wires a time picker sheet to each time label. The inherited
 * click listener then submits the two times and closes the dialog.
 */
package com.brabetix.homeservice.ui.facilitybooking.calendar

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.TimeDialogFragment
import com.brabetix.homeservice.component.bottomsheet.TimePickerBottomSheet
import java.util.Calendar

@SuppressLint("ValidFragment")
class BookingDialogFragment() : TimeDialogFragment() {

    companion object {
        val TIME = "TIME"

        /**
         * Use this factory to create the dialog, because onCreate casts the TIME argument to
         * Calendar and fails if it is absent. The callback is passed through the secondary
         * constructor, not through the bundle.
         */
        fun newInstance(startTime: Calendar, onSubmit: (startTime: Calendar, endTime: Calendar) -> Unit): BookingDialogFragment {
            val dialogFragment = BookingDialogFragment(onSubmit)
            val bundle = Bundle()
            bundle.putSerializable(TIME, startTime)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    private lateinit var mTimeStartPicker: TimePickerBottomSheet
    private lateinit var mTimeEndPicker: TimePickerBottomSheet

    /**
     * The callback runs only when both times are set, but the dialog is dismissed in every case.
     */
    override val onClickListener: () -> Unit = {
        if (mStartTime != null && mEndTime != null) {
            onSubmit?.invoke(mStartTime!!, mEndTime!!)
        }
        dismiss()
    }

    private var onSubmit: ((startTime: Calendar, endTime: Calendar) -> Unit)? = null

    private var mStartTime: Calendar? = null
    private var mEndTime: Calendar? = null

    constructor(onSubmit: (startTime: Calendar, endTime: Calendar) -> Unit): this() {
        this.onSubmit = onSubmit
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The clone keeps later changes to the start time away from the Calendar the caller passed
        // in.
        mStartTime = (arguments?.getSerializable(TIME) as Calendar).clone() as Calendar
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.dialog_booking, null).also {
            requireView().findViewById<FrameLayout>(R.id.panelContent).addView(it)
        }

        // End time defaults to one hour after the start time
        mEndTime = mStartTime?.clone() as Calendar
        // Adding to HOUR carries into the date, so a 23:30 start gives an end of 00:30 on the next
        // day.
        mEndTime?.add(Calendar.HOUR, 1)

        requireView().findViewById<TextView>(R.id.textTimeStart).text = getTextTime(mStartTime)
        requireView().findViewById<TextView>(R.id.textTimeEnd).text = getTextTime(mEndTime)

        // These !! rely on onCreate having set the start time and the lines above having set the
        // end time. Each picker gets the same Calendar object that the submit passes on, and its
        // callback only refreshes the label.
        mTimeStartPicker = TimePickerBottomSheet(mStartTime!!) {
            requireView().findViewById<TextView>(R.id.textTimeStart).text = getTextTime(it)
        }

        mTimeEndPicker = TimePickerBottomSheet(mEndTime!!) {
            requireView().findViewById<TextView>(R.id.textTimeEnd).text = getTextTime(it)
        }

        requireView().findViewById<TextView>(R.id.textTimeStart).setOnClickListener {
            // Both pickers are shown under the same tag, and fragmentManager is asserted non-null,
            // so the fragment must be attached when the label is tapped.
            mTimeStartPicker.show(fragmentManager!!, "BookingDialogFragment")
        }

        requireView().findViewById<TextView>(R.id.textTimeEnd).setOnClickListener {
            mTimeEndPicker.show(fragmentManager!!, "BookingDialogFragment")
        }
    }

}
