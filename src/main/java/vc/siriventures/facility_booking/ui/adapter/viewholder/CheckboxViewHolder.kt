package vc.siriventures.facility_booking.ui.adapter.viewholder

import android.util.TypedValue
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.model.Question

class CheckboxViewHolder(
    val view: View,
    val itemClick: (Map<String, List<String>>) -> Unit
) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
    /**
     * The selection lives in the holder, not in the Question, and is cleared when the holder is
     * bound to a row.
     */
    val selectedAnswer = mutableListOf<String>()

    fun bind(question: Question) = view.run {
        findViewById<TextView>(R.id.textTitle).text = question.question
        findViewById<TextView>(R.id.textTitle).setTextColor(
            context.resources.getColor(
                R.color.colorPrimary
            )
        )

        val font = ResourcesCompat.getFont(context, R.font.graphik_th_regular)

        // A null options list adds no checkboxes. The earlier bind's checkboxes and selection are
        // cleared first, so rebinding does not duplicate them.
        selectedAnswer.clear()
        findViewById<LinearLayout>(R.id.layoutCheckbox).removeAllViews()
        question.options?.forEachIndexed { index, data ->
            val checkbox = CheckBox(context).apply {
                text = data.option
                // The view id is the option index. Ids repeat across questions but stay unique
                // within this row.
                id = index
                typeface = font
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    view.resources.getDimension(R.dimen.text_body1)
                )
                setTextColor(view.context.resources.getColor(R.color.colorAccent))
                setOnCheckedChangeListener { _, isChecked ->
                    data.objectId?.let {
                        if (isChecked) {
                            selectedAnswer.add(it)
                        } else {
                            selectedAnswer.remove(it)
                        }
                    }

                    // A copy is sent so that the receiver cannot see later changes to
                    // selectedAnswer. A missing question id becomes the empty-string key.
                    itemClick.invoke(mapOf((question.objectId ?: "") to selectedAnswer.toList()))
                }
            }

            findViewById<LinearLayout>(R.id.layoutCheckbox).addView(checkbox)
        }
    }
}
