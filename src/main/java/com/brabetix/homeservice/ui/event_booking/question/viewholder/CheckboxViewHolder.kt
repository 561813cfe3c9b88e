/*
 * Renders a multi-choice question as checkboxes built at bind time, and reports the whole current
 * selection through itemClick whenever any box is toggled. bind resets the selection and removes
 * the old boxes before adding one box per choice, so a reused holder starts empty.
 */
package com.brabetix.homeservice.ui.event_booking.question.viewholder

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.event_booking.Answer
import com.brabetix.homeservice.model.api.event_booking.Question

class CheckboxViewHolder(val view: View, val itemClick: (Answer) -> Unit): RecyclerView.ViewHolder(view) {
    /**
     * Holds choice ids in click order; each emitted Answer gets its own copy of this list.
     */
    val selectedAnswer: MutableList<String> = ArrayList()

    fun bind(question: Question) = view.run {
        val title: TextView = findViewById(R.id.textTitle)
        title.text = question.title

        // Clearing is needed because the holder is reused; otherwise ids checked for an earlier
        // question would leak into this question's Answer.
        selectedAnswer.clear()
        findViewById<LinearLayout>(R.id.layoutCheckbox).removeAllViews()

        val regularFont: Typeface? = ResourcesCompat.getFont(view.context, R.font.font_regular)
        question.choices?.let {
            for (j in 0..(it.size - 1)) {
                val choice = it[j]
                val checkbox = AppCompatCheckBox(context)

                checkbox.text = choice.title
                // The view id is the choice's zero-based index, so the third choice gets id 2; the
                // ids repeat across holders.
                checkbox.id = j
                checkbox.typeface = regularFont
                checkbox.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.text_body2))

                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    choice.id?.let {
                        when (isChecked) {
                            true -> selectedAnswer.add(it)
                            // remove drops only the first matching id, which is enough because the
                            // list holds each checked id once.
                            false -> selectedAnswer.remove(it)
                        }
                    }

                    itemClick.invoke(Answer(questionId = question.id, choiceId = ArrayList(selectedAnswer)))
                }

                // Checkboxes are appended after the previous set is removed at the start of bind.
                findViewById<LinearLayout>(R.id.layoutCheckbox).addView(checkbox)
            }
        }
    }
}
