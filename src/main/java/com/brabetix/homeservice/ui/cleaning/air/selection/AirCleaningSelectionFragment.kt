/*
 * Shows an air-cleaning service passed in through navigation arguments: its description text and,
 * when it has items, a list of options drawn by OptionAdapter, where amounts can be changed per
 * option. The Continue button logs an analytics click, then navigates to the summary screen with a
 * string literal and the unit id from the arguments. Every resume logs a screen view under the
 * same screen name as the click event.
 */
package com.brabetix.homeservice.ui.cleaning.air.selection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningService
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.util.navigate
import org.koin.androidx.scope.currentScope

class AirCleaningSelectionFragment : BaseV2Fragment<AirCleaningSelectionContract.View, AirCleaningSelectionContract.Presenter>(), AirCleaningSelectionContract.View {

    override val mPresenter: AirCleaningSelectionContract.Presenter by currentScope.inject()
    val args: AirCleaningSelectionFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_air_cleaning_selection, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.textDescription).text = args.service.description
        view.findViewById<AppCompatButton>(R.id.buttonNext).setOnClickListener {
            sendEvent("SERVICE_AIR_CLEANING_DEVICE", "CLICK", "CONTINUE")
            navigate(AirCleaningSelectionFragmentDirections.actionAirCleaningSelectionToSummary(
                    "\u0e2a\u0e23\u0e38\u0e1b\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23", args.unitId))
        }
        // This runs after inflation, so view is already set. The adapter keeps the service's own
        // Option objects, so counter taps change the amounts on those objects.
        bindData(args.service)
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("SERVICE_AIR_CLEANING_DEVICE")
    }

    override fun showError(message: String) {

    }

    private fun bindData(data: AirCleaningService) {
        // A null or empty item list leaves the RecyclerView with no adapter at all.
        if (data.items?.isNotEmpty() == true) {
            view?.findViewById<RecyclerView>(R.id.list)?.run {
                val adapter = OptionAdapter()
                adapter.setData(data.items)
                this.adapter = adapter
            }
        }
    }
}
