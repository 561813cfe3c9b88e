/*
 * Fills one row of the visitor access history list from a VisitorAccessHistory entry. The creation
 * time, formatted by reportTime, goes into textType in the hint colour, and the message goes into
 * textTitle at subhead size. The icon is fixed to the QR drawable, the date and subtitle views are
 * passed to hide, and the root's click listener is cleared.
 */
package com.brabetix.homeservice.ui.visitor.teohong.history

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.visitor.teohong.VisitorAccessHistory
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportTime

import org.jetbrains.anko.textColor

class VisitorAccessHistoryViewHolder(val view: View, val itemClick: (VisitorAccessHistory) -> Unit): RecyclerView.ViewHolder(view){

    fun bind(data: VisitorAccessHistory){
        view.findViewById<TextView>(R.id.textType).textColor = view.resources.getColor(R.color.textHint)
        // The safe call passes null to setText when _createdAt is null, and TextView shows that as
        // empty text.
        view.findViewById<TextView>(R.id.textType).text = data._createdAt?.reportTime()
        view.findViewById<TextView>(R.id.textTitle).apply {
            text = data.message
            // getDimension already returns density-scaled pixels, so the unit must be PX; using SP
            // here would scale the size a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, view.resources.getDimension(R.dimen.text_subhead))
        }
        view.findViewById<TextView>(R.id.textDate).hide()
        view.findViewById<ImageView>(R.id.imageIcon).setImageResource(R.drawable.ic_qr_code)
        view.findViewById<TextView>(R.id.textSubtitle).hide()
        view.findViewById<RelativeLayout>(R.id.root).isClickable = false
        view.findViewById<RelativeLayout>(R.id.root).setOnClickListener(null)
    }

}
