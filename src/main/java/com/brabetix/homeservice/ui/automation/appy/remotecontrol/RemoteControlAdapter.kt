/*
 * Holds the action list for the remote-control screen, creates a row holder per item that shares
 * one click callback, and replaces its contents through setData.
 */
package com.brabetix.homeservice.ui.automation.appy.remotecontrol

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cyvelin.android.sdk.control.remotecontrol.APActionRemoteControl
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.inflate

class RemoteControlAdapter(val itemClick: (APActionRemoteControl) -> Unit) : RecyclerView.Adapter<APRemoteControlViewHolder>() {

    private var mData: MutableList<APActionRemoteControl> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): APRemoteControlViewHolder {
        return APRemoteControlViewHolder(parent.inflate(R.layout.view_home_automation_remote_control_action), itemClick)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: APRemoteControlViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    /**
     * Copies the given items into its own list, so later changes to the caller's list do not reach
     * the adapter.
     */
    fun setData(data: MutableList<APActionRemoteControl>) {
        mData.clear()
        mData.addAll(data)
    }
}
