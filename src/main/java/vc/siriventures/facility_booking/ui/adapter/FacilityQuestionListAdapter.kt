/*
 * Lists booking questions and picks one of three holders per row from the question's type string:
 * radio buttons, checkboxes, or a text field for any other value. The itemClick callback is passed
 * into each holder, which calls it with a map from the question's objectId to the current answer
 * list when the user changes an answer. Rows are matched by objectId and redrawn only when the
 * question text changes.
 */
package vc.siriventures.facility_booking.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.model.Question
import vc.siriventures.facility_booking.ui.adapter.viewholder.CheckboxViewHolder
import vc.siriventures.facility_booking.ui.adapter.viewholder.RadioViewHolder
import vc.siriventures.facility_booking.ui.adapter.viewholder.TextFieldViewHolder
import vc.siriventures.facility_booking.utils.inflate

class FacilityQuestionListAdapter(val itemClick: (Map<String, List<String>>) -> Unit) :
    ListAdapter<Question, androidx.recyclerview.widget.RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<Question>() {

            override fun areItemsTheSame(
                oldItem: Question,
                newItem: Question
            ): Boolean {
                return oldItem.objectId == newItem.objectId
            }

            override fun areContentsTheSame(
                oldItem: Question,
                newItem: Question
            ): Boolean {
                // Only the question text counts as content; options and type are not compared
                // here.
                return oldItem.question == newItem.question
            }
        }) {

    var TYPE_RADIO = 0
        private set
    val TYPE_CHECKBOX = 1
    val TYPE_TEXT = 2

    // The value returned here comes back to onCreateViewHolder as viewType, so it must match the
    // branches there; a type such as "dropdown" or a null type falls to TYPE_TEXT.
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).type) {
            "radio" -> TYPE_RADIO
            "checkbox" -> TYPE_CHECKBOX
            else -> TYPE_TEXT
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_RADIO -> RadioViewHolder(
                parent.inflate(R.layout.view_facility_question_radio),
                itemClick
            )
            TYPE_CHECKBOX -> CheckboxViewHolder(
                parent.inflate(R.layout.view_facility_question_checkbox),
                itemClick
            )
            else -> TextFieldViewHolder(
                parent.inflate(R.layout.view_facility_question_text),
                itemClick
            )
        }
    }

    override fun onBindViewHolder(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        position: Int
    ) {
        // Dispatch is on the holder's class rather than on the view type; a holder of any other
        // class is left unbound.
        when (holder) {
            is TextFieldViewHolder -> holder.bind(getItem(position))
            is RadioViewHolder -> holder.bind(getItem(position))
            is CheckboxViewHolder -> holder.bind(getItem(position))
        }
    }

}
