/*
 * Shows a list of home automation items in a RecyclerView, with each item's type choosing its view
 * holder and layout. getItemViewType returns the type's ordinal, and onCreateViewHolder maps that
 * ordinal back to a holder. onBindViewHolder then sizes each view on a screen-width grid and binds
 * it. setData swaps the whole list, and notifyItemChange refreshes one item. Attach and detach
 * events are passed on to each holder's onAppear and onDisappear.
 */
package com.brabetix.homeservice.ui.automation

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.adapter.LifecycleViewHolder
import com.brabetix.homeservice.ui.automation.viewholder.AirConditionViewHolder
import com.brabetix.homeservice.ui.automation.viewholder.CurtainViewHolder
import com.brabetix.homeservice.ui.automation.viewholder.GroupToggleViewHolder
import com.brabetix.homeservice.ui.automation.viewholder.MusicPlayerViewHolder
import com.brabetix.homeservice.ui.automation.viewholder.RemoteControlViewHolder
import com.brabetix.homeservice.ui.automation.viewholder.SeekbarViewHolder
import com.brabetix.homeservice.ui.automation.viewholder.SelectorViewHolder
import com.brabetix.homeservice.ui.automation.viewholder.SwitchViewHolder
import com.brabetix.homeservice.ui.automation.viewholder.TitleViewHolder
import com.brabetix.homeservice.ui.automation.viewholder.ToggleSwitchViewHolder
import com.brabetix.homeservice.util.px
import com.brabetix.homeservice.util.inflate

/**
 * Only the selector, curtain, AC, seek bar and music player holders get overlayColor; every holder
 * except the title gets itemClick.
 */
class HomeAutomationAdapter(@ColorRes val overlayColor: Int = R.color.colorSecondary, val itemClick: (HomeAutomation, Any) -> Unit) : RecyclerView.Adapter<LifecycleViewHolder>() {


    /**
     * Holds the list passed to setData as given; it is empty until then.
     */
    private var mData: List<HomeAutomation> = emptyList()

    override fun getItemCount(): Int = mData.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LifecycleViewHolder {
        return when(viewType){
            // This mapping must match getItemViewType, and any type not listed falls through to
            // the title holder.
            HomeAutomation.Type.REMOTE_CONTROL.ordinal ->
                RemoteControlViewHolder(parent.inflate(R.layout.view_home_automation_remote_control_action), itemClick)
            HomeAutomation.Type.SWITCH.ordinal -> SwitchViewHolder(parent.inflate(R.layout.view_home_automation_switch), itemClick)
            HomeAutomation.Type.TOGGLE.ordinal -> ToggleSwitchViewHolder(parent.inflate(R.layout.view_home_automation_toggle_switch), itemClick)
            HomeAutomation.Type.SELECTOR.ordinal -> SelectorViewHolder(parent.inflate(R.layout.view_home_automation_selector), overlayColor, itemClick)
            HomeAutomation.Type.CURTAIN.ordinal -> CurtainViewHolder(parent.inflate(R.layout.view_home_automation_curtain), overlayColor, itemClick)
            HomeAutomation.Type.AC.ordinal -> AirConditionViewHolder(parent.inflate(R.layout.view_home_automation_air_condition_v2), overlayColor, itemClick)
            HomeAutomation.Type.SEEK_BAR.ordinal -> SeekbarViewHolder(parent.inflate(R.layout.view_home_automation_seekbar), overlayColor, itemClick)
            HomeAutomation.Type.REMOTE_CONTROL.ordinal -> SwitchViewHolder(parent.inflate(R.layout.view_home_automation_switch), itemClick)
            HomeAutomation.Type.MUSIC_PLAYER.ordinal -> MusicPlayerViewHolder(parent.inflate(R.layout.view_home_automation_music_player), overlayColor, itemClick)
            HomeAutomation.Type.GROUP_TOGGLE.ordinal -> GroupToggleViewHolder(parent.inflate(R.layout.view_menu_home_automation_group_toggle), itemClick)
            else -> TitleViewHolder(parent.inflate(R.layout.view_title_extend))
        }
    }

    // Positive ratios are grid cells; non-positive ones are used as raw layout param values.
    fun resizeView(view: View, widthRatio: Float = 1F, heightRatio: Float = 1F) {
        val columnSize = view.context.resources.getInteger(R.integer.grid_column)
        val params = view.layoutParams
        // Uses the whole screen width from the system display metrics, not the parent's width,
        // minus a 13.px margin on each side. If that leaves 1000 px and grid_column is 4, ratio 1
        // gives 250 px and ratio 3 gives 750 px.
        val cellSize = (Resources.getSystem().displayMetrics.widthPixels - 13.px * 2)
        if (widthRatio > 0) {
            params.width = (cellSize * widthRatio / columnSize).toInt()
        } else {
            // The values -1 and -2 passed by onBindViewHolder are ViewGroup.LayoutParams
            // MATCH_PARENT and WRAP_CONTENT.
            params.width = widthRatio.toInt()
        }
        if (heightRatio > 0) {
            params.height = (cellSize * heightRatio / columnSize).toInt()
        } else {
            params.height = heightRatio.toInt()
        }
        // Setting the params back on the view makes it lay out again with the new size.
        view.layoutParams = params
    }

    /**
     * Relies on Type ordinals, so reordering the enum changes view types but stays consistent with
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = mData[position].type.ordinal

    override fun onBindViewHolder(holder: LifecycleViewHolder, position: Int) {
        // Each holder is sized on every bind, because recycled views keep the size from their last
        // use.
        when (holder) {
            is ToggleSwitchViewHolder -> {
                // Switch and toggle cells use the default ratios, giving a square of one column.
                resizeView(holder.view)
                holder.bind(mData[position])
            }
            is SwitchViewHolder -> {
                resizeView(holder.view)
                holder.bind(mData[position])
            }
            is SelectorViewHolder -> {
                resizeView(holder.view, 2F)
                holder.bind(mData[position])
            }
            is CurtainViewHolder -> {
                resizeView(holder.view, 3F)
                holder.bind(mData[position])
            }
            is SeekbarViewHolder -> {
                resizeView(holder.view, 3F, 1F)
                holder.bind(mData[position])
            }
            is TitleViewHolder -> {
                // Titles fill the row width and wrap their content in height.
                resizeView(holder.view, -1F, -2F)
                // The title holder gets only the item's title, not the whole item.
                holder.bind(mData[position].title)
            }
            is AirConditionViewHolder -> {
                // AC spans three columns, but its height wraps its content.
                resizeView(holder.view, 3F, -2F)
                holder.bind(mData[position])
            }
            is MusicPlayerViewHolder -> {
                resizeView(holder.view, 3F, 1F)
                holder.bind(mData[position])
            }
            is GroupToggleViewHolder -> {
                resizeView(holder.view, -1F, -2F)
                holder.bind(mData[position])
            }
            is RemoteControlViewHolder -> {
                resizeView(holder.view, 3F, 1F)
                holder.bind(mData[position])
            }
        }
    }

    /**
     * Replaces the whole list and redraws every item, with no diffing.
     */
    fun setData(data: List<HomeAutomation>) {
        this.mData = data
        notifyDataSetChanged()
    }

    fun notifyItemChange(homeAutomation: HomeAutomation) {
        // Finds the position with equals on the current list, so with duplicates only the first
        // equal item is refreshed.
        notifyItemChanged(mData.indexOf(homeAutomation))
    }

    override fun onViewAttachedToWindow(holder: LifecycleViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Called after super so the holder learns it is visible once RecyclerView has handled the
        // attach.
        holder.onAppear()
    }

    override fun onViewDetachedFromWindow(holder: LifecycleViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Paired with onAppear, so each holder sees its visibility start and end.
        holder.onDisappear()
    }
}
