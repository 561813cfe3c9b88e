/*
 * Shows a list of answered questions, where each item pairs a (title, question type) pair with the
 * list of chosen answer strings, and hands each item to an AnswerViewHolder. The diff callback
 * treats items with the same title as the same row and redraws a row only when its answer list
 * differs.
 */
package vc.siriventures.facility_booking.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import kotlin.Pair
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.ui.adapter.viewholder.AnswerViewHolder
import vc.siriventures.facility_booking.utils.inflate

class FacilityAnswerListAdapter : ListAdapter<Pair<Pair<String, String>, List<String>>, androidx.recyclerview.widget.RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<Pair<Pair<String, String>, List<String>>>() {

        override fun areItemsTheSame(
            oldItem: Pair<Pair<String, String>, List<String>>,
            newItem: Pair<Pair<String, String>, List<String>>
        ): Boolean {
            return oldItem.first.first == newItem.first.first
        }

        override fun areContentsTheSame(
            oldItem: Pair<Pair<String, String>, List<String>>,
            newItem: Pair<Pair<String, String>, List<String>>
        ): Boolean {
            // List equality compares element by element in order, so ["A", "B"] against ["B", "A"]
            // counts as changed and the row is rebound.
            return oldItem.second == newItem.second
        }
    }) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {

        // Every row uses one layout, so viewType is not read.
        return AnswerViewHolder(parent.inflate(R.layout.view_facility_answer))
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        (holder as AnswerViewHolder).bind(getItem(position))
    }

}
