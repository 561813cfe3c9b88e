/*
 * Collects a contact name and phone number for an air cleaning service request on the unit given
 * in the navigation arguments. Each keystroke is written straight into the presenter's shared
 * AirCleaningSubmit object. The views are wired first, then the presenter is given the unit id and
 * started. The submit button calls the presenter only when both fields hold text. The presenter
 * then drives the progress and completion dialogs through the view callbacks, and dismissing the
 * completion dialog closes the hosting activity.
 */
package com.brabetix.homeservice.ui.cleaning.air.contact

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.navArgs
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.util.SubmitDialogUtil
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.snackError
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import java.util.Calendar
import kotlinx.android.synthetic.main.fragment_air_cleaning_contact.*
import org.koin.androidx.scope.currentScope

class AirCleaningContactFragment : BaseV2Fragment<AirCleaningContactContract.View, AirCleaningContactContract.Presenter>(), AirCleaningContactContract.View {

    /**
     * Injected from the Koin scope tied to this fragment rather than from a global scope.
     */
    override val mPresenter: AirCleaningContactContract.Presenter by currentScope.inject()
    /**
     * Assigned in initView, so showSubmitting, showSubmitted and hideSubmitting throw
     * UninitializedPropertyAccessException if the presenter calls them before onViewCreated has
     * run.
     */
    private lateinit var mSubmitDialogUtil: SubmitDialogUtil
    /**
     * Read lazily from the fragment's arguments bundle on first access, which here is the
     * presenter init call in onViewCreated.
     */
    private val args: AirCleaningContactFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_air_cleaning_contact, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initView must run before init and start so the dialog helper and listeners exist before
        // the presenter can call back into the view.
        initView()
        mPresenter.init(args.unitId)
        mPresenter.start()
    }

    private fun initView() {
        mSubmitDialogUtil = SubmitDialogUtil(this)

        // Every text change overwrites the value on the presenter's AirCleaningSubmit, so validate
        // and submit see the latest input without a separate copy step.
        inputName.addTextChangedListener(TextWatcherExtend {
            mPresenter.getInfo().contactName = it
        })

        inputPhone.addTextChangedListener(TextWatcherExtend {
            mPresenter.getInfo().contactPhone = it
        })

        buttonSubmit.setOnClickListener {
            // The click is logged before validation, so attempts rejected for empty fields are
            // still counted.
            sendEvent("SERVICE_AIR_CLEANING_CONTACT_INFO", "CLICK", "SUBMIT")

            if (validate()) {
                mPresenter.submit()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so coming back to this screen from another activity or from the
        // background logs another screen view.
        sendScreenView("SERVICE_AIR_CLEANING_CONTACT_INFO")
    }

    private fun showDatePicker(calendar: Calendar, onDateSelected: ((year: Int, monthOfYear: Int, dayOfMonth: Int) -> Unit)) {
        val datePicker = DatePickerDialog.newInstance({ view, year, monthOfYear, dayOfMonth ->
            onDateSelected(year, monthOfYear, dayOfMonth)
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))

        // Selectable range: from three days ahead up to one year ahead
        val maxDate = Calendar.getInstance()
        maxDate.add(Calendar.YEAR, 1)
        datePicker.maxDate = maxDate

        val minDate = Calendar.getInstance()
        minDate.add(Calendar.DATE, 3)
        datePicker.minDate = minDate

        datePicker.show(childFragmentManager, "DatePickerDialog")
    }

    private fun showTimePicker(calendar: Calendar, onTimeSelected: ((hourOfDay: Int, minute: Int) -> Unit)) {
        val timePicker = TimePickerDialog.newInstance({ view, hourOfDay, minute, second ->
            onTimeSelected(hourOfDay, minute)
        }, calendar.get(Calendar.HOUR), 0, true)
        timePicker.enableSeconds(false)
        timePicker.enableMinutes(false)

        timePicker.show(childFragmentManager, TimePickerDialog::class.java.simpleName)
    }

    private fun displayDate(year: Int, monthOfYear: Int, dayOfMonth: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        calendar.set(Calendar.MONTH, monthOfYear)
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        return calendar.time.report()
    }

    private fun displayTime(hourOfDay: Int, minute: Int): String {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendar.set(Calendar.MINUTE, minute)

        return calendar.time.reportTime()
    }

    /**
     * Checks every field instead of stopping at the first failure, so all errors show at once. It
     * reads the values stored on the presenter rather than the EditTexts. For example, name "Ana"
     * with an empty phone sets only the phone error and returns false, so submit is not called.
     */
    private fun validate(): Boolean {
        var valid = true
        val info = mPresenter.getInfo()
        if (info.contactName.isNullOrEmpty()) {
            inputName.error = getString(R.string.please_fill_out_this_field)
            valid = false
        }

        if (info.contactPhone.isNullOrEmpty()) {
            inputPhone.error = getString(R.string.please_fill_out_this_field)
            valid = false
        }

        return valid
    }

    /**
     * Enabling restores full opacity. Disabling blocks taps on the second appointment's date and
     * time and dims both to 30 percent, so that slot looks greyed out.
     */
    override fun enableAppointment2(enable: Boolean) {
        if (enable) {
            textAppointmentDate2.isEnabled = true
            textAppointmentDate2.alpha = 1f
            textAppointmentTime2.isEnabled = true
            textAppointmentTime2.alpha = 1f
        } else {
            textAppointmentDate2.isEnabled = false
            textAppointmentDate2.alpha = 0.3f
            textAppointmentTime2.isEnabled = false
            textAppointmentTime2.alpha = 0.3f
        }
    }

    override fun showSubmitting() {
        val message = getString(R.string.sending_service_request)
        mSubmitDialogUtil.showSubmitting(message)
    }

    override fun showSubmitted() {
        val message = getString(R.string.service_request_submitted_message)
        // The dialog's completion callback finishes the whole hosting activity, which ends the
        // request flow instead of stepping back within it.
        mSubmitDialogUtil.showSubmitted(message) {
            requireActivity().finish()
        }
    }

    override fun hideSubmitting() {
        mSubmitDialogUtil.hideSubmitting()
    }

    override fun showError(message: String) {
        // Presenter errors appear as a snackbar on the hosting activity, not as errors on
        // individual fields.
        requireActivity().snackError(message)
    }
}
