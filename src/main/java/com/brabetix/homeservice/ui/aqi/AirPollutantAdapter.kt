/*
 * Lists air pollutants, with each row showing a title, a formatted amount and a colour indicator.
 * setData replaces the whole backing list and redraws every row. Each holder receives the
 * onClicked callback, and its help button reports the pollutant bound to that row.
 */
package com.brabetix.homeservice.ui.aqi

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.aqi.AirPollutant
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.toCurrencyFormat
import kotlinx.android.synthetic.main.view_air_pollutant.view.*
import org.jetbrains.anko.backgroundColor

class AirPollutantAdapter(
    val onClicked: (data: AirPollutant) -> Unit
) : RecyclerView.Adapter<AirPollutantAdapter.ViewHolder>() {

    /**
     * The adapter owns this list, and only setData changes it.
     */
    private val mData = arrayListOf<AirPollutant>()

    override fun getItemCount(): Int =
        mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(parent.inflate(R.layout.view_air_pollutant), onClicked)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bindData(mData[position])

    /**
     * Copies the given items rather than keeping the caller's list, then refreshes everything,
     * since no finer change notification is sent.
     */
    fun setData(data: List<AirPollutant>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    class ViewHolder(
        val view: View,
        val onClicked: (data: AirPollutant) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        fun bindData(pollutant: AirPollutant) {
            view.textType.text = pollutant.title
            // A null value leaves the text null, so the amount shows empty.
            view.textAmount.text = pollutant.value?.toCurrencyFormat()
            // color must be a string that Color.parseColor accepts, such as #RRGGBB; any other
            // string makes it throw.
            view.viewIndicator.backgroundColor = Color.parseColor(pollutant.color)

            // The listener is set again on every bind, so a recycled row reports the pollutant it
            // currently shows, not one bound earlier.
            view.buttonHelp.setOnClickListener {
                onClicked.invoke(pollutant)
            }
        }
    }
}
