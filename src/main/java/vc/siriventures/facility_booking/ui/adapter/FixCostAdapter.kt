/*
 * Shows a fixed list of named costs, one row per FixCost, with the price run through
 * toCurrencyFormat and prefixed by the baht sign.
 */
package vc.siriventures.facility_booking.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.model.FixCost
import vc.siriventures.facility_booking.utils.inflate
import vc.siriventures.facility_booking.utils.toCurrencyFormat

class FixCostAdapter(private val data: List<FixCost>) :
    androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return FixCostViewHolder(parent.inflate(R.layout.view_facility_confimation_cost))
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        // Only FixCostViewHolder is ever created here, so the single branch covers every row.
        when (holder) {
            is FixCostViewHolder -> holder.bind(data[position])
        }
    }

    /**
     * The list comes once through the constructor and is not diffed, so the row count only follows
     * the data given at construction.
     */
    override fun getItemCount() = data.size

    class FixCostViewHolder(
        val view: View
    ) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

        fun bind(fixCost: FixCost) {
            view.findViewById<TextView>(R.id.tvName).text = fixCost.name
            // The safe call means toCurrencyFormat runs only for a non-null price.
            view.findViewById<TextView>(R.id.tvPrice).text = "฿ ${fixCost.price?.toCurrencyFormat()}"
        }
    }
}
