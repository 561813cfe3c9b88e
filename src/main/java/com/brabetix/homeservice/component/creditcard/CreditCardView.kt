/*
 * Inflates a card payment form into this frame and passes each edit, expiry choice and remember
 * toggle on to one optional listener, while setDetail prefills the form. Every constructor calls
 * init, which fills the nullable view fields, attaches the month and year adapters and installs
 * the watchers. The listener is read each time an event fires, so it may be set or replaced after
 * construction. Prefilling through setDetail goes through the same watchers and spinner callbacks.
 */
package com.brabetix.homeservice.component.creditcard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Spinner

import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.TextWatcherExtend

class CreditCardView : FrameLayout {

    /**
     * Created by property initializers, which run before any constructor body calls init, so both
     * adapters exist when init attaches them to the spinners.
     */
    private val mExpiryMonthAdapter = ExpiryMonthSpinnerAdapter()
    private val mExpiryYearAdapter = ExpiryYearSpinnerAdapter()
    private var mEditName: EditText? = null
    private var mEditCardNumber: EditText? = null
    private var mEditCVV: EditText? = null
    private var mSpinnerExpiryMonth: Spinner? = null
    private var mSpinnerExpiryYear: Spinner? = null
    private var mCheckBox: CheckBox? = null
    private var mEditEmail: EditText? = null

    /**
     * When null, events are dropped. Only one listener is held at a time.
     */
    var listener: Listener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    fun init() {
        val view = View.inflate(context, R.layout.view_credit_card, null)

        mEditName = view.findViewById(R.id.editName)
        mEditCardNumber = view.findViewById(R.id.editCreditCardNumber)
        mEditCVV = view.findViewById(R.id.editCVV)
        mSpinnerExpiryMonth = view.findViewById(R.id.spinnerExpiryMonth)
        mSpinnerExpiryYear = view.findViewById(R.id.spinnerExpiryYear)
        mCheckBox = view.findViewById(R.id.checkbox)
        mEditEmail = view.findViewById(R.id.editEmail)

        mSpinnerExpiryMonth?.adapter = mExpiryMonthAdapter
        mSpinnerExpiryYear?.adapter = mExpiryYearAdapter

        mEditName?.addTextChangedListener(TextWatcherExtend {
            listener?.onNameUpdated(it)
        })

        mEditCardNumber?.addTextChangedListener(TextWatcherExtend {
            listener?.onCardNumberUpdated(it)
        })

        mEditCVV?.addTextChangedListener(TextWatcherExtend {
            listener?.onCVVUpdated(it)
        })

        mEditEmail?.addTextChangedListener(TextWatcherExtend {
            listener?.onEmailUpdated(it)
        })

        mSpinnerExpiryMonth?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The cast requires the month adapter's selected item to be an Int; any other item
                // type throws ClassCastException here, and the year spinner below makes the same
                // cast.
                listener?.onExpiryMonthUpdated(mSpinnerExpiryMonth?.selectedItem as Int)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        mSpinnerExpiryYear?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                listener?.onExpiryYearUpdated(mSpinnerExpiryYear?.selectedItem as Int)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        mCheckBox?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                listener?.onRememberChecked(isChecked)
            }
        })

        addView(view)
    }

    /**
     * Each omitted argument defaults to null. A null text argument empties that field, while a
     * null month or year leaves its spinner as it was.
     */
    fun setDetail(name: String? = null, cardNumber: String? = null, cvv: String? = null, month: Int? = null, year: Int? = null) {
        mEditName?.setText(name)
        mEditCardNumber?.setText(cardNumber)
        mEditCVV?.setText(cvv)

        // Matches by item id, not by position: for month = 3 the loop selects the index whose
        // getItemId equals 3. The loop does not stop at a match, so if several ids match, the last
        // one is selected.
        for (i in 0 until mExpiryMonthAdapter.count) {
            if (month != null && mExpiryMonthAdapter.getItemId(i) == month.toLong()) {
                mSpinnerExpiryMonth?.setSelection(i)
            }
        }

        // Same id match for the year, for example year = 2030 selects the entry with id 2030. A
        // year outside the adapter's range selects nothing.
        for (i in 0 until mExpiryYearAdapter.count) {
            if (year != null && mExpiryYearAdapter.getItemId(i) == year.toLong()) {
                mSpinnerExpiryYear?.setSelection(i)
            }
        }
    }

    /**
     * Each method receives the field's new value when it changes.
     */
    interface Listener {
        fun onNameUpdated(name: String)
        fun onCardNumberUpdated(number: String)
        fun onCVVUpdated(cvv: String)
        fun onExpiryMonthUpdated(expiryMonth: Int)
        fun onExpiryYearUpdated(expiryYear: Int)
        fun onRememberChecked(checked: Boolean)
        fun onEmailUpdated(email: String)
    }
}
