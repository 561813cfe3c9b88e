/*
 * Shows one remote-control action as a list row: bind puts the action's name in the title text and
 * passes that same action to the click callback when the clickable panel is tapped.
 */
package com.brabetix.homeservice.ui.automation.appy.remotecontrol

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvelin.android.sdk.control.remotecontrol.APActionRemoteControl
import com.brabetix.homeservice.R

class APRemoteControlViewHolder(val view: View, val itemClick: (APActionRemoteControl) -> Unit) : RecyclerView.ViewHolder(view) {

    fun bind(data: APActionRemoteControl) {
        view.findViewById<TextView>(R.id.textTitle).text = data.name
        view.findViewById<LinearLayout>(R.id.panelClickable).setOnClickListener { itemClick.invoke(data) }
    }
}
