/*
 * Lists the unit's parking reservations. setData replaces the whole list and redraws it, and each
 * row shows a numbered card id, a slowed clock animation and the remaining time as the server
 * formats it.
 */
package com.brabetix.homeservice.ui.parking.smartparking

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.partner.parking.SmartParkingStatus
import com.brabetix.homeservice.util.inflate

class ReservationAdapter: RecyclerView.Adapter<ReservationAdapter.ViewHolder>() {

    private val mData = arrayListOf<SmartParkingStatus.Reservation>()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_parking_reservation))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    fun setData(data: List<SmartParkingStatus.Reservation>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        fun bind(reservation: SmartParkingStatus.Reservation) {

            // The number gets a trailing dot, so a reservation numbered 2 shows as "2.".
            view.findViewById<TextView>(R.id.textNo)
                    .text = "${reservation.no}."
            view.findViewById<TextView>(R.id.textTitle)
                    .text = reservation.cardId
            view.findViewById<LottieAnimationView>(R.id.clockAnim).apply {
                // Lottie's speed multiplies normal playback, so 0.03 runs the clock at 3% of its
                // designed rate. It is set on every bind because row views are reused.
                speed = 0.03f
            }
            view.findViewById<TextView>(R.id.textTime)
                    .text = reservation.timeRemainDisplay

        }
    }
}
