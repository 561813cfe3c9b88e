/*
 * Collects which of sell, monthly rent and yearly rent the user offers, with a cost for each, as
 * the first step of the creation flow. The three panels share one layout wired by initOption,
 * whose checkbox and text listeners write straight into SellOption objects held by the fragment.
 * Next hands all three options to the presenter, which calls back showError or launchNext.
 * launchNext hides the keyboard and adds the owner-info screen through the host activity.
 */
package com.brabetix.homeservice.ui.sell.create.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton

import com.google.android.material.snackbar.Snackbar
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.SellOption
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.ui.sell.create.SellCreateActivity
import com.brabetix.homeservice.ui.sell.create.ownerinfo.SellCreateOwnerInfoFragment
import com.brabetix.homeservice.util.TextWatcherExtend
import com.brabetix.homeservice.util.hide

class SellCreateDetailFragment : BaseFragment<SellCreateDetailContract.View, SellCreateDetailContract.Presenter>(), SellCreateDetailContract.View {

    companion object {
        val SELL_OPTION = "SELL_OPTION"
        val MONTHLY_OPTION = "MONTHLY_OPTION"
        val YEARLY_OPTION = "YEARLY_OPTION"
        val IS_RENT = "IS_RENT"

        fun newInstance(isRent: Boolean = true): SellCreateDetailFragment {
            val fragment = SellCreateDetailFragment()
            val args = Bundle()
            args.putBoolean(IS_RENT, isRent)
            fragment.arguments = args
            return fragment
        }
    }

    override var mPresenter = SellCreateDetailPresenter() as SellCreateDetailContract.Presenter

    /**
     * These three objects are the form's whole state and outlive the view, so when the view is
     * rebuilt initOption refills each cost field from them; they are not written to the
     * saved-state bundle.
     */
    private val sellOption = SellOption(null, false)
    private val monthlyRentOption = SellOption(null, false)
    private val yearlyRentOption = SellOption(null, false)

    private var isRent = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing key reads as true, matching newInstance's default, but with no arguments
        // bundle at all the flag becomes false and the rent panels are hidden.
        isRent = arguments?.getBoolean(IS_RENT, true) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sell_create_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initOption(
                requireView().findViewById<View>(R.id.panelSell),
                getString(R.string.sell),
                getString(R.string.cost),
                sellOption
        )

        initOption(
                requireView().findViewById<View>(R.id.panelMonthlyRent),
                getString(R.string.monthly_rent),
                getString(R.string.monthly_rent_cost),
                monthlyRentOption
        )

        initOption(
                requireView().findViewById<View>(R.id.panelYearlyRent),
                getString(R.string.yearly_rent),
                getString(R.string.yearly_rent_cost),
                yearlyRentOption
        )

        // In sell-only mode the rent options are still passed to validate, where an unchecked
        // option is skipped by the cost check.
        if (isRent.not()) {
            requireView().findViewById<View>(R.id.panelMonthlyRent).hide()
            requireView().findViewById<View>(R.id.panelYearlyRent).hide()
        }

        requireView().findViewById<AppCompatButton>(R.id.buttonNext).setOnClickListener {
            mPresenter.validate(sellOption, monthlyRentOption, yearlyRentOption)
        }

        mPresenter.start()
    }

    /**
     * The title is set on every resume so it returns after coming back from the next screen; the
     * cast requires this fragment to be hosted by SellCreateActivity.
     */
    override fun onResume() {
        super.onResume()
        (activity as SellCreateActivity).setToolbarTitle("ฝากขายและปล่อยเช่า")
    }

    private fun initOption(view: View, title: String, hint: String, option: SellOption) {
        view.findViewById<TextView>(R.id.textTitle).text = title
        view.findViewById<EditText>(R.id.editCost).hint = hint

        view.findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
            option.isEnabled = isChecked
        }

        // setText runs before the watcher is attached, so filling in the stored cost does not go
        // back through the listener.
        view.findViewById<EditText>(R.id.editCost).apply {
            setText(option.cost)
            this.hint = hint
            addTextChangedListener(TextWatcherExtend { option.cost = it })
        }
    }

    override fun showError(message: String) {
        Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
    }

    /**
     * Focus is cleared and the keyboard hidden before the owner-info fragment is added with
     * isAddToBackStack set to true.
     */
    override fun launchNext() {
        view?.clearFocus()
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view?.windowToken, 0)
        (activity as SellCreateActivity).selectScreen(SellCreateOwnerInfoFragment.newInstance(), true)
    }
}
