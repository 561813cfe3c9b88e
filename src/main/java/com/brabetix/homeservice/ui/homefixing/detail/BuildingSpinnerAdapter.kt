/*
 * Lists Building entries in a spinner by buildingName. getView draws the selected item with the
 * res layout in the accent colour, and getDropDownView draws each open-list row from
 * view_text_item_spinner in the layout's own colour. Both index the objects list directly rather
 * than calling getItem.
 */
package com.brabetix.homeservice.ui.homefixing.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Building

class BuildingSpinnerAdapter(context: Context, val res: Int, val objects: List<Building>): ArrayAdapter<Building>(context, res, objects) {

    /**
     * Returning true for every position keeps all buildings selectable.
     */
    override fun isEnabled(position: Int): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Inflates from scratch each time, ignoring convertView. If the layout has no TextView
        // with id text1, label is null and the row shows no text.
        val row = LayoutInflater.from(context).inflate(res, parent, false)
        val label = row?.findViewById<TextView>(android.R.id.text1)
        label?.text = objects[position].buildingName
        label?.setTextColor(context.resources.getColor(R.color.textAccent))

        return row
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = LayoutInflater.from(context).inflate(R.layout.view_text_item_spinner, parent, false)
        val label = row?.findViewById<TextView>(android.R.id.text1)
        label?.text = objects[position].buildingName
        return row
    }
}
