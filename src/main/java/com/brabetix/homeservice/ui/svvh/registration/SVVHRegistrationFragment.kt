/*
 * Presents the registration form for a home and forwards the name, phone, gender and birth date
 * inputs to a presenter, which answers through the view callbacks. newInstance packs the home and
 * an optional customer into the arguments, and onCreate reads them back. onViewCreated wires the
 * watchers, the gender radio group, the date field and the submit button before calling init and
 * start. The birth date picker is created only through bindData, and errors, loading and the final
 * URL all come back from the presenter through the overridden View methods.
 */
package com.brabetix.homeservice.ui.svvh.registration

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.textfield.TextInputEditText
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.bottomsheet.DatePickerBottomSheet
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.svvh.SVVHRegisterCustomer
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.ui.svvh.SVVHActivity
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.show

import java.util.Calendar

class SVVHRegistrationFragment : BaseFragment<SVVHRegistrationContract.View, SVVHRegistrationContract.Presenter>(), SVVHRegistrationContract.View {

    companion object {
        const val HOME = "HOME"
        const val CUSTOMER = "CUSTOMER"

        /**
         * Both values go into the arguments Bundle so they survive fragment recreation; a null
         * customer is stored as is and is read back as null in onCreate.
         */
        fun newInstance(home: Hut, customer: SVVHRegisterCustomer?): SVVHRegistrationFragment {
            val fragment = SVVHRegistrationFragment()
            val args = Bundle()
            args.putParcelable(HOME, home)
            args.putParcelable(CUSTOMER, customer)
            fragment.arguments = args

            return fragment
        }
    }

    override var mPresenter: SVVHRegistrationContract.Presenter = SVVHRegistrationPresenter()

    private var mHome: Hut? = null
    private var mCustomer: SVVHRegisterCustomer? = null

    private var selectedDate = Calendar.getInstance()
    // Shows the chosen date, passes it to the presenter and stores it
    private var setSelectedDate = { value: Calendar ->
        view!!.findViewById<TextView>(R.id.textDate)?.text = value.time.reportDMYFull()
        mPresenter.setBirthDate(value)
        selectedDate = value
    }

    /**
     * Assigned only in setUpDatePicker, so bindData must have run before the date text is tapped.
     */
    private lateinit var mDatePicker: DatePickerBottomSheet
    private lateinit var genderItems: List<Pair<String, String>>
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_svvh_registration, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mHome = arguments?.getParcelable(HOME)
        mCustomer = arguments?.getParcelable(CUSTOMER)
    }

    override fun onResume() {
        super.onResume()

        sendScreenView("SVVH_REGISTER")
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view!!.findViewById<TextView>(R.id.textDate)?.text = getString(R.string.please_select_your_birthdate)

        val maleLabel: String = getString(R.string.male)
        val femaleLabel: String = getString(R.string.female)
        // Each pair holds the key sent to the presenter and the localized label shown on screen.
        genderItems = listOf(Pair("MALE", maleLabel), Pair("FEMALE", femaleLabel))

        view.findViewById<TextView>(R.id.textDate).setOnClickListener( object : android.view.View.OnClickListener{
            override fun onClick(p0: android.view.View?) {
                mDatePicker.show(fragmentManager!!, "Date Picker")
            }
        })

        view.findViewById<TextInputEditText>(R.id.editFirstname)
                .addTextChangedListener(TextWatcherExtend({mPresenter.setFirstName(it)}))
        view.findViewById<EditText>(R.id.editLastname)
                .addTextChangedListener(TextWatcherExtend({mPresenter.setLastName(it)}))
        view.findViewById<TextInputEditText>(R.id.editTel)
                .addTextChangedListener(TextWatcherExtend({mPresenter.setTel(it)}))

        view.findViewById<AppCompatButton>(R.id.buttonRegister).setOnClickListener( object : android.view.View.OnClickListener{
            override fun onClick(p0: android.view.View?) {
                mPresenter.submit()
            }
        })
        
        val font = ResourcesCompat.getFont(requireContext(), R.font.font_regular)
        // One radio button per gender, its id being the index in genderItems
        (genderItems.indices).forEach { i ->
            val genderItem = genderItems[i]
            
            val radioButton = RadioButton(requireContext())
            radioButton.text = genderItem.second
            // Using the list index as the view id lets the checked-change listener below turn the
            // checked id straight back into a genderItems index, so id 1 gives FEMALE.
            radioButton.id = i
            radioButton.setTypeface(font)
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_body2))
            
            // The first button starts checked, but the listener is attached only after this loop,
            // so this default is pushed to the presenter explicitly further down.
            if (i == 0) {
                radioButton.isChecked = true
            }

            val param = RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT
            )
            param.setMargins(
                    0,
                    0,
                    resources.getDimension(R.dimen.activity_horizontal_margin).toInt(),
                    0
            )
            radioButton.layoutParams = param

            view.findViewById<RadioGroup>(R.id.spinnerOption).addView(radioButton)
        }
        view.findViewById<RadioGroup>(R.id.spinnerOption).setOnCheckedChangeListener { group, index ->
            mPresenter.setGender(genderItems.get(index).first)
        }
        // Sends MALE as the starting gender to match the button checked above, because no listener
        // fired while the buttons were added.
        mPresenter.setGender(genderItems[0].first)

        // init runs only when a home was passed in, but start is called either way.
        mHome?.let { home ->
            mPresenter.init(home, mCustomer)
        }
        mPresenter.start()
    }

    /**
     * Fills the form from an existing customer. A stored birth date goes through setSelectedDate,
     * so the text and presenter are updated too, and that Calendar then becomes the picker's
     * maximum; without one, maxDate stays null and setUpDatePicker picks its own default.
     */
    override fun bindData(customer: SVVHRegisterCustomer) {
        view!!.findViewById<TextView>(R.id.textIDCard).text = customer.citizenOrPassportId
        view!!.findViewById<TextInputEditText>(R.id.editFirstname).setText(customer.firstname)
        view!!.findViewById<EditText>(R.id.editLastname).setText(customer.lastname)
        view!!.findViewById<TextInputEditText>(R.id.editTel).setText(customer.contactNumber)

        var maxDate: Calendar? = null
        customer._birthDate?.let { date ->
            with(Calendar.getInstance()) {
                time = date
                setSelectedDate(this)
                maxDate = selectedDate
            }
        }
        setUpDatePicker(maxDate)
    }

    /**
     * Builds a new picker from a max and a min Calendar, with the current moment as the min. It
     * also hands over setSelectedDate, so a picked value can reach the text field, the presenter
     * and selectedDate.
     */
    private fun setUpDatePicker(maxDate: Calendar?) {
        // Without a stored birth date the picker starts in 1995
        val max = maxDate ?: with(Calendar.getInstance() ){
            // Only the year is replaced, so the default keeps today's month, day and time of day.
            this.set(Calendar.YEAR, 1995)
            this
        }
        val min = Calendar.getInstance()
        mDatePicker = DatePickerBottomSheet(max,false,null, min , setSelectedDate)
    }

    /**
     * The three field errors mark the edit text itself, while birth date and gender errors go to
     * an alert through showError.
     */
    override fun showFirstNameError() {
        view!!.findViewById<TextInputEditText>(R.id.editFirstname)
                .setError(getString(R.string.please_fill_out_this_field))
    }

    override fun showLastNameError() {
        view!!.findViewById<EditText>(R.id.editLastname)
                .setError(getString(R.string.please_fill_out_this_field))
    }

    override fun showTelError() {
        view!!.findViewById<TextInputEditText>(R.id.editTel)
                .setError(getString(R.string.please_fill_out_this_field))
    }

    override fun showBirthDateError() {
        showError(getString(R.string.please_select_your_birthdate))
    }

    override fun showGenderError() {
        showError(getString(R.string.please_select_your_gender))
    }

    /**
     * Does nothing if the fragment is no longer attached to an activity.
     */
    override fun showError(message: String) {
        activity?.let {
            it.alertError(message)
        }
    }

    /**
     * Swaps which of the register button and the progress bar is shown, and hideLoading reverses
     * it.
     */
    override fun showLoading() {
        view!!.findViewById<AppCompatButton>(R.id.buttonRegister).hide()
        view!!.findViewById<View>(R.id.progressBar).show()
    }

    override fun hideLoading() {
        view!!.findViewById<AppCompatButton>(R.id.buttonRegister).show()
        view!!.findViewById<View>(R.id.progressBar).hide()
    }

    /**
     * Requires the host activity to be an SVVHActivity; the cast throws otherwise.
     */
    override fun redirectUrl(url: String) {
        (activity as SVVHActivity).launchWebView(url)
    }

}
