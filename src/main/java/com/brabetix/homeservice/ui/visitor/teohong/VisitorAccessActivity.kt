/*
 * Collects a visitor's first name, last name, ID card, phone number and visit date for one unit,
 * and sends each value to the presenter as it changes, so the presenter holds the form state.
 * onCreate reads the unit and title from the intent, calls init with the unit id, wires the
 * listeners, and calls start last. The presenter answers through the View methods: it lists the
 * access options, marks fields with errors, toggles loading and opens the QR screen with the
 * issued code.
 */
package com.brabetix.homeservice.ui.visitor.teohong

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.widget.RadioButton
import androidx.core.content.res.ResourcesCompat
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.bottomsheet.DatePickerBottomSheet
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.TextValue
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessCode
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.visitor.teohong.history.VisitorAccessHistoryActivity
import com.brabetix.homeservice.ui.visitor.teohong.qr.VisitorAccessQRActivity
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.activity_visitor_access.*
import java.util.Calendar

class VisitorAccessActivity : BaseActivity<VisitorAccessContract.View, VisitorAccessContract.Presenter>(), VisitorAccessContract.View {

    companion object {
        const val HOME = "HOME"
        const val TITLE = "TITLE"

        /**
         * Both extras are read back in onCreate under these keys, and a null title falls back to
         * "Visitor Access".
         */
        fun start(activity: Activity, home: Hut, title: String?) {
            val intent = Intent(activity, VisitorAccessActivity::class.java)
            intent.putExtra(HOME, home)
            intent.putExtra(TITLE, title)
            activity.startActivity(intent)
        }
    }

    override var mPresenter: VisitorAccessContract.Presenter = VisitorAccessPresenter()

    private lateinit var mDatePicker: DatePickerBottomSheet
    var mHome: Hut? = null
    /**
     * The custom setter updates the label and the presenter before storing the value. The
     * initializer bypasses the setter, so nothing reaches the presenter until the first real
     * assignment.
     */
    private var selectedDate: Calendar = Calendar.getInstance()
        private set(value) {
            textDate?.text = reportDMYFull(value.time)
            mPresenter.setDate(value)
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_visitor_access)
        setBackToolbar(intent.getStringExtra(TITLE) ?: "Visitor Access")

        mHome = intent.getParcelableExtra(HOME)
        // With no home extra, the presenter is initialised with an empty unit id.
        mPresenter.init(mHome?.unitId ?: "")

        // This assignment runs the setter, which the initializer did not, so the label and
        // presenter get today's date before start() is called.
        selectedDate = Calendar.getInstance()
        val miniDate: Calendar = Calendar.getInstance()
        val maxDate: Calendar = Calendar.getInstance()
        // The callback assigns selectedDate, so a picked date reaches the label and the presenter
        // through the setter.
        mDatePicker = DatePickerBottomSheet(miniDate, false, miniDate, maxDate) {
            date -> selectedDate = date
        }
        textDate.setOnClickListener { mDatePicker.show(supportFragmentManager, "Date Picker") }

        editFirstname.addTextChangedListener(TextWatcherExtend { text -> mPresenter.setFirstName(text) })
        editLastname.addTextChangedListener(TextWatcherExtend { text -> mPresenter.setLastName(text) })
        editIDCard.addTextChangedListener(TextWatcherExtend { text -> mPresenter.setIDCard(text) })
        editTel.addTextChangedListener(TextWatcherExtend { text -> mPresenter.setTel(text) })

        buttonContinue.setOnClickListener {
            // Radio ids equal option indices (see showAccessOptions), so this is the index of the
            // chosen option, e.g. 1 for the second.
            val option = spinnerOption.checkedRadioButtonId
            sendEvent("VISITOR_ACCESS", "CLICK", "REQUEST_QR")
            mPresenter.validate(option)
        }

        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("VISITOR_ACCESS")
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_history, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.action_history -> {
                // A missing home sends an empty unit id to the history screen.
                VisitorAccessHistoryActivity.start(this, mHome?.unitId ?: "", getString(R.string.history))
            }
        }
        // Every item also falls through to super, including the ones already handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun showAccessOptions(options: List<TextValue>) {
        val font = ResourcesCompat.getFont(this, R.font.font_regular)
        // Ids start at 0, so validate receives a list position. An empty list adds no radios.
        for (i in 0 .. options.size - 1) {
            val option = options.get(i)
            val radio = RadioButton(this)
            radio.text = option.text
            // the option index doubles as the radio id, which is passed to validate()
            radio.id = i
            radio.typeface = font
            radio.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_body2))
            // Checking the first radio means validate gets 0 unless the user picks another option.
            if (i == 0) {
                radio.isChecked = true
            }
            spinnerOption.addView(radio)
        }
    }

    override fun showFirstNameError() {
        editFirstname.error = getString(R.string.please_fill_out_this_field)
    }

    override fun showLastNameError() {
        editLastname.error = getString(R.string.please_fill_out_this_field)
    }

    override fun showIDCardError() {
        editIDCard.error = getString(R.string.please_fill_out_this_field)
    }

    override fun showTelError() {
        editTel.error = getString(R.string.please_fill_out_this_field)
    }

    override fun showError(message: String) {
        alertError(this, message, getString(R.string.error_something_went_wrong)) {  }
    }

    /**
     * Hiding the continue button while loading means no second validate can be started until
     * hideLoading runs.
     */
    override fun showLoading() {
        progressBar.show()
        buttonContinue.hide()
    }

    override fun hideLoading() {
        progressBar.hide()
        buttonContinue.show()
    }

    override fun launchQR(code: VisitorAccessCode) {
        // mHome is passed on as is and may be null.
        VisitorAccessQRActivity.start(this, mHome, code)
    }

}
