/*
 * Shows the images attached to a draft in a RecyclerView and removes one when its delete action is
 * tapped. Each holder reports its layoutPosition, and the adapter's callback removes that index
 * from mData, animates the removal, then passes the same index on to onDeleted.
 */
package com.brabetix.homeservice.ui.forum.create

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.image.ImagePreviewView
import com.brabetix.homeservice.model.SocialImage
import com.brabetix.homeservice.util.inflate

class ImagePreviewAdapter(val onDeleted: (Int) -> Unit) : RecyclerView.Adapter<ImagePreviewAdapter.ViewHolder>() {

    val mData = mutableListOf<SocialImage>()

    class ViewHolder(val view: View, val onDeleted: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
        fun bind(image: SocialImage) {
            // The delete panel and click handler are reset on every bind because holders are
            // recycled.
            view.findViewById<ImagePreviewView>(R.id.imagePreview).hideDeletePanel()
            view.findViewById<ImagePreviewView>(R.id.imagePreview).setImageFile(image.file)
            view.findViewById<ImagePreviewView>(R.id.imagePreview).onDeleteClicked = {
                onDeleted(layoutPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_image_preview), {
            try {
                mData.removeAt(it)
                notifyItemRemoved(it)
            } catch(ignore: IndexOutOfBoundsException) {}
            onDeleted(it)
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mData[position])
    }

    override fun getItemCount() = mData.size

    /**
     * Replaces the whole list and redraws every row, with no per-item animation.
     */
    fun setData(data: List<SocialImage>) {
        mData.clear()
        mData.addAll(data)
        notifyDataSetChanged()
    }
}
