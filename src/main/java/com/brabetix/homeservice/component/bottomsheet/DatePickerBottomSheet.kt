/*
 * Shows a date spinner in a bottom sheet and reports the chosen date when Done is pressed. The
 * constructors copy the initial date's year, month and day into fields and keep that Calendar
 * object itself. setupDialog then seeds the picker from those fields. The picker's change listener
 * writes each new date back into the fields and into that same Calendar, so the caller's instance
 * is changed in place. The Done button hands that Calendar to the callback and then dismisses.
 */
package com.brabetix.homeservice.component.bottomsheet

import android.app.Dialog
import android.content.res.Resources
import android.view.View
import android.widget.DatePicker
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.brabetix.homeservice.R
import java.util.Calendar

class DatePickerBottomSheet : BottomSheetDialogFragment {

    private var mDatePicker: DatePicker? = null

    private var mCalendar: Calendar? = null
    private var minDate: Calendar? = null
    private var maxDate: Calendar? = null

    var onDatePickerChanged: ((startDate: Calendar) -> Unit)? = null

    /**
     * Month is zero-based, as Calendar.MONTH returns it; all three stay -1 when the no-argument
     * constructor is used.
     */
    private var year = -1
    private var monthOfYear = -1
    private var dayOfMonth = -1

    private var hideDate = false

    internal constructor()

    internal constructor(
        initDate: Calendar,
        hideDate: Boolean,
        onDateChanged: ((calendar: Calendar) -> Unit)
    ) {
        this.mCalendar = initDate

        year = initDate.get(Calendar.YEAR)
        monthOfYear = initDate.get(Calendar.MONTH)
        dayOfMonth = initDate.get(Calendar.DAY_OF_MONTH)

        this.onDatePickerChanged = onDateChanged
        this.hideDate = hideDate
    }

    internal constructor(
        initDate: Calendar,
        hideDate: Boolean,
        minDate: Calendar?,
        maxDate: Calendar?,
        onDateChanged: ((calendar: Calendar) -> Unit)
    ) {
        this.mCalendar = initDate
        this.minDate = minDate
        this.maxDate = maxDate

        year = initDate.get(Calendar.YEAR)
        monthOfYear = initDate.get(Calendar.MONTH)
        dayOfMonth = initDate.get(Calendar.DAY_OF_MONTH)

        this.onDatePickerChanged = onDateChanged
        this.hideDate = hideDate
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.view_date_picker, null)
        mDatePicker = contentView.findViewById(R.id.datePicker)
        contentView.findViewById<View>(R.id.buttonDone).setOnClickListener {
            // Nothing is reported when no initial Calendar was given, but the sheet still closes.
            mCalendar?.let {
                onDatePickerChanged?.invoke(it)
            }
            dismiss()
        }

        if (hideDate) {
            // Hides the platform's own day column by resolving its view id by name from the system
            // resources, which leaves only month and year to pick.
            mDatePicker?.findViewById<View>(Resources.getSystem().getIdentifier("day", "id", "android"))?.visibility = View.GONE
        }

        mDatePicker?.init(year, monthOfYear, dayOfMonth
        ) { _, year, month, day ->
            this@DatePickerBottomSheet.year = year
            this@DatePickerBottomSheet.monthOfYear = month
            dayOfMonth = day

            mCalendar?.set(Calendar.YEAR, year)
            mCalendar?.set(Calendar.MONTH, month)
            mCalendar?.set(Calendar.DAY_OF_MONTH, day)
        }

        // Bounds are applied after init, as epoch milliseconds taken from Calendar.time.
        minDate?.let {
            mDatePicker?.minDate = it.time.time
        }

        maxDate?.let {
            mDatePicker?.maxDate = it.time.time
        }

        dialog.setContentView(contentView)
    }
}
