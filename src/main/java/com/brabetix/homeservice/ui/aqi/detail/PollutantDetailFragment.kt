/*
 * Shows one pollutant handed in through newInstance. The AirPollutant travels as a Parcelable
 * argument, so it is still there when the fragment is recreated. onViewCreated reads it back and
 * fills the texts, the colour and the icon. Without the argument, the page stays as laid out.
 */
package com.brabetix.homeservice.ui.aqi.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.aqi.AirPollutant
import com.brabetix.homeservice.util.glide.loadCache
import kotlinx.android.synthetic.main.fragment_pollutant_detail.*

/**
 * One pollutant of the AQI reading: its name, measured value with unit and what it is.
 */
class PollutantDetailFragment : Fragment() {

    companion object {
        private const val POLLUTANT = "POLLUTANT"

        fun newInstance(airPollutant: AirPollutant): PollutantDetailFragment {
            val fragment = PollutantDetailFragment()
            fragment.arguments = Bundle().apply { putParcelable(POLLUTANT, airPollutant) }
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_pollutant_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pollutant = arguments?.getParcelable<AirPollutant>(POLLUTANT) ?: return

        textTitle.text = pollutant.title
        // Nulls are dropped before joining. For example, value 35 with unit ppm gives "35 ppm", a
        // null unit gives "35", and both null give an empty text.
        textValue.text = listOfNotNull(pollutant.valueDisplay, pollutant.unit).joinToString(" ")
        textDescription.text = pollutant.description
        // With no colour, the value keeps the layout's text colour.
        pollutant.color?.let { textValue.setTextColor(Color.parseColor(it)) }
        Glide.with(this).loadCache(pollutant.iconUrl ?: "", imageIcon)
    }
}
