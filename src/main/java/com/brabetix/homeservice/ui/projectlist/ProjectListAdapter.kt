/*
 * Backs a RecyclerView with a list of Hut items and reports a tapped item through the itemClick
 * lambda given at construction. setData replaces the whole list and refreshes everything.
 * setDataDelay clears the list and schedules each item to be appended and announced as a single
 * insertion. Each ViewHolder receives the same lambda and fills its row with the hut's address,
 * title and image.
 */
package com.brabetix.homeservice.ui.projectlist

import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Hut
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.withDelay
import kotlinx.android.synthetic.main.view_project_list.view.*

class ProjectListAdapter(val itemClick: (Hut) -> Unit) : RecyclerView.Adapter<ProjectListAdapter.ViewHolder>() {

    // Changed only by setData and setDataDelay. getItemCount and onBindViewHolder read it
    // directly.
    private var mData: MutableList<Hut> = arrayListOf()

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(mData[position])
    override fun getItemCount(): Int = mData.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_project_list), itemClick)
    }

    fun setData(units: List<Hut>) {
        mData.clear()
        mData.addAll(units)
        notifyDataSetChanged()
    }

    // Every item is scheduled with the same 100 ms delay. Each callback appends its item and
    // notifies insertion at the last index, which is the index it was just added at.
    fun setDataDelay(data: List<Hut>) {
        mData.clear()
        data.forEach {
            withDelay({
                mData.add(it)
                notifyItemInserted(mData.size-1)
            }, 100)
        }
    }


    class ViewHolder(val view: View, val itemClick: (Hut) -> Unit) : RecyclerView.ViewHolder(view) {

        fun bind(home: Hut) {
            with(view) {
                // Corner overlap prevention is turned off on the card only before Lollipop.
                if (SDK_INT < LOLLIPOP) {
                    card.preventCornerOverlap = false
                }
                // The listener is set again on every bind, so a recycled holder reports the hut it
                // currently shows.
                layout.setOnClickListener { itemClick(home) }

                textAddress.text = home.address
                textProject.text = home.title

                // Glide loads only non-empty image values, showing the placeholder while loading
                // and cross-fading to the loaded image.
                if (home.image.isNotEmpty()) {
                    Glide.with(context)
                            .load(home.image)
                            .placeholder(R.drawable.placeholder_project)
                            .transition(withCrossFade())
                            .into(imageProject)
                }
            }
        }

    }
}
