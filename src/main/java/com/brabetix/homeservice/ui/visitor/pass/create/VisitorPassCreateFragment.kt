/*
 * Collects a visitor's license plate, vehicle type, name, phone number and visit date and hour,
 * and writes each change straight into the presenter's mVisitor. The unit id and an optional
 * Visitor travel in the arguments; onCreate reads them, and onViewCreated attaches the listeners
 * before it calls the presenter's init and then start. The presenter answers through the View
 * callbacks, which show the chosen date and time, fill the form, toggle the progress bar, report
 * errors or close the screen. onSubmit checks required fields locally and calls submit only when
 * all of them pass.
 */
package com.brabetix.homeservice.ui.visitor.pass.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.visitor.pass.Visitor
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.toCalendar
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import kotlinx.android.synthetic.main.fragment_visitor_pass_create.*
import org.koin.androidx.scope.currentScope
import java.util.Calendar

class VisitorPassCreateFragment :  BaseV2Fragment<VisitorPassCreateContract.View , VisitorPassCreateContract.Presenter>() , VisitorPassCreateContract.View {

    override val mPresenter: VisitorPassCreateContract.Presenter by currentScope.inject()

    private var mUnitId: String? = null
    private var mVisitor: Visitor? = null

    companion object {

        const val UNIT_ID = "UNIT_ID"
        const val VISITOR = "VISITOR"

        /**
         * A null visitor is stored as a null parcelable, so getParcelable in onCreate gives null
         * back.
         */
        fun newInstance(unitId: String, visitor: Visitor? = null): VisitorPassCreateFragment {
            val fragment = VisitorPassCreateFragment()
            val bundle = Bundle()
            bundle.putString(UNIT_ID, unitId)
            bundle.putParcelable(VISITOR, visitor)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mUnitId = arguments?.getString(UNIT_ID)
        mVisitor = arguments?.getParcelable(VISITOR)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_visitor_pass_create, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // A missing unit id reaches the presenter as an empty string, not null.
        mPresenter.init(mUnitId ?: "", mVisitor)
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("VISITOR_MANAGEMENT_REGISTER")
    }

    private fun initView() {
        inputLicensePlate.addTextChangedListener(TextWatcherExtend { licensePlate ->
            mPresenter.mVisitor.licensePlate = licensePlate
        })

        // Index 0 maps to CAR and any other index to MOTORCYCLE; bindData applies the reverse
        // mapping when it selects the item.
        selectorCarType.setOnItemSelectedListener { i ->
            mPresenter.mVisitor.vehicleType = if(i == 0) "CAR" else "MOTORCYCLE"
        }

        inputName.addTextChangedListener(TextWatcherExtend { name ->
            mPresenter.mVisitor.name = name
        })

        inputPhone.addTextChangedListener(TextWatcherExtend { phoneNo ->
            mPresenter.mVisitor.phoneNo = phoneNo
        })

        // Each picker opens at the current moment, not at a value chosen earlier.
        textDate.setOnClickListener { showDatePicker(Calendar.getInstance()) }
        textTime.setOnClickListener { showTimePicker(Calendar.getInstance()) }

        (checkboxAgreement as AppCompatCheckBox).isChecked = true
        (checkboxAgreement as AppCompatCheckBox).setOnCheckedChangeListener { _, isChecked ->
            if(isChecked) {
                buttonRegister.isEnabled = true
                buttonRegister.alpha = 1f
            }
            else {
                // The button is faded to 0.3 alpha as well as disabled, so its state is visible.
                buttonRegister.isEnabled = false
                buttonRegister.alpha = 0.3f
            }
        }

        // unchecking after the listener is attached starts the register button disabled
        (checkboxAgreement as AppCompatCheckBox).isChecked = false

        buttonRegister.setOnClickListener {
            onSubmit()
        }
    }

    private fun showDatePicker(calendar: Calendar) {
        val datePickerDialog = DatePickerDialog.newInstance(
            DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
                mPresenter.selectDate(year, month, day)
            },
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH))
        // Days before today cannot be picked.
        datePickerDialog.minDate = Calendar.getInstance()
        datePickerDialog.show(childFragmentManager, "DatePickerDialog")
    }

    private fun showTimePicker(calendar: Calendar) {
        val timePickerDialog = TimePickerDialog.newInstance(TimePickerDialog.OnTimeSetListener {
                // The picker starts at the current hour with minute 0 in 24-hour mode. With
                // minutes and seconds disabled, only the hour can be chosen, so for example 14:00
                // reaches selectTime.
                view, hourOfDay, minute, second -> mPresenter.selectTime(hourOfDay, minute) }, calendar.get(Calendar.HOUR_OF_DAY), 0, true)
        timePickerDialog.enableSeconds(false)
        timePickerDialog.enableMinutes(false)
        timePickerDialog.show(childFragmentManager, "DatePickerDialog")
    }

    /**
     * Each field is checked for null only. Text fields get inline errors, while the vehicle type
     * and date/time problems are joined into one snackbar message. For example, with no vehicle
     * type and no date, the message is the vehicle line, a newline, then the date line.
     */
    private fun onSubmit() {
        var allRequiredField = true
        val errorMessages = StringBuilder()
        with(mPresenter.mVisitor) {
            if(licensePlate == null) {
                inputLicensePlate.error = getString(R.string.please_fill_out_this_field)
                allRequiredField = false
            }


        // The name is required only while its input is visible; bindData hides it when an existing
        // visitor is edited.
        if(inputName.isShown && name == null) {
                inputName.error = getString(R.string.please_fill_out_this_field)
                allRequiredField = false
            }

            if(vehicleType == null) {
                errorMessages.append("- " + getString(R.string.please_specify_the_vehicle_type))
                allRequiredField = false
            }

            if(phoneNo == null) {
                inputPhone.error = getString(R.string.please_fill_out_this_field)
                allRequiredField = false
            }

            // Both flags must be set, either by the pickers or by bindData replaying a stored
            // visit time.
            if(!mPresenter.isSelectDate || !mPresenter.isSelectTime) {
                if(errorMessages.isNotEmpty())errorMessages.append("\n")
                errorMessages.append(getString(R.string.please_specify_visiting_date_and_time))
                allRequiredField = false
            }
        }

        if(errorMessages.isNotEmpty()) {
            showError(errorMessages.toString())
        }

        // Any failed check blocks submission, even one reported only inline.
        if(allRequiredField) {
            mPresenter.submit()
        }
    }

    override fun showSelectedDate(date: String) {
        textDate.text = date
    }

    override fun showSelectedTime(time: String) {
        textTime.text = time
    }

    override fun showSuccess() {
        // The event label is REGISTER in CREATE mode and EDIT in any other mode. Popping the back
        // stack then returns to the previous screen.
        sendEvent("VISITOR_MANAGEMENT_REGISTER", "CLICK", if(mPresenter.mMode == VisitorPassCreatePresenter.Mode.CREATE) "REGISTER" else "EDIT")
        fragmentManager?.popBackStack()
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    /**
     * Fills the form from an existing visitor, hides the name input and sets a fixed label on the
     * register button.
     */
    override fun bindData(visitor: Visitor) {
        inputLicensePlate.setText(visitor.licensePlate)
        inputName.setText(visitor.name)
        selectorCarType.selectItem(if(visitor.vehicleType == "MOTORCYCLE") 1 else 0)
        inputPhone.setText(visitor.phoneNo)

        // The stored visit time is sent through selectDate and selectTime, so the presenter's
        // flags and the shown text are set just as if the pickers had been used. When visitAtDate
        // is null, the user must still pick a date and an hour.
        visitor.visitAtDate?.let {

            val calendar = it.toCalendar()

            mPresenter.selectDate(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))

            mPresenter.selectTime(calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE))
        }

        inputName.hide()

        buttonRegister.text = "แก้ไข"
    }

    /**
     * Nothing is shown if the fragment has no activity.
     */
    override fun showError(message: String) {
        activity?.snackError(message)
    }
}
