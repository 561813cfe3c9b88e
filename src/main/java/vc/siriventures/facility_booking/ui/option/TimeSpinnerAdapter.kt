/*
 * An ArrayAdapter of minute values. getView and getDropDownView both go through bind, which
 * formats each item with convertMinuteToDisplayTime. A null objects list gives an empty adapter.
 */
package vc.siriventures.facility_booking.ui.option

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import vc.siriventures.facility_booking.utils.convertMinuteToDisplayTime

/**
 * End times to choose from, given as minutes from midnight and shown as "HH:mm" in the layout res
 * (its text1); the drop-down uses the platform's spinner item.
 */
class TimeSpinnerAdapter(
    context: Context,
    val res: Int,
    val objects: List<Int>?,
    val minutePerSlot: Int
) : ArrayAdapter<Int>(context, res, objects.orEmpty()) {

    /**
     * A recycled view is reused, and a new one is inflated from res only when none is given.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(convertView ?: LayoutInflater.from(context).inflate(res, parent, false), position)

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
        bind(convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false), position)

    /**
     * Looks for text1 first and falls back to the view itself when that view is a TextView. A view
     * that is neither is returned untouched, and a null item shows empty text.
     */
    private fun bind(view: View, position: Int): View {
        (view.findViewById<TextView>(android.R.id.text1) ?: view as? TextView)?.text =
            getItem(position)?.let { convertMinuteToDisplayTime(it) }.orEmpty()
        return view
    }
}
