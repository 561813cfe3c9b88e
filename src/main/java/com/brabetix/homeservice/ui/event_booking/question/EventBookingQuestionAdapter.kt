/*
 * Turns a list of sign-up questions into rows. getItemViewType maps each question's type to one of
 * three view types, and onCreateViewHolder inflates the matching layout and holder, giving each
 * the shared callback. onBindViewHolder then passes the question at that position to the holder's
 * bind.
 */
package com.brabetix.homeservice.ui.event_booking.question

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.event_booking.Answer
import com.brabetix.homeservice.model.api.event_booking.Question
import com.brabetix.homeservice.ui.event_booking.question.viewholder.CheckboxViewHolder
import com.brabetix.homeservice.ui.event_booking.question.viewholder.RadioViewHolder
import com.brabetix.homeservice.ui.event_booking.question.viewholder.TextFieldViewHolder
import com.brabetix.homeservice.util.inflate

/**
 * One row per sign-up question: "radio" and "checkbox" questions get their choices, any other type
 * a text field. itemClick receives the question's answer on every change.
 */
class EventBookingQuestionAdapter(val itemClick: (Answer) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType and read back in onCreateViewHolder; they only
     * need to be distinct.
     */
    private val TYPE_RADIO = 0
    private val TYPE_CHECKBOX = 1
    private val TYPE_TEXT = 2

    private var mData: List<Question> = listOf()

    /**
     * Replaces the whole list and redraws every row, so all holders are rebound even if only one
     * question changed.
     */
    fun setData(data: List<Question>) {
        mData = data
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = mData.size

    override fun getItemViewType(position: Int): Int {
        // The match is exact and case-sensitive, so "Radio" or a null type gets a text field.
        return when (mData[position].type) {
            "radio" -> TYPE_RADIO
            "checkbox" -> TYPE_CHECKBOX
            else -> TYPE_TEXT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_RADIO -> RadioViewHolder(parent.inflate(R.layout.view_facility_question_radio), itemClick)
            TYPE_CHECKBOX -> CheckboxViewHolder(parent.inflate(R.layout.view_facility_question_checkbox), itemClick)
            else -> TextFieldViewHolder(parent.inflate(R.layout.view_facility_question_text), itemClick)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RadioViewHolder -> holder.bind(mData[position])
            is CheckboxViewHolder -> holder.bind(mData[position])
            is TextFieldViewHolder -> holder.bind(mData[position])
        }
    }
}
