/*
 * Flattens air-cleaning services into one RecyclerView list and lets the user change each option's
 * amount. Header rows are Option objects whose objectId is a marker string. setData keeps only
 * options with a positive amount and adds a title row for each non-empty service and a subtitle
 * row for each option type. The quantity buttons write the new amount straight into the shared
 * Option object, and then every non-marker row is reported to onItemChanged.
 */
package com.brabetix.homeservice.ui.cleaning.air.summary

import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningService
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import com.brabetix.homeservice.util.inflate

import kotlinx.android.synthetic.main.view_air_service_option.view.*

class SummaryAdapter(
    val onItemChanged: (List<AirCleaningService.Option>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // Marker objectIds for header rows. A real option with either value would be drawn as a header
    // and left out of emitted orders.
    private val TITLE = "TITLE"
    private val SUBTITLE = "SUBTITLE"

    private val mData = mutableListOf<AirCleaningService.Option>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> TitleViewHolder(
                parent.inflate(R.layout.view_title),
                R.style.TextAppearance_AppTheme_Subhead_Bold,
                ContextCompat.getColor(parent.context, R.color.colorSecondary),
                16,
                0
            )
            1 -> TitleViewHolder(
                parent.inflate(R.layout.view_title),
                R.style.TextAppearance_AppTheme_Subhead,
                ContextCompat.getColor(parent.context, R.color.colorSecondary),
                4,
                4
            )
            else -> ViewHolder(parent.inflate(R.layout.view_air_service_option)) {
                emitPlacedOrder()
            }
        }
    }

    private fun emitPlacedOrder() {
        // Rows later reduced to zero are still included, because only setData filters by amount.
        onItemChanged(mData.filter { it.objectId != TITLE && it.objectId != SUBTITLE })
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            mData[position].objectId == TITLE -> 0
            mData[position].objectId == SUBTITLE -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TitleViewHolder -> {
                holder.bind(mData[position].title ?: "")
            }
            is ViewHolder -> {
                holder.bind(mData[position])
            }
        }
    }

    override fun getItemCount() = mData.size

    fun setData(services: List<AirCleaningService>) {
        mData.clear()

        for (service in services) {
            val list = mutableListOf<AirCleaningService.Option>()

            // Sorting by type groups equal types together, so one subtitle per type is enough. For
            // example, B(1), A(0), A(2) become A(0), A(2), B(1), which yields SUBTITLE A, A(2),
            // SUBTITLE B, B(1).
            service.items?.sortedBy { it.type }?.let {
                var lastType: String? = null
                for(item in it) {
                    if(item.amount > 0) {
                        if(lastType != item.type) {
                            lastType = item.type
                            list.add(AirCleaningService.Option(SUBTITLE, item.typeDisplay))
                        }
                        list.add(item)
                    }
                }
            }

            // A service with no positive-amount option gets no title row.
            if(list.isNotEmpty()) {
                mData.add(AirCleaningService.Option(TITLE, service.title))
                mData.addAll(list)

            }
        }

        // Emits right away so the listener gets the initial selection without waiting for a click.
        emitPlacedOrder()

        notifyDataSetChanged()

    }
    

    class ViewHolder(
        val view: View,
        val onItemChanged: () -> Unit
    ) : RecyclerView.ViewHolder(view) {

        private var amount = 0
            set(value) {
                // Clamps at zero, so pressing decrease at 0 leaves both the label and data.amount
                // at 0.
                field = if(value <= 0) 0 else value
                view.textAmount.text = field.toString()
            }

        fun bind(data: AirCleaningService.Option) {
            view.textTitle.text = data.title
            view.textContent.text = data.subTitle

            amount = data.amount

            // Listeners are replaced on every bind and capture the current data, so a recycled
            // holder edits the option it now shows.
            view.buttonDecrease.setOnClickListener {
                amount -= 1
                data.amount = amount

                onItemChanged()
            }

            view.buttonIncrease.setOnClickListener {
                amount += 1
                data.amount = amount

                onItemChanged()
            }
        }

    }

}
