/*
 * Binds Floors to a spinner, showing floorName in each row. The closed view comes from the res
 * layout and is tinted with textAccent. The drop-down rows come from view_text_item_spinner with
 * no colour change. Positions map straight onto the objects list.
 */
package com.brabetix.homeservice.ui.homefixing.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Floors

class FloorSpinnerAdapter(context: Context, val res: Int, val objects: List<Floors>): ArrayAdapter<Floors>(context, res, objects) {

    /**
     * All floors are enabled, so none is shown as unselectable.
     */
    override fun isEnabled(position: Int): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The view is built fresh per call and convertView goes unused. The text is set only when
        // the layout has a TextView with id text1.
        val view = LayoutInflater.from(context).inflate(res, parent, false)

        val label = view?.findViewById<TextView>(android.R.id.text1)
        label?.text = objects[position].floorName
        label?.setTextColor(context.resources.getColor(R.color.textAccent))

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.view_text_item_spinner, parent, false)

        val label = view?.findViewById<TextView>(android.R.id.text1)
        label?.text = objects[position].floorName

        return view
    }
}
