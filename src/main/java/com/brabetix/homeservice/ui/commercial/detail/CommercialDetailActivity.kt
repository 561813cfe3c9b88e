/*
 * Shows one commercial booking and lets the customer edit its contact details, reschedule it,
 * cancel it or rate it. onCreate reads the ids and the booking option from the launch intent,
 * wires the views, then has the presenter init and fetch; the loaded detail comes back through
 * bindData, which fills the vendor header, appointment label, contact fields and grouped item
 * list. Contact edits are written straight into mPresenter.bookingDetail.contact by text watchers,
 * and a new slot from the calendar screen is written there too, so updateBooking sends whatever
 * those listeners last stored. Outcomes go back to the launching screen as result codes
 * RESULT_CANCELED or 3.
 */
package com.brabetix.homeservice.ui.commercial.detail

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcelable
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.DialogConfirm
import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.model.api.commercial.CommercialBookingDetail
import com.brabetix.homeservice.model.api.commercial.CommercialCancelReason
import com.brabetix.homeservice.model.api.commercial.CommercialHistory
import com.brabetix.homeservice.model.api.commercial.CommercialItemCategory
import com.brabetix.homeservice.ui.base.BaseV2Activity
import com.brabetix.homeservice.ui.commercial.adapter.CommercialSummaryCategoryAdapter
import com.brabetix.homeservice.ui.commercial.calendar.CalendarSlotActivity
import com.brabetix.homeservice.ui.commercial.rating.CommercialRatingActivity
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.convertTimeUtcToLocal
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.toCurrencyFormatBath
import com.brabetix.homeservice.util.toDate
import com.brabetix.homeservice.util.toISO8601

import kotlinx.android.synthetic.main.activity_commercial_detail.*

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

import org.koin.androidx.scope.currentScope

/**
 * Acts as the contract's View and as the DialogConfirm listener; the presenter is resolved from
 * the Koin scope tied to this activity.
 */
class CommercialDetailActivity : BaseV2Activity<CommercialDetailContract.View, CommercialDetailContract.Presenter>(),
    CommercialDetailContract.View, DialogConfirm.Listener {

    override val mPresenter: CommercialDetailContract.Presenter by currentScope.inject()
    private val categoryAdapter = CommercialSummaryCategoryAdapter()

    /**
     * Set only from the BOOKING_ORDER extra in onCreate; its statusCode picks the submit action
     * and the button layout in bindData.
     */
    private lateinit var bookingOrder: CommercialHistory.CommercialHistoryBooking.BookingOption
    /**
     * Comes from the OPTION_MENU extra; true enables the contact fields and date label and adds
     * the cancel menu item.
     */
    private var optionMenuStatus = false

    companion object {

        /**
         * Request code the caller receives back in onActivityResult, together with the codes set
         * by actionDialogComplete and onActivityResult here.
         */
        val AC_DETAIL = 111
        const val UNIT_ID = "UNIT_ID"
        const val SERVICE = "SERVICE"
        const val BOOKING_ORDER = "BOOKING_ORDER"
        const val OPTION_MENU = "OPTION_MENU"

        /**
         * Starts the screen for a result, so finish after setResult delivers the outcome to the
         * caller; the booking option is passed as a Parcelable extra.
         */
        fun start(activity: Activity, service: String, unitId: String, bookingOrder: CommercialHistory.CommercialHistoryBooking.BookingOption, optionMenu: Boolean) {
            val intent = Intent(activity, CommercialDetailActivity::class.java)
            intent.putExtra(UNIT_ID, unitId)
            intent.putExtra(SERVICE, service)
            intent.putExtra(BOOKING_ORDER, bookingOrder as Parcelable)
            intent.putExtra(OPTION_MENU, optionMenu)
            activity.startActivityForResult(intent, AC_DETAIL)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Shared by the submit button, the date label and the options menu, so a tap on any of them
     * blocks the others for one second.
     */
    var lastClickTime: Long = 0
    var unitId: String = ""
    var service: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_commercial_detail)

        unitId = intent?.getStringExtra(UNIT_ID).toString()
        service = intent?.getStringExtra(SERVICE).toString()
        // The double-bang throws if the extra is missing, so start must always be used to open
        // this screen.
        bookingOrder = intent?.getParcelableExtra(BOOKING_ORDER)!!
        optionMenuStatus = intent?.getBooleanExtra(OPTION_MENU, false)!!

        // Must run after bookingOrder is read, since the toolbar title is the booking number.
        setBackToolbar(bookingOrder.bookingNo!!)
        statusEditInformation(optionMenuStatus)
        categoryItemList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            adapter = categoryAdapter
        }
        buttonSubmit.setOnClickListener {
            // Debounce: with a tap accepted at 5000 ms, a tap at 5600 ms is dropped (600 < 1000)
            // and one at 6100 ms goes through.
            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return@setOnClickListener
            lastClickTime = SystemClock.elapsedRealtime()

            when (bookingOrder.statusCode) {

                "NOT_REVIEW" -> {
                    CommercialRatingActivity.start(this, service, unitId, bookingOrder.bookingId!!)
                }
                else -> {
                    // validationOrder returns true when a field is empty and has already shown its
                    // own dialog, so the confirm dialog appears only when all four fields are
                    // filled.
                    val validation = validationOrder()
                    if (!validation) {
                        val confirm = DialogConfirm(
                            this,
                            getString(R.string.confirm_edit),
                            getString(R.string.confirm_edit_detail),
                            true,
                            getString(R.string.cancel),
                            getString(R.string.confirm)
                        )
                        confirm.start()
                        confirm.apply {
                            buttonConfirm.setOnClickListener {
                                confirm.dismissDialog()
                                // Sends the contact object the text watchers and the slot result
                                // have been updating, not a fresh read of the fields.
                                mPresenter.updateBooking(mPresenter.bookingDetail.contact)
                            }
                            buttonCancel.setOnClickListener {
                                confirm.dismissDialog()
                            }
                        }
                    }
                }
            }
        }

        // Hides the submit bar while the soft keyboard is open and shows it again when it closes.
        KeyboardVisibilityEvent.setEventListener(this, this) { isOpen ->
            if (isOpen) layoutButtonSubmit.hide() else layoutButtonSubmit.show()
        }

        // Whitespace-only input is cleared from the field; nonblank text is trimmed and stored in
        // the presenter's contact name.
        editNameContact.addTextChangedListener(TextWatcherExtend { it ->
            if (it.trim().isEmpty()) {
                editNameContact.text.clear()
            } else {
                mPresenter.bookingDetail.contact.contactName = it.trim()

            }
        })

        // Same rule as the name field, storing the trimmed phone number.
        editPhoneNumber.addTextChangedListener(TextWatcherExtend { it ->
            if (it.trim().isEmpty()) {
                editPhoneNumber.text.clear()
            } else {
                mPresenter.bookingDetail.contact.tel = it.trim()

            }
        })
         // Same rule, storing the trimmed email.
         editEmail.addTextChangedListener(TextWatcherExtend { it ->
            if (it.trim().isEmpty()) {
                editEmail.text.clear()
            } else {
                mPresenter.bookingDetail.contact.email = it.trim()

            }
        })

        // Same rule, storing the trimmed address.
        editAddressContact.addTextChangedListener(TextWatcherExtend { it ->
            if (it.trim().isEmpty()) {
                editAddressContact.text.clear()
            } else {
                mPresenter.bookingDetail.contact.address = it.trim()
            }
        })

        // Focusing any contact field switches the submit label to the edit confirmation and shows
        // the remark.
        editNameContact.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
            showEditButton(true)

        }
        editPhoneNumber.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
            showEditButton(true)
        }
        editEmail.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
            showEditButton(true)
        }
        editAddressContact.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus)
            showEditButton(true)
        }
        // init receives the service, unit and booking ids before fetch, which loads the detail
        // that reaches bindData.
        mPresenter.init(service ,unitId, bookingOrder.bookingId!!)
        mPresenter.fetch()
    }

    override fun bindData(data: CommercialBookingDetail.BookingDetail) {
        // The button layout follows the status passed in the intent, while the reschedule check
        // below uses the status in the fetched data.
        when(bookingOrder.statusCode) {
            "NOT_REVIEW" -> {
                layoutButtonSubmit.show()
                buttonSubmit.text = getString(R.string.service_rate)
            }
            "CANCELED" -> {
                layoutButtonSubmit.hide()
                layoutReasonCancel.show()
                tvReasonCancel.text = data.rejectReason
            }
            else -> {
                layoutButtonSubmit.hide()
            }
        }

        Glide.with(this).load(data.vendor?.logoUrl).into(iconVendor)
        tvTitleVendor.text = data.vendor?.display
        tvGuaranteeBy.text = data.vendor?.recommend
        // A rating of exactly 0.0 hides the whole rating section.
        if (data.vendor?.rating == 0.0) {
            ratingSection.visibility = View.GONE
        } else {
            tvRatingsScore.text = data.vendor?.rating.toString()
            tvMaxRatings.text = data.vendor?.maxRating.toString()
            tvRatingsAmount.text = "(${data.vendor?.ratedUser})"
        }

        // Date and time come from the same appointedAt string: the date from toDate, the time
        // after converting it from UTC to local with the given pattern; two spaces separate them.
        val date = data.contact.appointedAt?.toDate()?.report()
        val time = data.contact.appointedAt?.convertTimeUtcToLocal("yyyy-MM-dd'T'HH:mm:ss")?.reportTime()
        tvLabelAppointDate.text = "$date  $time"

        // setText fires the text watchers from onCreate, so these values are also written back,
        // trimmed, into mPresenter.bookingDetail.contact.
        editNameContact.setText(data.contact.contactName)
        editPhoneNumber.setText(data.contact.tel)
        editEmail.setText(data.contact.email)
        editAddressContact.setText(data.contact.address)

        // The appointment can only be rescheduled while the booking is pending
        if (data.statusCode.equals("PENDING")) {
            // Opens the calendar for this vendor (empty id when vendor is null) with the
            // presenter's current slot; the chosen slot returns in onActivityResult.
            tvLabelAppointDate.setOnClickListener {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return@setOnClickListener
                lastClickTime = SystemClock.elapsedRealtime()
                CalendarSlotActivity.start(this,data.vendor?.vendorId ?: "" ,
                    mPresenter.calendar_Slot
                )
            }
            // setOnClickListener makes the view clickable, so this resets clickability to the edit
            // permission from the intent.
            tvLabelAppointDate.isClickable = optionMenuStatus
        }

        // Items are bound only when the list is non-null.
        data.items?.let { bindCatagory(it)}
    }

    /**
     * EDIT_MODE returns RESULT_CANCELED and CANCEL_MODE returns 3, each also put in the "result"
     * extra; other keys do nothing.
     */
    override fun actionDialogComplete(key: String) {
        when (key) {
            "EDIT_MODE" -> {
                setResult(Activity.RESULT_CANCELED , Intent().putExtra("result" , Activity.RESULT_CANCELED))
                finish()

            }
            "CANCEL_MODE" -> {
                setResult(3 , Intent().putExtra("result" , 3))
                finish()
            }
        }
    }

    /**
     * Only shows the remark and relabels the button; false changes nothing, and the visibility of
     * layoutButtonSubmit is set elsewhere.
     */
    fun showEditButton(show: Boolean) {
        if (show) {
            tvRemark.show()
            buttonSubmit.text = getString(R.string.confirm_edit)
        }
    }

    /**
     * Names only the first empty field, checked in order name, phone, email, address: with phone
     * and email empty the dialog names the phone field; its text replaces the "keyFields"
     * placeholder in the message.
     */
    fun validationOrder(): Boolean {
        // The watchers clear whitespace-only input, so a plain isEmpty check also catches blank
        // fields.
        val isNameEmpty = editNameContact.text.isEmpty()
        val isPhoneEmpty = editPhoneNumber.text.isEmpty()
        val isEmailEmpty = editEmail.text.isEmpty()
        val isAddressEmpty = editAddressContact.text.isEmpty()
        if (isNameEmpty || isPhoneEmpty || isEmailEmpty || isAddressEmpty ) {

            val keyFields = when {
                isNameEmpty -> getString(R.string.contact_name)
                isPhoneEmpty -> getString(R.string.service_phone_contract)
                isEmailEmpty -> getString(R.string.email)
                isAddressEmpty -> (getString(R.string.service_address_contract))
                else -> ""
            }

            val alertDialog = DialogConfirm(this, getString(R.string.service_incomplete_informaion),
                getString(R.string.service_dialog_validation_input).replace("keyFields", keyFields),
                false,
                getString(R.string.cancel),
                getString(R.string.confirm))
            alertDialog.start()
            alertDialog.apply {

                buttonConfirm.setOnClickListener {
                    alertDialog.dismissDialog()
                }
            }
            return true
        } else {
            return false
        }
    }

    /**
     * Groups items by category name in order of first appearance: items A (X, 100), B (Y, 50), C
     * (X, 30) give X with A and C, Y with B, and a total of 180.
     */
    fun bindCatagory(order_items: ArrayList<CommercialBookingDetail.BookingDetail.OrderItem>) {

        val categories = arrayListOf<CommercialItemCategory.Category>()

        var amountInServicePrice = 0.0
        for (data in order_items) {
            val category = data.category
            val option = CommercialItemCategory.Category.ItemOption(data.vendorItem, data.vendorItem, 0, data.price, data.price.toCurrencyFormatBath(), data.quantity)
            // Adds each item's price once; quantity goes into the option but is not multiplied in,
            // and items with a null category still count toward the total though they are not
            // listed.
            amountInServicePrice += data.price
            if (category!= null) {

                // Reuses the category already built for this name so items of one category share a
                // single group.
                if (categories.filter { it.name == category }.size > 0) {
                    categories.filter { it.name == category }.first().items.add(option)
                } else {
                    val catagory = CommercialItemCategory.Category(data.category ?: "", data.category ?: "", data.category ?: "", "", 0)
                    catagory.items.add(option)
                    categories.add(catagory)
                }
            }
        }
        tvAmountPrice.text = amountInServicePrice.toCurrencyFormatBath()
        categoryAdapter.setData(categories, "DETAIL_PAGE")
    }

    /**
     * Called once in onCreate with the intent flag; it enables or disables all contact fields and
     * the date label together.
     */
    fun statusEditInformation(status: Boolean) {
        tvLabelAppointDate.isClickable = status
        editNameContact.isEnabled = status
        editPhoneNumber.isEnabled = status
        editEmail.isEnabled = status
        editAddressContact.isEnabled = status
    }

    override fun onOptionsItemSelected(item: MenuItem) : Boolean {
        // Inside the one-second debounce window the selection is reported as not handled,
        // including the home button.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) return false
        lastClickTime = SystemClock.elapsedRealtime()

        when(item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
            R.id.action_cancel -> {
                // Asks the presenter for cancel reasons; lunchDialogCancel is the view callback
                // that takes such reasons and shows the reason dialog.
                mPresenter.getCancelReason()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun lunchDialogCancel(data: CommercialCancelReason) {
        DialogReasonFragment.newInstance(
            getString(R.string.service_cancel_order),
            getString(R.string.service_confirm_cancel),
            getString(R.string.cancel),
            getString(R.string.confirm),
            data).show(supportFragmentManager, "DialogReasonFragment")
    }

    /**
     * Passes the chosen reason id and text to the presenter's cancelBooking.
     */
    fun cancelOrder(reasonId: String, reason: String) {
        mPresenter.cancelBooking(reasonId, reason)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The cancel item exists only when editing is allowed; its title is spanned red and bold
        // over its full length.
        if (optionMenuStatus) {
            menuInflater.inflate(R.menu.menu_cancel, menu)
            val item = menu.findItem(R.id.action_cancel)
            val text = SpannableString(getString(R.string.cancel))
            text.setSpan(ForegroundColorSpan(Color.RED), 0, text.length, 0)
            text.setSpan(StyleSpan(Typeface.BOLD), 0, text.length, 0)
            item?.title = text
        }
        return true
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showError(message: String) {
        this.snackError(message)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A rating result of 3 is passed on to the caller with the same code and the screen
        // closes.
        if (requestCode == CommercialRatingActivity.AC_RATING && resultCode == 3) {
            setResult(3 , Intent().putExtra("result" , 3))
            finish()
        }
        // Checked separately from the rating case above, and only for RESULT_OK.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The calendar screen's request code: a slot was returned.
                CalendarSlotActivity.REQUEST_SLOT_CARLENDAR -> {
                    val calendarSlot = data?.getParcelableExtra<CalendarSlot>("REQUEST_SLOT_CARLENDAR")
                    tvLabelAppointDate.text = "${calendarSlot?.selectedDate?.toDate()?.report()}  ${calendarSlot?.displayText}"
                    // Stores the slot date as ISO 8601, or an empty string when the slot or date
                    // is missing, along with the slot id, so the next updateBooking carries the
                    // new appointment.
                    mPresenter.bookingDetail.contact.appointedAt = calendarSlot?.selectedDate?.toDate()?.toISO8601() ?: ""
                    mPresenter.bookingDetail.contact.slotId = calendarSlot?.id
                    // A new slot puts the screen into edit state and shows the submit bar so the
                    // change can be confirmed.
                    showEditButton(true)
                    layoutButtonSubmit.show()
                }
            }
        }
    }

    override fun dialogConfirm() {
        TODO("Not yet implemented")
    }

}
