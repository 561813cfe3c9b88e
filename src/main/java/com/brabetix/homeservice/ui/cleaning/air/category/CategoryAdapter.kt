/*
 * Lists air-cleaning services as cards with a title, subtitle, starting cost, icon and a badge for
 * how many items are chosen. A tapped card's service is passed to the callback given at
 * construction. ListAdapter diffs each submitted list using the callback below.
 */
package com.brabetix.homeservice.ui.cleaning.air.category

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.cleaning.air.AirCleaningService
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.show

class CategoryAdapter(val itemClick: (service: AirCleaningService) -> Unit) : ListAdapter<AirCleaningService, CategoryAdapter.ViewHolder>(object : DiffUtil.ItemCallback<AirCleaningService>() {

    override fun areItemsTheSame(oldItem: AirCleaningService, newItem: AirCleaningService): Boolean {
        return oldItem.objectId == newItem.objectId
    }

    /**
     * Rows count as the same service when their objectIds match, and only title and subTitle count
     * as content. A change in cost, icon or items alone therefore does not rebind the row.
     */
    override fun areContentsTheSame(oldItem: AirCleaningService, newItem: AirCleaningService): Boolean {
        return oldItem.title == newItem.title
                && oldItem.subTitle == newItem.subTitle
    }
}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_air_service), itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class ViewHolder(val view: View, val itemClick: (service: AirCleaningService) -> Unit)
        : RecyclerView.ViewHolder(view) {

        fun bind(data: AirCleaningService) {

            with(view){
                findViewById<TextView>(R.id.textTitle).text = data.title
                findViewById<TextView>(R.id.textContent).text = data.subTitle
                findViewById<TextView>(R.id.textCost).text = data.costStarterDisplay
                Glide.with(view.context).load(data.iconUrl).placeholder(R.drawable.placeholder_menu).into(view.findViewById<ImageView>(R.id.imageIcon))
                // The listener is set on each bind, so a click reports the service bound now, not
                // one from before the holder was recycled.
                view.findViewById<LinearLayout>(R.id.layoutClickable).setOnClickListener { itemClick(data) }

                // Sums only positive item amounts, and null items give 0. For example, amounts 2,
                // 0 and 3 give 5.
                val amount = data.items?.filter { it.amount>0 }?.sumBy { it.amount } ?: 0
                if (amount> 0){
                    findViewById<TextView>(R.id.textAmount).show()
                    // The badge text is capped: 120 shows as 99+, and 42 shows as 42.
                    findViewById<TextView>(R.id.textAmount).text = if (amount> 99) "99+" else amount.toString()
                } else{
                    // The badge is hidden for zero so that a recycled holder does not keep an
                    // earlier badge.
                    findViewById<TextView>(R.id.textAmount).hide()
                }
            }
        }
    }
}
