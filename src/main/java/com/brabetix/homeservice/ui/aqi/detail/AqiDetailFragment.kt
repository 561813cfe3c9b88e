/*
 * Fills the AQI detail page from the reading its presenter fetches. onViewCreated wires the
 * pollutant list, then starts the presenter with the project of the activity's unit. The presenter
 * answers through bindData, showLoading, hideLoading and showError. The presenter is destroyed
 * with the view, and init and start run again for each new view. A tap on a pollutant goes to the
 * host activity, which opens that pollutant's page.
 */
package com.brabetix.homeservice.ui.aqi.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.aqi.Air
import com.brabetix.homeservice.ui.aqi.AirPollutantAdapter
import com.brabetix.homeservice.ui.aqi.AqiActivity
import com.brabetix.homeservice.ui.aqi.AqiContract
import com.brabetix.homeservice.ui.aqi.AqiPresenter
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import kotlinx.android.synthetic.main.fragment_aqi_detail.*

/**
 * AQI detail page of AqiActivity: what the current AQI means and every pollutant measured; a
 * pollutant's help button opens its own page.
 */
class AqiDetailFragment : BaseFragment<AqiContract.View, AqiContract.Presenter>(), AqiContract.View {

    companion object {
        fun newInstance() = AqiDetailFragment()
    }

    // Built directly rather than injected, and kept for the fragment's whole life even though
    // destroy runs with each view.
    override var mPresenter: AqiContract.Presenter = AqiPresenter()

    // Does nothing when the host is not an AqiActivity.
    private val pollutantAdapter = AirPollutantAdapter {
        (activity as? AqiActivity)?.launchPollutantDetail(it)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_aqi_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listPollutant.layoutManager = LinearLayoutManager(requireContext())
        listPollutant.adapter = pollutantAdapter

        // The project is the one of the unit the activity was opened for.
        mPresenter.init((activity as? AqiActivity)?.mHome?.projectId ?: "")
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("AQI_DETAIL")
    }

    override fun onDestroyView() {
        mPresenter.destroy()
        super.onDestroyView()
    }

    override fun bindData(air: Air) {
        // A result that arrives after the view is gone is dropped, since the synthetic view
        // lookups need a view.
        if (view == null) return
        textAqiTitle.text = air.aqi?.title
        textAqiValue.text = air.aqi?.valueDisplay
        textDescription.text = air.aqi?.description
        // With no colour in the reading, the value keeps the layout's text colour.
        air.aqi?.color?.let { textAqiValue.setTextColor(Color.parseColor(it)) }
        // A missing list is shown as an empty one.
        pollutantAdapter.setData(air.pollutants ?: emptyList())
    }

    override fun showLoading() {
        // The ?. skips this when the view is already gone.
        progressBar?.show()
    }

    override fun hideLoading() {
        progressBar?.hide()
    }

    override fun showError(message: String) {
        // Loading is cleared here so that a failed fetch does not leave the spinner running.
        hideLoading()
        activity.snackError(message)
    }
}
