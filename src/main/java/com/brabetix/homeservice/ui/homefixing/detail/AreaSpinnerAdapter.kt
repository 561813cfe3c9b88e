/*
 * Feeds Locations into a spinner by locationName. The closed spinner uses the res layout with
 * accent-coloured text, and the open list uses view_text_item_spinner. Both views read the
 * constructor list by position, so an index past its end throws.
 */
package com.brabetix.homeservice.ui.homefixing.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Locations

class AreaSpinnerAdapter(context: Context, val res: Int, val objects: List<Locations>): ArrayAdapter<Locations>(context, res, objects) {

    /**
     * No location is greyed out, so every position can be picked.
     */
    override fun isEnabled(position: Int): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on each call and convertView is not reused. The res layout must
        // contain a TextView with id text1, or the safe calls leave the row blank.
        val row = LayoutInflater.from(context).inflate(res, parent, false)
        val label = row?.findViewById<TextView>(android.R.id.text1)
        label?.text = objects[position].locationName
        label?.setTextColor(context.resources.getColor(R.color.textAccent))

        return row
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = LayoutInflater.from(context).inflate(R.layout.view_text_item_spinner, parent, false)
        val label = row?.findViewById<TextView>(android.R.id.text1)
        label?.text = objects[position].locationName
        return row
    }
}
