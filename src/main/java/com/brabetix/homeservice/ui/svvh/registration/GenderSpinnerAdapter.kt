/*
 * Adapts a list of key-label pairs for a spinner and displays only the label, which is the pair's
 * second value. The closed view uses the layout id passed in, and the drop-down rows use a fixed
 * item layout. Entry 0 works as a placeholder: it is drawn in the hint colour and reported as
 * disabled.
 */
package com.brabetix.homeservice.ui.svvh.registration

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.brabetix.homeservice.R

class GenderSpinnerAdapter(context: Context, val res: Int, val objects: List<Pair<String, String>>)
    : ArrayAdapter<Pair<String, String>>(context, res, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val view : View = inflater.inflate(res, parent, false)

        (view?.findViewById<TextView>(android.R.id.text1))?.let { text1 ->
            text1.text = objects.get(position).second
        }

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_text_item_spinner, parent, false)

        (view?.findViewById<TextView>(android.R.id.text1))?.let { text1 ->
            // The first entry is shown in the hint colour
            if(position == 0) {
                text1.setTextColor(context.resources.getColor(R.color.textHint))
            }
            text1?.let {
                it.text = objects.get(position).second
            }
        }
        return view
    }

    /**
     * Disabling index 0 keeps the placeholder from being chosen in the drop-down, while every
     * other index stays selectable.
     */
    override fun isEnabled(position: Int): Boolean {
        if (position == 0) {
            return false
        }
        return true
    }
}
