/*
 * Shows one question's title and an editable answer field in a list row, and reports each edit to
 * a callback as a map from the question id to a one-element list of the typed text. The holder
 * remembers the watcher it last attached, so binding a reused row to another question stops the
 * old question's reports.
 */
package vc.siriventures.facility_booking.ui.adapter.viewholder

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.RecyclerView

import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.model.Question

class TextFieldViewHolder(val view: View, val itemClick: (Map<String, List<String>>) -> Unit) :
    RecyclerView.ViewHolder(view) {

    /**
     * Watcher from the most recent bind; null until the first bind.
     */
    private var textWatcher: TextWatcher? = null

    fun bind(question: Question) {
        view.let { view ->
            view.findViewById<TextView>(R.id.textTitle).text = question.question
            view.findViewById<TextView>(R.id.textTitle).setTextColor(view.context.resources.getColor(R.color.colorPrimary))
            // Reports the current answer keyed by the question's id on every edit; the watcher of
            // an earlier bind is removed first.
            textWatcher?.let { view.findViewById<AppCompatEditText>(R.id.inputAnswer).removeTextChangedListener(it) }
            val watcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A null objectId becomes an empty-string key, and a null Editable yields the
                    // text "null" through Kotlin's nullable toString.
                    itemClick(mapOf(question.objectId.orEmpty() to listOf(s.toString())))

                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

            }
            // Stored before attaching so the next bind can find and detach this exact instance.
            textWatcher = watcher
            view.findViewById<AppCompatEditText>(R.id.inputAnswer).addTextChangedListener(watcher)
        }


    }
}
