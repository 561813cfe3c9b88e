/*
 * Shows the air-cleaning order summary, with a list of chosen options, quantity controls, a total
 * count and cost, and buttons to the contact or category screens. The unit id from the navigation
 * arguments goes to the presenter before start. The same id is passed unchanged to both
 * destinations. The presenter answers through bindData and showSummary. Quantity edits in the
 * adapter flow back to it through savePlacedOrder.
 */
package com.brabetix.homeservice.ui.cleaning.air.summary

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.navArgs

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningService
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.util.navigate
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.toCurrencyFormat

import kotlinx.android.synthetic.main.fragment_air_cleaning_summary.*

import org.koin.androidx.scope.currentScope

class AirCleaningSummaryFragment : BaseV2Fragment<AirCleaningSummaryContract.View, AirCleaningSummaryContract.Presenter>(), AirCleaningSummaryContract.View {

    override val mPresenter: AirCleaningSummaryContract.Presenter by currentScope.inject()

    val args: AirCleaningSummaryFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_air_cleaning_summary, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        buttonNext.setOnClickListener {
            sendEvent("SERVICE_AIR_CLEANING_SUMMARY", "CLICK", "CONTINUE")
            navigate(AirCleaningSummaryFragmentDirections.actionAirCleaningSummaryToContact(
                "\u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23\u0e25\u0e49\u0e32\u0e07\u0e41\u0e2d\u0e23\u0e4c",
                args.unitId
            ))
        }

        buttonMore.setOnClickListener {
            sendEvent("SERVICE_AIR_CLEANING_SUMMARY", "CLICK", "SELECT_MORE")
            navigate(AirCleaningSummaryFragmentDirections.actionAirCleaningSummaryToCategory(
                "\u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23\u0e25\u0e49\u0e32\u0e07\u0e41\u0e2d\u0e23\u0e4c",
                args.unitId
            ))
        }

        // init must run before start so the presenter holds the unit id when it begins loading.
        mPresenter.init(args.unitId)
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("SERVICE_AIR_CLEANING_SUMMARY")
    }

    override fun bindData(services: List<AirCleaningService>) {
        // Each bindData builds a new adapter, so earlier adapter state is dropped. setData then
        // emits the current selection to savePlacedOrder once.
        list.adapter = SummaryAdapter {
            mPresenter.savePlacedOrder(it)
        }.also {
            it.setData(services)
        }
    }

    override fun showSummary(amount: Int, price: Double) {
        textSummaryAmount.text = getString(R.string.total_x_request).format(amount)
        textSummaryCost.text = "${price.toCurrencyFormat()} ${getString(R.string.baht)}"

        // With zero requested items, Continue is disabled and dimmed to half opacity, so the user
        // cannot proceed with an empty order.
        if(amount == 0) {
            buttonNext.isEnabled = false
            buttonNext.alpha = 0.5f
        } else {
            buttonNext.isEnabled = true
            buttonNext.alpha = 1f
        }
    }

    override fun showError(message: String) {
        requireActivity().snackError(message)
    }
}
