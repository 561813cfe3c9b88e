/*
 * Shows a screen where the user picks a start time and an end time, each through a bottom-sheet
 * time picker, with defaults of 08:00 and 22:00. onViewCreated builds both pickers and writes the
 * default times into their labels. It opens a picker when its label is tapped, and each picker
 * callback rewrites the matching label through reportTime. The Next button closes the hosting
 * activity, and the chosen times exist only as label text. onResume casts the host to
 * SellCreateActivity to set the toolbar title, so the fragment has to be hosted there.
 */
package com.brabetix.homeservice.ui.sell.create.ownerinfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.bottomsheet.TimePickerBottomSheet
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.ui.sell.create.SellCreateActivity
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.snackError

import java.util.Calendar

class SellCreateOwnerInfoFragment : BaseFragment<SellCreateOwnerContract.View, SellCreateOwnerContract.Presenter>(), SellCreateOwnerContract.View {

    companion object {

        fun newInstance(): SellCreateOwnerInfoFragment {
            return SellCreateOwnerInfoFragment()
        }
    }

    /**
     * Both pickers are assigned in onViewCreated, so reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mTimeStartPicker: TimePickerBottomSheet
    private lateinit var mTimeEndPicker: TimePickerBottomSheet

    /**
     * The presenter is created eagerly with the fragment, and onViewCreated calls its start() only
     * after all views are wired.
     */
    override var mPresenter: SellCreateOwnerContract.Presenter = SellCreateOwnerPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sell_owner_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is today's date at 08:00; only the hour and minute are set, so the seconds and
        // milliseconds keep the current clock values.
        val calendarStart = Calendar.getInstance()
        calendarStart.set(Calendar.HOUR_OF_DAY, 8)
        calendarStart.set(Calendar.MINUTE, 0)

        // The callback gets the picked Calendar and looks up the label again through requireView,
        // so it must fire only while the fragment's view exists.
        mTimeStartPicker = TimePickerBottomSheet(calendarStart) { calendar ->
            val textView = requireView().findViewById<TextView>(R.id.textTimeStart)
            textView.text = reportTime(calendar)
        }

        val calendarEnd = Calendar.getInstance()
        calendarEnd.set(Calendar.HOUR_OF_DAY, 22)
        calendarEnd.set(Calendar.MINUTE, 0)

        mTimeEndPicker = TimePickerBottomSheet(calendarEnd) { calendar ->
            val textView = requireView().findViewById<TextView>(R.id.textTimeEnd)
            textView.text = reportTime(calendar)
        }

        // Both labels get the defaults up front, because the callbacks write them only after a
        // time is picked.
        requireView().findViewById<TextView>(R.id.textTimeStart).text = reportTime(calendarStart)
        requireView().findViewById<TextView>(R.id.textTimeEnd).text = reportTime(calendarEnd)

        // Both pickers are shown under the same tag, and fragmentManager!! throws if the fragment
        // is not attached.
        requireView().findViewById<TextView>(R.id.textTimeStart)
                .setOnClickListener { mTimeStartPicker.show(fragmentManager!!, "BookingDialogFragment") }

        requireView().findViewById<TextView>(R.id.textTimeEnd)
                .setOnClickListener { mTimeEndPicker.show(fragmentManager!!, "BookingDialogFragment") }

        // The times in the labels are not read here; finishing the activity is the only effect.
        requireView().findViewById<AppCompatButton>(R.id.buttonNext).setOnClickListener {
            activity?.finish()
        }

        mPresenter.start()
    }

    /**
     * The title is set on every resume, so it comes back whenever this fragment returns to the
     * front.
     */
    override fun onResume() {
        super.onResume()
        (activity as SellCreateActivity).setToolbarTitle("รายละเอียดการติดต่อ")
    }

    /**
     * No snackbar is shown when the fragment has no activity.
     */
    override fun showError(message: String) {
        activity?.let {
            snackError(it, message)
        }
    }
}
