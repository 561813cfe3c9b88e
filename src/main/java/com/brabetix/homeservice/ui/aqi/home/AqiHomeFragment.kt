/*
 * Shows the air reading for the unit passed to newInstance. The Hut comes in as a Parcelable
 * argument: its title fills the header at once, and its projectId goes to the presenter, which
 * Koin injects from the fragment's scope. The presenter then calls bindData, which fills the place
 * and update time, shows or hides the AQI panel and hands the weather values to the horizontal
 * list. The presenter is destroyed with each view and started again with the next.
 */
package com.brabetix.homeservice.ui.aqi.home

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.model.api.partner.aqi.Air
import com.brabetix.homeservice.ui.aqi.AirWeatherAdapter
import com.brabetix.homeservice.ui.aqi.AqiActivity
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.report
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import kotlinx.android.synthetic.main.fragment_aqi_home.*
import org.koin.androidx.scope.currentScope

/**
 * First page of AqiActivity: the AQI of the unit's project with its colour, the place and time of
 * the reading and the weather values; the AQI panel opens the detail page.
 */
class AqiHomeFragment : BaseV2Fragment<AqiHomeContract.View, AqiHomeContract.Presenter>(), AqiHomeContract.View {

    companion object {
        private const val HOME = "HOME"

        /**
         * A null unit is allowed: the title is then left blank and the presenter gets an empty
         * project id.
         */
        fun newInstance(home: Hut?): AqiHomeFragment {
            val fragment = AqiHomeFragment()
            fragment.arguments = Bundle().apply { putParcelable(HOME, home) }
            return fragment
        }
    }

    /**
     * Resolved lazily from the fragment's Koin scope on first use, which is the init call in
     * onViewCreated.
     */
    override val mPresenter: AqiHomeContract.Presenter by currentScope.inject()

    private val weatherAdapter = AirWeatherAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_aqi_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val home = arguments?.getParcelable<Hut>(HOME)
        textTitle.text = home?.title

        // Horizontal and not reversed, so weather values read left to right in list order.
        listWeather.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        listWeather.adapter = weatherAdapter

        // Does nothing when the host is not an AqiActivity.
        panelAqi.setOnClickListener {
            (activity as? AqiActivity)?.launchAqiDetail()
        }

        mPresenter.init(home?.projectId ?: "")
        mPresenter.start()
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("AQI")
    }

    override fun onDestroyView() {
        mPresenter.destroy()
        super.onDestroyView()
    }

    override fun bindData(air: Air) {
        // Drops a result that arrives after onDestroyView, when the synthetic views are gone.
        if (view == null) return
        textPlace.text = air.placeName
        // Formatted as hour:minute, then day, short month name and year. A missing time shows "-".
        textUpdatedAt.text = air._updatedAt?.report("HH:mm - d MMM yyyy") ?: "-"

        val aqi = air.aqi
        // Without an AQI value the whole panel is hidden, so it cannot be tapped to open the
        // detail page.
        if (aqi != null) {
            panelAqi.show()
            textAqiValue.text = aqi.valueDisplay
            textAqiTitle.text = aqi.title
            // One parsed colour is applied to both the value and the title. With no colour, both
            // keep the layout's.
            aqi.color?.let {
                val color = Color.parseColor(it)
                textAqiValue.setTextColor(color)
                textAqiTitle.setTextColor(color)
            }
            Glide.with(this).loadCache(aqi.iconUrl ?: "", imageAqi)
        } else {
            panelAqi.hide()
        }

        // Runs whether or not the AQI panel is shown, and a missing list becomes an empty one.
        weatherAdapter.setData(air.weathers ?: emptyList())
    }

    override fun showLoading() {
        progressBar?.show()
    }

    override fun hideLoading() {
        progressBar?.hide()
    }

    override fun showError(message: String) {
        hideLoading()
        activity.snackError(message)
    }
}
