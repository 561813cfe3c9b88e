/*
 * Shows a list of elevator status cards in a RecyclerView. The activity hands a whole list to
 * setData, which replaces the adapter's copy and redraws every row. Each ViewHolder fills one
 * card's text fields, and sets its background and text colors when the server sends them.
 */
package com.brabetix.homeservice.ui.parking.smartparking

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.parking.SmartParkingStatus
import com.brabetix.homeservice.util.inflate

class ElevatorAdapter : RecyclerView.Adapter<ElevatorAdapter.ViewHolder>() {

    /**
     * Backing list owned by the adapter. setData copies the caller's elements into it, so later
     * changes to the caller's list do not reach the rows.
     */
    private val mData = arrayListOf<SmartParkingStatus.Elevator>()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_parking_status))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    fun setData(data: List<SmartParkingStatus.Elevator>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        fun bind(elevator: SmartParkingStatus.Elevator): Unit? {

            view.findViewById<TextView>(R.id.textElevatorNo)
                .text = elevator.unit
            view.findViewById<TextView>(R.id.textCardNo)
                .text = elevator.cardId
            view.findViewById<TextView>(R.id.textStatus)
                .text = elevator.statusDisplay
            view.findViewById<TextView>(R.id.textDescription)
                .text = elevator.messageDisplay

            // Invalid color strings from the server are ignored
            return try {
                elevator.bgColor?.let {
                    view.findViewById<CardView>(R.id.card)
                            .setCardBackgroundColor(Color.parseColor(it))
                }
                elevator.textColor?.let {
                    // The color is parsed once and reused for all five text views, including the
                    // card-number title.
                    val color = Color.parseColor(it)
                    view.findViewById<TextView>(R.id.textElevatorNo)
                            .setTextColor(color)
                    view.findViewById<TextView>(R.id.titleCardNo)
                            .setTextColor(color)
                    view.findViewById<TextView>(R.id.textCardNo)
                            .setTextColor(color)
                    view.findViewById<TextView>(R.id.textStatus)
                            .setTextColor(color)
                    view.findViewById<TextView>(R.id.textDescription)
                            .setTextColor(color)
                }
            } catch (ignored: IllegalArgumentException) { }
        }
    }
}
