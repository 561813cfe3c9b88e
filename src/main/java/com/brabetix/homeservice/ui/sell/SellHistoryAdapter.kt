/*
 * Shows each Sell as a summary card with a fixed icon, the title, the status as subtitle and a
 * formatted date. setData replaces the whole backing list and asks the RecyclerView to redraw
 * every row.
 */
package com.brabetix.homeservice.ui.sell

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Sell
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.reportDate

class SellHistoryAdapter : RecyclerView.Adapter<SellHistoryAdapter.ViewHolder>() {

    /**
     * Private copy, so later changes to a list passed to setData do not reach the adapter.
     */
    private val mData = mutableListOf<Sell>()

    override fun getItemCount(): Int = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_summary_card))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    fun setData(data: List<Sell>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(data: Sell) {
            view.findViewById<ImageView>(R.id.imageIcon).setImageResource(R.drawable.ic_sale_rentout)
            view.findViewById<TextView>(R.id.textDate).text = data.address
            view.findViewById<TextView>(R.id.textTitle).text = data.title
            view.findViewById<TextView>(R.id.textSubtitle).text = data.status

            // Replaces the address written to textDate above, so the card shows the formatted
            // date.
            view.findViewById<TextView>(R.id.textDate).text = data.date.reportDate()
        }
    }

}
