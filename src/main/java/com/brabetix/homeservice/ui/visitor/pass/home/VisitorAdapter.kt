/*
 * Shows visitors as rows in a RecyclerView through ListAdapter, which compares each submitted list
 * with the previous one. The DiffUtil callback treats two items as the same visitor when objectId
 * matches and as unchanged when updatedAt matches, so an edit that leaves updatedAt alone does not
 * rebind its row. Each ViewHolder fills one row from a Visitor and passes that visitor to
 * itemClick when the row is tapped.
 */
package com.brabetix.homeservice.ui.visitor.pass.home

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.visitor.pass.Visitor
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.invisible
import com.brabetix.homeservice.util.reportDMYFull
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import kotlinx.android.synthetic.main.view_visitor_item.view.*

class VisitorAdapter(val itemClick: (Visitor) -> Unit) : ListAdapter<Visitor, VisitorAdapter.ViewHolder>(object : DiffUtil.ItemCallback<Visitor>() {
    override fun areItemsTheSame(oldItem: Visitor, newItem: Visitor): Boolean {
        return oldItem.objectId == newItem.objectId
    }

    override fun areContentsTheSame(oldItem: Visitor, newItem: Visitor): Boolean {
        return oldItem.updatedAt == newItem.updatedAt
    }
}) {

    // Each holder gets the adapter's click callback when it is created in onCreateViewHolder.
    class ViewHolder(val view: View, val itemClick: (Visitor) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(visitor: Visitor) {
            // The date text is set only when visitAtDate is non-null; otherwise a recycled row
            // keeps the previous visitor's date.
            visitor.visitAtDate?.let {
                view.textDate.text = "${it.reportDMYFull()} - ${it.reportTime()}"
            }
            view.imageIconFirst.setImageResource(R.drawable.ic_user)
            // The second icon and title are made invisible, not hidden, so the row keeps its
            // height. They are shown again for a later visitor that has a vehicle.
            if (visitor.vehicleType == null) {
                view.textTitleSecond.invisible()
                view.imageIconSecond.invisible()
            } else {
                view.textTitleSecond.show()
                view.imageIconSecond.show()
                // Any vehicle type other than exactly "MOTORCYCLE" gets the car icon.
                view.imageIconSecond.setImageResource(if (visitor.vehicleType == "MOTORCYCLE") R.drawable.ic_motorcycle else R.drawable.ic_car)
            }

            view.textTitleFirst.text = visitor.name
            view.textTitleSecond.text = visitor.licensePlate

            // Exactly one of the two stamp labels is visible, chosen by whether stampedAt is set.
            if (visitor.stampedAt != null) {
                view.textStamp.show()
                view.textNotStamp.hide()
            } else {
                view.textStamp.hide()
                view.textNotStamp.show()
            }

            // The listener is replaced on every bind, so a recycled row reports the visitor it now
            // shows.
            view.root.setOnClickListener { itemClick(visitor) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_visitor_item), itemClick)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
