/*
 * Binds an item to a row that shows its title. A tap on the panel reports the item through
 * itemClick with the Int 0, even though itemClick accepts Any.
 */
package com.brabetix.homeservice.ui.automation.viewholder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.adapter.LifecycleViewHolder

class RemoteControlViewHolder(val view: View, val itemClick: (HomeAutomation, Any) -> Unit) : LifecycleViewHolder(view) {

    fun bind(data: HomeAutomation) = with(view) {

        findViewById<TextView>(R.id.textTitle).text = data.title

        findViewById<LinearLayout>(R.id.panelClickable).setOnClickListener {
            itemClick.invoke(data, 0)
        }
    }
}
