/*
 * Fills a spinner from pairs whose second value is the label shown, leaving the first value, of
 * type T, for the caller to read from the selected item.
 */
package com.brabetix.homeservice.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

class TextSpinnerAdapter<T>(context: Context, val res: Int, val objects: List<Pair<T, String>>): ArrayAdapter<Pair<T, String>>(context, res, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Inflates a fresh view from res on every call. The layout needs a TextView with id
        // android.R.id.text1 to receive the label.
        val view = LayoutInflater.from(context).inflate(res, parent,false)
        view?.findViewById<TextView>(android.R.id.text1)?.text = objects[position].second

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {

        // Dropdown rows use the platform simple_spinner_dropdown_item layout instead of res.
        val view = LayoutInflater.from(context)
                .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)

        view?.findViewById<TextView>(android.R.id.text1)?.text = objects[position].second

        return view
    }

}
