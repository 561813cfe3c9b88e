/*
 * Draws air-cleaning options as one flat list of group header rows and option rows with amount
 * counters. setData rebuilds the backing list from scratch and refreshes the whole list.
 * getItemViewType marks header rows by their objectId, and onCreateViewHolder and onBindViewHolder
 * choose the holder from that type. Counter taps write the new amount straight back onto the bound
 * Option.
 */
package com.brabetix.homeservice.ui.cleaning.air.selection

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningService
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import com.brabetix.homeservice.util.inflate

class OptionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // objectId marking a group header row
    private val TITLE = "TITLE"
    private val mData: MutableList<AirCleaningService.Option> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Type 0 is a header row, built from view_title with the subhead style, the secondary
        // colour and the value 16. Any other type is an option row.
        return if (viewType == 0) {
            TitleViewHolder(parent.inflate(R.layout.view_title), R.style.TextAppearance_AppTheme_Subhead,
                    ContextCompat.getColor(parent.context, R.color.colorSecondary), 16)
        } else {
            ViewHolder(parent.inflate(R.layout.view_air_service_option))
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (mData[position].objectId == TITLE) {
            0
        } else {
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is TitleViewHolder -> {
                // A header with a null title shows an empty string.
                holder.bind(mData[position].title ?: "")
            }
            is ViewHolder -> {
                holder.bind(mData[position])
            }
        }
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    // Groups the options by type display, each group preceded by a title row
    fun setData(data: List<AirCleaningService.Option>) {
        mData.clear()
        val map = HashMap<String, List<AirCleaningService.Option>>()
        // A null typeDisplay lands in the same group as an empty one. Because data is sorted
        // first, each group keeps orderNo order, but the HashMap sets no order between groups. For
        // example, A(1,X), B(2,Y), C(3,X) gives X:[A,C] and Y:[B].
        data.sortedBy { it.orderNo }.forEach { option ->
            val list = map.getOrPut(option.typeDisplay ?: "") { emptyList() }
            map[option.typeDisplay ?: ""] = list.toMutableList().apply { add(option) }
        }
        map.forEach {
            // This header row is built from TITLE and the group key. getItemViewType relies on its
            // objectId being TITLE to give type 0.
            mData.add(AirCleaningService.Option(TITLE, it.key))
            mData.addAll(it.value)
        }
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        private var amount: Int = 0
            set(value) {
                // Values below zero clamp to 0 and textAmount is refreshed, so decreasing from 0
                // stays at 0 and writes 0 to the option.
                field = when {
                    value <= 0 -> 0
                    else -> value
                }
                view.findViewById<TextView>(R.id.textAmount).run {
                    text = amount.toString()
                }
            }

        fun bind(data: AirCleaningService.Option) {
            view.findViewById<TextView>(R.id.textTitle).text = data.title
            view.findViewById<TextView>(R.id.textContent).text = data.subTitle
            amount = data.amount
            // The listeners are set again on every bind, so a recycled row writes to the option it
            // shows now.
            view.findViewById<ImageView>(R.id.buttonDecrease).setOnClickListener {
                amount -= 1
                data.amount = amount
            }

            view.findViewById<ImageView>(R.id.buttonIncrease).setOnClickListener {
                amount += 1
                data.amount = amount
            }
        }
    }
}
