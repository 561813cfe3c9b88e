/*
 * Binds a free-text question by showing its title and reporting every change to the answer field
 * as an Answer whose choiceText is keyed by the bound question's id. The holder keeps the one
 * watcher it attached, so the next bind can detach it before adding its own.
 */
package com.brabetix.homeservice.ui.event_booking.question.viewholder

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.event_booking.Answer
import com.brabetix.homeservice.model.api.event_booking.Question
import com.brabetix.homeservice.util.TextWatcherExtend

class TextFieldViewHolder(val view: View, val itemClick: (Answer) -> Unit): RecyclerView.ViewHolder(view) {

    /**
     * Null until the first bind; afterwards it holds the only watcher this holder has on the
     * field.
     */
    private var textWatcher: TextWatcherExtend? = null

    fun bind(question: Question) = view.run {
        val title: TextView = findViewById(R.id.textTitle)
        title.text = question.title

        val editText: AppCompatEditText = findViewById(R.id.inputAnswer)
        // The watcher from an earlier bind is removed first, so a reused holder reports text
        // only under the currently bound question's id.
        textWatcher?.let { editText.removeTextChangedListener(it) }
        // The lambda captures this bind's question, so the watcher's id goes stale once the holder
        // is rebound.
        val watcher = TextWatcherExtend { text ->
            itemClick.invoke(Answer(questionId = question.id, choiceText = text))
        }
        textWatcher = watcher
        editText.addTextChangedListener(watcher)
    }

}
