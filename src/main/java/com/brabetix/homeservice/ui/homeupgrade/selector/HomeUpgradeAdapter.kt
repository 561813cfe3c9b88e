/*
 * Flattens a list of rooms into one scrolling list in which each room row is followed by its
 * hardware rows, and picks a row layout for each item. Rooms become titles. Hardware whose
 * attributes allow multiple becomes a number picker, fundamental hardware becomes a row that is
 * always on, and all other hardware becomes a checkbox toggle. setData fills the shared list and
 * reports fundamental hardware through itemSelected. The same callback goes to every hardware view
 * holder, which calls it when an amount changes.
 */
package com.brabetix.homeservice.ui.homeupgrade.selector

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgrade
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeHardware
import com.brabetix.homeservice.model.api.homeupgrade.HomeUpgradeRoom
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import com.brabetix.homeservice.util.inflate

/**
 * itemSelected receives a hardware item each time its amount is set, whether from setData or from
 * a bound row.
 */
class HomeUpgradeAdapter(val itemSelected: (HomeUpgradeHardware) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        val TITLE = 0
        val TOGGLE = 1
        val SELECTOR = 2
        val FUNDAMENTAL = 3
    }

    /**
     * Holds rooms and hardware interleaved in display order, so an adapter position indexes
     * straight into it.
     */
    protected val mData = mutableListOf<com.brabetix.homeservice.model.api.homeupgrade.HomeUpgrade>()

    override fun getItemViewType(position: Int): Int {
        return when (val data = mData[position]) {
            is HomeUpgradeRoom -> TITLE
            is HomeUpgradeHardware -> {
                // Multiple is checked before fundamental, so attributes with both set to true give
                // SELECTOR. Null attributes, or neither flag true, give TOGGLE.
                when (data.attributes) {
                    null -> TOGGLE
                    else -> {
                        if (data.attributes!!.multiple == true) {
                            SELECTOR
                        } else {
                            if (data.attributes!!.fundamental == true) {
                                FUNDAMENTAL
                            } else {
                                TOGGLE
                            }
                        }
                    }
                }
            }
            else -> TOGGLE
        }
    }

    /**
     * Replaces every row, adding each room before its hardware, so a room with two items fills
     * positions 0 to 2. Each hardware item is stamped with its room's id. Fundamental items get
     * amount 1 and are reported during this call, before any row is bound.
     */
    fun setData(rooms: List<HomeUpgradeRoom>) {
        mData.clear()
        rooms.forEach {
            mData.add(it)
            it.hardwareList?.forEach { hardware ->
                hardware.roomId = it.id

                // Fundamental hardware is always selected
                if (hardware.attributes?.fundamental == true) {
                    hardware.amount = 1
                    itemSelected(hardware)
                }
                mData.add(hardware)
            }
        }
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder class created for each view type decides which cast runs, so a room is never
        // cast to hardware.
        when (holder) {
            is TitleViewHolder -> holder.bind(mData[position].name)
            is HomeUpgradeCheckViewHolder -> holder.bind(mData[position] as HomeUpgradeHardware)
            is HomeUpgradeFundamentalViewHolder -> holder.bind(mData[position] as HomeUpgradeHardware)
            is HomeUpgradeNumberPickerViewHolder -> holder.bind(mData[position] as HomeUpgradeHardware)
            else -> {}
        }
    }

    override fun getItemCount(): Int = mData.size

    /**
     * TOGGLE and any unknown type fall through to the check holder, and FUNDAMENTAL reuses the
     * check layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TITLE) {
            TitleViewHolder(parent.inflate(R.layout.view_title))
        } else if (viewType == SELECTOR) {
            HomeUpgradeNumberPickerViewHolder(parent.inflate(R.layout.view_home_upgrade_number_picker), itemSelected)
        } else if (viewType == FUNDAMENTAL) {
            HomeUpgradeFundamentalViewHolder(parent.inflate(R.layout.view_home_upgrade_check), itemSelected)
        } else {
            HomeUpgradeCheckViewHolder(parent.inflate(R.layout.view_home_upgrade_check), itemSelected)
        }
    }
}
