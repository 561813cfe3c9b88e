/*
 * Fills one summary row: it sets the title from the pair's first element, then adds one child view
 * per answer inside layoutAnswer. For "radio" or "checkbox" types each answer gets an inflated
 * summary view. Any other type gets a plain TextView styled with the regular font, the body text
 * size and the accent color.
 */
package vc.siriventures.facility_booking.ui.adapter.viewholder

import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import kotlin.Pair
import vc.siriventures.facility_booking.R
import vc.siriventures.facility_booking.utils.inflate

class AnswerViewHolder(val view: View) :
    androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

    /**
     * Answer views from an earlier bind are removed from layoutAnswer before the new answers are
     * appended, so a recycled holder shows only the current answers.
     */
    fun bind(answer: Pair<Pair<String, String>, List<String>>) {
        view.run {
            findViewById<TextView>(R.id.textTitle).text = answer.first.first

            // The font is loaded once per bind and shared by every free-text answer child.
            val font = ResourcesCompat.getFont(
                context,
                R.font.graphik_th_regular
            )

           findViewById<LinearLayout>(R.id.layoutAnswer).removeAllViews()

           when (answer.first.second) {
               "radio", "checkbox" -> {
                   answer.second.forEach {
                       val child = findViewById<LinearLayout>(R.id.layoutAnswer)
                           .inflate(R.layout.view_answer_summary)
                           .apply {
                               // Inside apply the receiver is the inflated child, so this sets the
                               // child's own textTitle, not the holder's title that uses the same
                               // id.
                               findViewById<TextView>(R.id.textTitle).text = it
                           }

                       findViewById<LinearLayout>(R.id.layoutAnswer).addView(child)
                   }
               }
               else -> {
                   answer.second.forEachIndexed { index, it ->
                       val child = TextView(context).apply {
                           text = it
                           typeface = font
                           // getDimension already returns pixels, so the size is given in
                           // COMPLEX_UNIT_PX to keep it from being scaled a second time.
                           setTextSize(
                               TypedValue.COMPLEX_UNIT_PX,
                               view.resources.getDimension(
                                   R.dimen.text_body1
                               )
                           )
                           setTextColor(view.context.resources.getColor(R.color.colorAccent))
                       }

                       findViewById<LinearLayout>(R.id.layoutAnswer).addView(child)
                   }
               }
           }
        }
    }
}
