/*
 * Binds an item to a row with a title and Off/On buttons, which report 0 and 1 through itemClick.
 */
package com.brabetix.homeservice.ui.automation.viewholder

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.automation.BAtHomeAutomation
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.adapter.LifecycleViewHolder
import com.brabetix.homeservice.util.hide

class GroupToggleViewHolder(val view: View, val itemClick: (HomeAutomation, Any) -> Unit) : LifecycleViewHolder(view) {

    fun bind(data: HomeAutomation) = with(view) {

        if (data.title.isNotEmpty()) {
            findViewById<TextView>(R.id.textTitle).text = data.title
        } else {
            // Empty titles have their padding zeroed before hide() is called, so the padding takes
            // no space.
            findViewById<TextView>(R.id.textTitle).setPadding(0, 0, 0, 0)
            findViewById<TextView>(R.id.textTitle).hide()
        }

        // Only BAtHomeAutomation items get button listeners; for other types no listener is set
        // here.
        if (data is BAtHomeAutomation) {
            findViewById<AppCompatButton>(R.id.buttonOff).setOnClickListener {
                itemClick.invoke(data, 0)
            }

            findViewById<AppCompatButton>(R.id.buttonOn).setOnClickListener {
                itemClick.invoke(data, 1)
            }
        }
    }
}
