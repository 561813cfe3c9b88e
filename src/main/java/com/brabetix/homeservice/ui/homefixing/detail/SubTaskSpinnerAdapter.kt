/*
 * Shows SubTask entries in a spinner. Each label is subTaskName, followed by the charge string
 * resource when isCharge is set. The closed spinner uses the res layout with accent-coloured text,
 * and the open list uses view_text_item_spinner. Both views read the objects list by position.
 */
package com.brabetix.homeservice.ui.homefixing.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.SubTask

class SubTaskSpinnerAdapter(context: Context, val res: Int, val objects: List<SubTask>): ArrayAdapter<SubTask>(context, res, objects) {

    /**
     * Every sub-task can be chosen, charged or not.
     */
    override fun isEnabled(position: Int): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = LayoutInflater.from(context).inflate(res, parent, false)
        val label = row?.findViewById<TextView>(android.R.id.text1)
        // For a sub-task named Pipe with isCharge true, the label becomes Pipe, a space and the
        // charge text. With isCharge false it is Pipe plus a trailing space, since the space is
        // always added.
        val charge = if (objects[position].isCharge) context.resources.getString(R.string.charge) else ""

        label?.text = objects[position].subTaskName + " " + charge
        label?.setTextColor(context.resources.getColor(R.color.textAccent))

        return row
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val row = LayoutInflater.from(context).inflate(R.layout.view_text_item_spinner, parent, false)
        val label = row?.findViewById<TextView>(android.R.id.text1)
        val charge = if (objects[position].isCharge) context.resources.getString(R.string.charge) else ""

        label?.text = objects[position].subTaskName + " " + charge
        return row
    }
}
