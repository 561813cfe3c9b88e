/*
 * Shows a list of Facility items, one per cell, each with its name and a cover image loaded
 * through Glide. The adapter passes its optional onClick callback to every ViewHolder it creates.
 * When a cell's clickable layout is tapped, that callback receives the facility's objectId.
 */
package vc.siriventures.facility_booking.ui.home.selector

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.model.Facility
import vc.siriventures.facility_booking.utils.inflate

class FacilitySectionAdapter(
    val items: List<Facility>,
    val onClick: ((String) -> Unit)? = null,
    ) : RecyclerView.Adapter<FacilitySectionAdapter.ViewHolder>() {

    class ViewHolder(
        val view: View,
        val onClick: ((String) -> Unit)? = null
    ) : RecyclerView.ViewHolder(view) {

        /**
         * The click listener is set again on every bind, so a recycled holder reports the facility
         * it currently shows, not an earlier one.
         */
        fun bind(facility: Facility) {
            view.findViewById<TextView>(R.id.textTitle).text = facility.name
            Glide.with(view).load(facility.imageUrl)
                .into(view.findViewById<ImageView>(R.id.imageCover))
            view.findViewById<ConstraintLayout>(R.id.layoutClickable).setOnClickListener {
                // Nothing happens if the facility has no objectId or if no callback was given.
                facility.objectId?.let { onClick?.invoke(it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_facility_item), onClick)
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
