/*
 * Renders a single-choice question as a RadioGroup that is rebuilt on every bind, and reports the
 * picked choice as an Answer holding one id. bind detaches the old listener, clears the check and
 * empties the group, rebuilds the buttons, and only then attaches a new listener bound to the
 * current question.
 */
package com.brabetix.homeservice.ui.event_booking.question.viewholder

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.event_booking.Answer
import com.brabetix.homeservice.model.api.event_booking.Question

class RadioViewHolder(val view: View, val itemClick: (Answer) -> Unit): RecyclerView.ViewHolder(view) {

    fun bind(question: Question) = view.run {
        val title: TextView = findViewById(R.id.textTitle)
        title.text = question.title

        val regularFont: Typeface? = ResourcesCompat.getFont(view.context, R.font.font_regular)
        // With a listener attached, clearCheck would report checkId -1, and choices.get(-1) in the
        // old listener would throw.
        findViewById<RadioGroup>(R.id.radio).setOnCheckedChangeListener(null)
        findViewById<RadioGroup>(R.id.radio).clearCheck()
        findViewById<RadioGroup>(R.id.radio).removeAllViews()
        question.choices?.let {
            for (j in 0..(it.size - 1)) {
                val choice = it[j]
                val radioBtn = RadioButton(context)

                radioBtn.text = choice.title
                // The button id is its index into choices, which lets the listener map checkId
                // straight back to a choice: picking the second button gives checkId 1, which maps
                // to choices[1].
                radioBtn.id = j
                radioBtn.typeface = regularFont
                radioBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_body2))

                // Buttons are appended to the group, which is emptied at the start of each bind.
                findViewById<RadioGroup>(R.id.radio).addView(radioBtn)
            }
        }

        findViewById<RadioGroup>(R.id.radio).setOnCheckedChangeListener { _, checkId ->
            question.choices?.get(checkId)?.id?.let {
                // A choice with a null id is picked silently, with no Answer emitted.
                itemClick.invoke(Answer(questionId = question.id, choiceId = listOf(it)))
            }
        }
    }
}
