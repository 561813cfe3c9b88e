/*
 * Holds one inspection row view and fills its title, subtitle and status texts from an Inspection.
 */
package com.brabetix.homeservice.ui.inspection

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.Inspection

class InspectionViewHolder(val view: View,
                           val itemClick: (id: String) -> Unit) : RecyclerView.ViewHolder(view) {

    /**
     * Views are looked up on every call, so a recycled holder simply has all three texts
     * overwritten.
     */
    fun bind(inspection: Inspection) {
        view.findViewById<TextView>(R.id.textTitle).text = inspection.title
        view.findViewById<TextView>(R.id.textSubtitle).text = inspection.typeName
        view.findViewById<TextView>(R.id.textStatus).text = inspection.statusText
    }
}
