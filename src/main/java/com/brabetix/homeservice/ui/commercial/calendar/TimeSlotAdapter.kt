/*
 * Shows calendar slots as toggle buttons in a RecyclerView. setData swaps in a new slot list and a
 * selected-date string, then redraws every row. Each bind writes that date into its slot and
 * styles the toggle as unavailable, selected or normal. Toggling an available slot hands that slot
 * to onItemClicked.
 */
package com.brabetix.homeservice.ui.commercial.calendar

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.CalendarSlot
import com.brabetix.homeservice.util.inflate
import kotlinx.android.synthetic.main.view_time_slot.view.*
import org.jetbrains.anko.setTextColorResource

class TimeSlotAdapter(val onItemClicked: (CalendarSlot) -> Unit) : RecyclerView.Adapter<TimeSlotAdapter.ViewHolder>() {

    /**
     * Only setData both fills this list and calls notifyDataSetChanged.
     */
    val mData = mutableListOf<CalendarSlot>()
    var mSelectedDate = ""

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_time_slot), onItemClicked)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindData(mData[position], mSelectedDate)
    }

    /**
     * addAll copies the elements into mData, so adding to or removing from data afterwards does
     * not change what the adapter shows.
     */
    fun setData(data: ArrayList<CalendarSlot>, selectedDate: String) {
        mData.clear()
        mData.addAll(data)
        mSelectedDate = selectedDate
        notifyDataSetChanged()
    }

    class ViewHolder(val view: View, val onClicked: (CalendarSlot) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bindData(slot: CalendarSlot, selectedDate: String) {
            view.run {
                toggle_slot.text = slot.displayText
                toggle_slot.textOff = slot.displayText
                toggle_slot.textOn = slot.displayText

                // store selected date
                slot.selectedDate = selectedDate

                // A disabled toggle takes no taps, so unavailable slots cannot be picked.
                toggle_slot.isEnabled = !slot.isUnavailable
                // The branch order sets precedence: a slot that is both unavailable and selected
                // gets the gray disabled style, not the selected one.
                when {
                    slot.isUnavailable -> {
                        toggle_slot.setTextColorResource(R.color.gray_disable)
                        toggle_slot.setBackgroundResource(R.drawable.rounded_shape_rect_disable_color)
                    }
                    slot.isSelected -> {
                        toggle_slot.setTextColorResource(R.color.textAccent)
                        toggle_slot.setBackgroundResource(R.drawable.rounded_shape_rect_alpha_color)
                    }
                    else -> {

                        toggle_slot.setTextColorResource(R.color.textAccent)
                        toggle_slot.setBackgroundResource(R.drawable.rounded_shape_rect)
                    }
                }

                // The listener fires on both checking and unchecking, and it passes only the slot,
                // not isChecked.
                if(slot.isUnavailable.not()){
                    toggle_slot.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener{
                        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                            onClicked(slot)
                        }

                    })
                }
            }
        }
    }
}
