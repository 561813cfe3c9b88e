/*
 * Collects credit-card details for a top-up and hands each field to a presenter, which decides
 * when the confirm button is enabled and runs the purchase. Text watchers and spinner listeners
 * push every edit to the presenter as it happens. A click on confirm observes the Resource stream
 * returned by purchase(), and its status drives one upload dialog through its loading, success or
 * error states. On success the host activity is finished with RESULT_OK. Arguments from
 * newInstance are read in onCreate and passed to the presenter's init before start, and only then
 * is its creditInfo observed.
 */
package com.brabetix.homeservice.ui.washingmachine.trendywash.addmoney.payment.creditcard

import android.app.Activity
import com.brabetix.homeservice.data.network.Resource
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import co.omise.android.ui.CreditCardEditText
import com.airbnb.lottie.LottieAnimationView
import com.brabetix.homeservice.BuildConfig
import com.brabetix.homeservice.component.creditcard.ExpiryMonthSpinnerAdapter
import com.brabetix.homeservice.component.creditcard.ExpiryYearSpinnerAdapter
import com.brabetix.homeservice.R
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.withDelay
import org.koin.androidx.scope.currentScope

class CreditCardFragment: BaseV2Fragment<CreditCardContract.View, CreditCardContract.Presenter>(), CreditCardContract.View {

    /**
     * Read from the fragment arguments in onCreate and only passed on through mPresenter.init;
     * this class never changes them afterwards.
     */
    private var mUnitId: String? = null
    private var mUserId: String? = null
    private var mAmount: Int = 0

    private var mProgressBar: ProgressBar? = null
    private var mSuccessAnimation: LottieAnimationView? = null
    private var mTextUpload: TextView? = null

    /**
     * One dialog serves showSubmitting, showSubmitted and hideSubmitting. It is built in
     * onViewCreated, so calls before that do nothing because of the safe calls.
     */
    private var mSubmitDialog: AlertDialog? = null

    /**
     * Resolved lazily from the Koin scope tied to this fragment, so the first use in onViewCreated
     * creates it.
     */
    override val mPresenter: CreditCardContract.Presenter by currentScope.inject()

    companion object {
        const val UNIT_ID = "UNIT_ID"
        const val USER_ID = "USER_ID"
        const val AMOUNT = "AMOUNT"
        // Carries the values in the arguments Bundle rather than fields so they survive fragment
        // recreation; onCreate reads them back under the same keys.
        fun newInstance(unitId: String, userId: String, amount: Int): CreditCardFragment {
            val fragment = CreditCardFragment()
            val args = Bundle()
            args.putString(UNIT_ID, unitId)
            args.putString(USER_ID, userId)
            args.putInt(AMOUNT, amount)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mUnitId = arguments?.getString(UNIT_ID)
        mUserId = arguments?.getString(USER_ID)
        // The ?: 0 handles missing arguments; a Bundle without AMOUNT also yields 0 from getInt.
        mAmount = arguments?.getInt(AMOUNT) ?: 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_trendy_wash_payment_gateway_credit_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        val builder = AlertDialog.Builder(requireContext(), R.style.Base_Theme_AppCompat_Dialog)
        // Inflated with no parent because the dialog supplies its own container; the three views
        // kept here are the ones the show/hide methods switch.
        val dialogView = layoutInflater.inflate(R.layout.dialog_upload, null)
        mProgressBar = dialogView.findViewById(R.id.progressBar)
        mSuccessAnimation = dialogView.findViewById(R.id.success)
        mTextUpload = dialogView.findViewById(R.id.textName)

        builder.setView(dialogView)
        mSubmitDialog = builder.create()

        //spinnerExpireMonth
        val expireMonthAdapter = ExpiryMonthSpinnerAdapter()
        requireView().findViewById<Spinner>(R.id.spinnerExpiryMonth).adapter = expireMonthAdapter

        //spinnerExpireYear
        val expireYearAdapter = ExpiryYearSpinnerAdapter()
        requireView().findViewById<Spinner>(R.id.spinnerExpiryYear).adapter = expireYearAdapter

        //editName
        requireView().findViewById<EditText>(R.id.editName).addTextChangedListener(
            TextWatcherExtend {
                // Each change sends the field's full current text, so the presenter always holds
                // the latest value rather than a diff.
                mPresenter.setCardName(it)
            }
        )

        //editCreditCardNumber
        requireView().findViewById<CreditCardEditText>(R.id.editCreditCardNumber).addTextChangedListener(
            TextWatcherExtend {
                mPresenter.setCardNumber(it)
            }
        )

        //editCVV
        requireView().findViewById<EditText>(R.id.editCVV)
            .addTextChangedListener(
                TextWatcherExtend {
                    mPresenter.setCCV(it)
                }
            )

        requireView().findViewById<Spinner>(R.id.spinnerExpiryMonth).onItemSelectedListener =
            object: OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    // The cast assumes the month adapter's items are Int values; any other item
                    // type throws here.
                    val month: Int = requireView().findViewById<Spinner>(R.id.spinnerExpiryMonth).selectedItem as Int
                    // Spinners report their initial selection once laid out, so the presenter
                    // normally gets a month and year even if the user never touches them.
                    mPresenter.setExpiryMonth(month)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }

        requireView().findViewById<Spinner>(R.id.spinnerExpiryYear).onItemSelectedListener =
            object: OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long
                ) {
                    val year: Int = requireView().findViewById<Spinner>(R.id.spinnerExpiryYear).selectedItem as Int
                    mPresenter.setExpiryYear(year)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }

        //buttonConfirm
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm)
            .setOnClickListener {
                // Every click calls purchase() again and observes the LiveData that call returns;
                // a null return means the click does nothing visible.
                mPresenter.purchase()?.observe(viewLifecycleOwner, Observer {
                    // Resource status: loading in progress, success done, error failed
                    when (it?.status) {
                        Resource.State.LOADING -> showSubmitting()
                        Resource.State.SUCCESS -> showSubmitted()
                        Resource.State.ERROR -> {
                            hideSubmitting()
                            // Dismisses the dialog before the alert so the error is not hidden
                            // behind it; "Error" stands in when the Resource carries no message.
                            showError(it.message ?: "Error")
                        }
                        else -> {}
                    }
                })
            }

        // Runs after the listeners are attached, so the prefilled values reach the presenter
        // through the same watchers and spinner callbacks as typed input. The setSelection
        // arguments are adapter positions.
        if (BuildConfig.BUILD_TYPE == "debug") {
            requireView().findViewById<EditText>(R.id.editName).setText("JOHN DOW")
            requireView().findViewById<CreditCardEditText>(R.id.editCreditCardNumber).setText("4242 4242 4242 4242")
            requireView().findViewById<EditText>(R.id.editCVV).setText("123")
            requireView().findViewById<Spinner>(R.id.spinnerExpiryMonth).setSelection(3)
            requireView().findViewById<Spinner>(R.id.spinnerExpiryYear).setSelection(2)
        }

        // init must come before start so the presenter has the unit, user and amount when it
        // begins its work.
        mPresenter.init(mUnitId, mUserId, mAmount)
        mPresenter.start()
        // creditInfo is read after start, so it may be null until the presenter builds it; then no
        // notice is shown. Only success shows the notice, and other statuses leave it hidden.
        mPresenter.creditInfo?.observe(viewLifecycleOwner, Observer {
            when (it?.status) {
                Resource.State.SUCCESS -> {
                    requireView().findViewById<TextView>(R.id.textNotice).show()
                    requireView().findViewById<TextView>(R.id.textNotice).text = it.data?.creditCardText
                }
                else -> {}
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Tied to onDestroy, not onDestroyView, so the presenter outlives a view recreation while
        // the fragment exists.
        mPresenter.destroy()
    }

    override fun showSubmitting() {
        // Resets the dialog to its loading look each time, hiding any success animation left from
        // a prior call.
        mTextUpload?.text = "Validating credit card..."
        mSuccessAnimation?.hide()
        mProgressBar?.show()
        mSubmitDialog?.show()
    }

    override fun showSubmitted() {
        // Shows the dialog itself when SUCCESS arrives without a prior LOADING, so the success
        // state is always visible.
        if (mSubmitDialog?.isShowing == false) {
            mSubmitDialog?.show()
        }
        mProgressBar?.hide()
        mTextUpload?.text = "Order completed"
        mSuccessAnimation?.show()
        mSuccessAnimation?.playAnimation()
        // goBack is handed to withDelay with 2500, which lets the animation play before the
        // activity closes.
        withDelay({
            goBack()
        }, 2500)

        // Sent right away when success is shown, before the delayed goBack runs.
        sendEvent("TRENDY_WASH_TOP_UP_CHANNEL", "PURCHASE", "CREDIT_CARD")
    }

    override fun hideSubmitting() {
        mSubmitDialog?.dismiss()
    }

    override fun enableContinueButton() {
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = true
        // Full alpha against 0.5 in disableContinueButton gives a visual cue that matches
        // isEnabled; the presenter decides which one to call.
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).alpha = 1f
    }

    override fun disableContinueButton() {
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).isEnabled = false
        requireView().findViewById<AppCompatButton>(R.id.buttonConfirm).alpha = 0.5f
    }

    override fun showCreditCardError() {
        // Sets the field's inline error, which appears on the card-number field itself rather than
        // in a dialog.
        requireView().findViewById<CreditCardEditText>(R.id.editCreditCardNumber)
            .error = getString(R.string.please_fill_out_this_field)
    }

    override fun showError(message: String) {
        // If the fragment is detached, activity is null and no alert is shown.
        activity?.alertError(message)
    }

    private fun goBack() {
        // Finishes the whole host activity with RESULT_OK and an empty Intent, so the caller
        // learns only that the payment succeeded.
        activity?.setResult(Activity.RESULT_OK, Intent())
        activity?.finish()
    }

}
