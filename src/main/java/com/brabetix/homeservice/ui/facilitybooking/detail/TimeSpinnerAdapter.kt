/*
 * Supplies spinner rows for a list of time slots, labelling each row with the slot's end time
 * rather than its start. Both the closed view and the dropdown rows are inflated fresh on every
 * call, ignoring convertView, and write into the standard text1 TextView.
 */
package com.brabetix.homeservice.ui.facilitybooking.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.brabetix.homeservice.model.api.facilitybooking.TimesItem
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.toDate

class TimeSpinnerAdapter(
        context: Context,
        val res: Int,
        val objects: List<TimesItem>
)
    : ArrayAdapter<TimesItem>(context, res, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = LayoutInflater.from(context).inflate(res, parent, false)
        // The res layout needs a TextView with id android.R.id.text1, otherwise the label is
        // skipped.
        view?.findViewById<TextView>(android.R.id.text1)?.text = getTimeAt(position)
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        view?.findViewById<TextView>(android.R.id.text1)?.text = getTimeAt(position)
        return view
    }

    private fun getTimeAt(position: Int): String {
        // A missing end time gives an empty label; otherwise the string is parsed with the
        // zone-offset pattern and reformatted by reportTime.
        return objects[position].endTime?.toDate("yyyy-MM-dd HH:mm:ss Z")?.reportTime() ?: ""
    }
}
