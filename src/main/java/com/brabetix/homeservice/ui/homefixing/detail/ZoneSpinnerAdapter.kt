/*
 * Presents Zones in a spinner by zoneName. The collapsed view is inflated from res and coloured
 * with textAccent. The expanded rows use view_text_item_spinner in its default colour. Each view
 * looks its item up in objects by position, and an out-of-range index throws.
 */
package com.brabetix.homeservice.ui.homefixing.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Zones

class ZoneSpinnerAdapter(context: Context, val res: Int, val objects: List<Zones>): ArrayAdapter<Zones>(context, res, objects) {

    /**
     * Every zone stays enabled in the list.
     */
    override fun isEnabled(position: Int): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        // A new row is inflated on every call instead of recycling convertView. The label is
        // filled only when a TextView with id text1 exists.
        val row = LayoutInflater.from(context).inflate(res, parent, false)
        val label = row?.findViewById<TextView>(android.R.id.text1)
        label?.text = objects[position].zoneName
        label?.setTextColor(context.resources.getColor(R.color.textAccent))

        return row
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = LayoutInflater.from(context).inflate(R.layout.view_text_item_spinner, parent, false)
        val label = row?.findViewById<TextView>(android.R.id.text1)
        label?.text = objects[position].zoneName

        return row
    }
}
