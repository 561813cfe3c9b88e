/*
 * Shows a list of weather entries, each as an icon plus a display value. setData swaps in the
 * whole new list and redraws every row. onBindViewHolder passes each entry to its holder, which
 * loads the icon through the loadCache helper and sets the text.
 */
package com.brabetix.homeservice.ui.aqi

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.aqi.AirWeather
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.inflate
import kotlinx.android.synthetic.main.view_air_weather.view.*

class AirWeatherAdapter : RecyclerView.Adapter<AirWeatherAdapter.ViewHolder>() {

    // The adapter owns this list, and only setData changes it.
    private val mData = arrayListOf<AirWeather>()

    override fun getItemCount(): Int =
        mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_air_weather))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bindData(mData[position])

    // The items are copied in rather than kept by reference, then every row is refreshed.
    fun setData(data: List<AirWeather>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    class ViewHolder(
        val view: View
    ) : RecyclerView.ViewHolder(view) {

        fun bindData(weather: AirWeather) {
            // A null iconUrl is replaced with an empty string before the call, so loadCache is
            // never given null.
            Glide.with(view.context).loadCache(weather.iconUrl ?: "", view.imageIcon)
            view.textValue.text = weather.valueDisplay
        }
    }
}
