/*
 * Shows a grid of photo cards whose images Glide loads from URI strings, with one card per string,
 * a single view type and no add card. setData and getData share the same list object with the
 * caller. Each card is sized by resizeView from the screen width and the grid column count, and
 * the delete panel is hidden on every bind.
 */
package com.brabetix.homeservice.ui.adapter

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.getPx
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.show

import kotlinx.android.synthetic.main.view_card_photo.view.image
import kotlinx.android.synthetic.main.view_card_photo.view.panelDelete
import kotlinx.android.synthetic.main.view_card_photo.view.root

class MultiSelectPhotoURIAdapter(val addButtonClick: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val TYPE_REGULAR = 1
    /**
     * Replaced, not copied, by setData, so after that call it is the caller's list.
     */
    private var mData = ArrayList<String>()
    var maximumSelection = 10

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        return TYPE_REGULAR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PhotoViewHolder(inflate(parent, R.layout.view_card_photo)) {
            // Removes the string at the given position from mData and notifies only that single
            // removal.
            mData.removeAt(it)
            notifyItemRemoved(it)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PhotoViewHolder -> {
                resizeView(holder.view)
                // Position maps straight to mData because every item is a photo.
                holder.bind(mData[position])
            }
        }
    }

    /**
     * Example: a 1080 px screen, a 16 px horizontal margin and 3 columns give (1080 - 32) / 3 =
     * 349 px width, and 349 plus getPx(3) height. Ratios of zero or below are written to the
     * params unchanged.
     */
    fun resizeView(view: View, widthRatio: Float = 1.0f, heightRatio: Float = 1.0f) {
        // Cell size is derived from the screen width minus margins, split over the grid column count
        val columns = view.context.resources.getInteger(R.integer.grid_column)
        val params = view.layoutParams
        val margin = (Resources.getSystem().displayMetrics.widthPixels - (view.context.resources.getDimension(R.dimen.activity_horizontal_margin) * 2).toInt())

        if (widthRatio > 0)
            params.width = ((margin * widthRatio) / columns).toInt()
        else
            params.width = widthRatio.toInt()

        if (heightRatio > 0)
            params.height = (((margin * heightRatio) / columns) + getPx(3)).toInt()
        else
            params.height = heightRatio.toInt()

        view.layoutParams = params
    }

    fun setData(data: ArrayList<String>) {
        mData = data
        notifyDataSetChanged()
    }

    /**
     * Returns the live list, so changes made through it appear only after the caller notifies the
     * adapter.
     */
    fun getData(): ArrayList<String> {
        return mData
    }

    class PhotoViewHolder(val view: View, val onDelete: (position: Int) -> Unit) : RecyclerView.ViewHolder(view) {

        var isShowDelete = false

        fun bind(uri: String) {
            // Every bind resets the flag to false, so refresh hides the delete panel.
            isShowDelete = false
            // Glide loads the URI string into the image view.
            Glide.with(view.context).load(uri).into(view.image)
            refresh()
        }

        private fun refresh() {
            // Card Animation, for smooth animation
            TransitionManager.beginDelayedTransition(view.root)

            if (isShowDelete) {
                view.panelDelete.show()
            } else {
                view.panelDelete.hide()
            }
        }

    }

}
