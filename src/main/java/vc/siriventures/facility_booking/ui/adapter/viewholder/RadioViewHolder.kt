/*
 * Binds a single-choice question: it sets the title, rebuilds the RadioGroup with one button per
 * option, and reports the chosen option through itemClick. The report is a one-element list
 * holding the option's objectId, keyed by the question's objectId, or by an empty string when that
 * is null.
 */
package vc.siriventures.facility_booking.ui.adapter.viewholder

import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.model.Question

class RadioViewHolder(
    val view: View,
    val itemClick: (Map<String, List<String>>) -> Unit
) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

    fun bind(question: Question) {
        view.run {
            findViewById<TextView>(R.id.textTitle).text = question.question
            findViewById<TextView>(R.id.textTitle).setTextColor(
                context.resources.getColor(
                    R.color.colorPrimary
                )
            )

            val font = ResourcesCompat.getFont(context, R.font.graphik_th_regular)

            // A null options list adds no buttons. The group is emptied first, so a rebind does
            // not keep the earlier question's buttons.
            findViewById<RadioGroup>(R.id.radio).setOnCheckedChangeListener(null)
            // The old listener is removed just above because clearCheck notifies listeners with
            // -1, which the earlier listener would use as an option index.
            findViewById<RadioGroup>(R.id.radio).clearCheck()
            findViewById<RadioGroup>(R.id.radio).removeAllViews()
            question.options?.forEachIndexed { index, data ->
                val radio = RadioButton(context).apply {
                    text = data.option
                    // The button id is its position in options, so the group listener can use the
                    // checked id as a list index; choosing the third option gives i = 2 and
                    // options[2].
                    id = index
                    typeface = font
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        view.resources.getDimension(R.dimen.text_body1)
                    )
                    setTextColor(view.context.resources.getColor(R.color.colorAccent))
                }

                findViewById<RadioGroup>(R.id.radio).addView(radio)
            }

            // The listener is set only after the buttons are added and the check is cleared, so
            // building the group reports nothing. An option without an objectId is never reported.
            findViewById<RadioGroup>(R.id.radio).setOnCheckedChangeListener { _, i ->
                question.options?.get(i)?.objectId?.let {
                    itemClick.invoke(mapOf((question.objectId ?: "") to listOf(it)))
                }

            }
        }
    }
}
