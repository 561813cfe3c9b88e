/*
 * Shows image URLs as grid cells loaded with Glide, each cell sized from the screen width. A tap
 * hands addButtonClick the whole URL list as an ArrayList, the cell's drawable as a bitmap and its
 * position; a long press calls callLongClick. setData replaces the list and redraws every cell.
 */
package com.brabetix.homeservice.component

import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup

import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.toArrayList
import kotlinx.android.synthetic.main.view_photo.view.*

class PhotoGridAdapter(val addButtonClick: (ArrayList<String>, Bitmap, Int) -> Unit, val callLongClick: () -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var mData: MutableList<String> = mutableListOf<String>()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The lambda reads mData at tap time, so the list passed on is the one current when the
        // cell is tapped.
        return PhotoViewHolder(parent.inflate(R.layout.view_photo), { bitmap, postion -> addButtonClick(mData.toArrayList(), bitmap, postion) }, callLongClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhotoViewHolder) {
            resizeView(holder.view)
            holder.bind(mData[position], position)
        }
    }

    fun setData(data: MutableList<String>) {
        // The identity check keeps a call with the same list from emptying it just before it is
        // kept.
        if (mData !== data) mData.clear()
        mData = data
        notifyDataSetChanged()
    }

    class PhotoViewHolder(val view: View, val onClick: (Bitmap, Int) -> Unit, val onLongClick: () -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(imageUrl: String, position: Int) {
            Glide.with(view).load(imageUrl).placeholder(R.drawable.placeholder_image).transition(DrawableTransitionOptions.withCrossFade()).into(view.imageView)
            view.imageView.setOnClickListener {
                view.imageView.isEnabled = false
                // Before Glide finishes, the drawable is still the placeholder, and that is what
                // gets converted.
                onClick(view.imageView.drawable.toBitmap(), position)
                view.imageView.isEnabled = true
            }
            view.imageView.setOnLongClickListener {
                onLongClick()
                true
            }
        }
    }

    fun resizeView(view: View, widthRatio: Float = 1f, heightRatio: Float = 1f) {
        val layoutParams = view.layoutParams
        val divider= 5f
        // E.g. 1080 px wide with a 48 px margin: 1080 - 240 = 840, so a cell is 210 wide and 210 +
        // 15 = 225 tall at density 3; a ratio of zero or less is used as the raw size instead.
        val photoListSize = (Resources.getSystem().displayMetrics.widthPixels - view.context.resources.getDimension(R.dimen.activity_horizontal_margin).times(divider).toInt())
        if (widthRatio > 0f) layoutParams.width = (photoListSize * widthRatio / 4).toInt() else layoutParams.width = widthRatio.toInt()
        if (heightRatio > 0f) layoutParams.height = (photoListSize * heightRatio / 4 + Resources.getSystem().displayMetrics.density.times(divider).toInt()).toInt() else layoutParams.height = heightRatio.toInt()
        view.layoutParams = layoutParams
    }
}
