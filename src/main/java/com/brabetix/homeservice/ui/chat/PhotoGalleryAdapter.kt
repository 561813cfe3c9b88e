/*
 * Shows a grid of photos, optionally led by an "add" tile, and tracks which photos are checked and
 * in what order. Tapping a photo's checkbox flips its Gallery.isCheck in the holder, then the
 * adapter's callback enforces the limit, stores an order index and renumbers the checked items.
 * The holders change the same Gallery objects held in mData, so the list always reflects the
 * latest taps. selected reads the checked bitmaps back in order, and getClearSelected unchecks
 * them all.
 */
package com.brabetix.homeservice.ui.chat

import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.Store
import com.brabetix.homeservice.util.getPx
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.px
import com.brabetix.homeservice.util.show

class PhotoGalleryAdapter(val addButtonClick: (Boolean) -> Unit): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    data class Gallery(val type: String?,
                       var bitmap: Bitmap?,
                       var isCheck: Boolean = false,
                       var index: Int = 0) {}

    /**
     * View type codes; the add tile's code 0 also tells onCreateViewHolder which holder to build.
     */
    private var TYPE_ADD_BUTTON = 0
    private val TYPE_REGULAR = 1

    private var mData: MutableList<Gallery> = arrayListOf()
    private var mSelected: MutableList<Bitmap> = mutableListOf()

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun getItemViewType(position: Int): Int {
        // Only the first item can be the add tile, and only when its type string matches exactly;
        // every other item is a regular photo.
        if (position == 0 && mData[position].type == "TYPE_ADD_BUTTON") {
            return TYPE_ADD_BUTTON
        }
        return TYPE_REGULAR
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType:  Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_ADD_BUTTON) {
            return AddViewHolder(parent.inflate(R.layout.view_gallery_card)) {
                // The add tile opens the picker only while fewer than three photos are checked;
                // otherwise it shows the limit toast.
                if (mData.filter { it.isCheck }.size < 3) {
                    addButtonClick(true)
                } else {
                    Toast.makeText(Store.context, Store.context?.resources?.getString(R.string.limit_attached_3_photos) ?: "", Toast.LENGTH_SHORT).show()
                }
            }
        } else {
            // The holder has already flipped isCheck, so selectedCount includes this tap. With
            // three checked, checking a fourth gives 4, which is reverted below; unchecking gives
            // the remaining count.
            return PhotoViewHolder(parent.inflate(R.layout.view_card_photo)) { gallery: Gallery ->
                val selectedCount = mData.filter { it.isCheck }.size

                if (selectedCount < 4) {
                    mData[mData.indexOf(gallery)] = gallery
                    // A newly checked photo gets the current count as its order, e.g. the third
                    // checked gets 3, renumbered to 2 below.
                    mData[mData.indexOf(gallery)].index = selectedCount

                    addButtonClick(false)

                } else {
                    gallery.isCheck = false
                    mData[mData.indexOf(gallery)] = gallery
                    // Rebinding makes the checkbox show the reverted, unchecked state.
                    notifyItemChanged(mData.indexOf(gallery))

                    Toast.makeText(Store.context, Store.context?.resources?.getString(R.string.limit_attached_3_photos) ?: "", Toast.LENGTH_SHORT).show()
                }

                // An unchecked photo drops its order so it starts fresh if checked again.
                if (!gallery.isCheck) {
                    mData[mData.indexOf(gallery)].index = 0
                }

                // Renumber the checked photos in their selection order
                mData.filter { it.isCheck }.sortedBy { it.index }.forEachIndexed { index, g ->
                    g.index = index
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PhotoViewHolder) {
            resizeView(holder.view)
            holder.bind(mData[position])
        } else if (holder is AddViewHolder) {
            resizeView(holder.view)
        }
    }

    /**
     * Fits a tile to the column grid: usable width is the screen width minus both horizontal
     * margins, divided by the column count. For example, 984 px over 3 columns gives 328 px. The
     * height also adds 3.px. A ratio of zero or below is written as-is, so -1f gives MATCH_PARENT.
     */
    fun resizeView(view: View, widthRatio: Float = 1f, heightRatio: Float = 1f) {
        with(view) {
            val columnCount = context.resources.getInteger(R.integer.grid_column)
            val layoutParams = layoutParams
            val totalWidth = Resources.getSystem().displayMetrics.widthPixels - (context.resources.getDimension(R.dimen.activity_horizontal_margin) * 2).toInt()

            if (widthRatio > 0f) {
                layoutParams.width = ((totalWidth * widthRatio) / columnCount).toInt()
            } else {
                layoutParams.width = widthRatio.toInt()
            }

            if (heightRatio > 0f) {
                layoutParams.height = (((totalWidth * heightRatio) / columnCount) + 3.px).toInt()
            } else {
                layoutParams.height = heightRatio.toInt()
            }

            this.layoutParams = layoutParams
        }
    }

    fun setData(data: MutableList<Gallery>) {
        // Clears the old list only when a different list replaces it; passing the current list
        // keeps its items.
        if (mData !== data) mData.clear()
        mData = data
        notifyDataSetChanged()
    }

    /**
     * Rebuilds mSelected on every read, skipping null bitmaps, and returns that same list, so an
     * earlier result changes on the next read.
     */
    val selected: List<Bitmap> get() {
        mSelected.clear()

        mData.filter { it.isCheck }
                .sortedBy { it.index }.forEach {
                    it.bitmap?.let { bitmap -> mSelected.add(bitmap) }
                }

        return mSelected
    }

    /**
     * Unchecks every photo and redraws; order indexes are left as they were.
     */
    fun getClearSelected() {
        mSelected.clear()
        mData.filter { it.isCheck }.forEach {
            it.isCheck = false
        }
        notifyDataSetChanged()
    }

    class PhotoViewHolder(val view: View, val onSelected: (Gallery) -> Unit): RecyclerView.ViewHolder(view) {
        fun bind(gallery: Gallery) {
            with(view) {

                view.findViewById<ImageView>(R.id.buttonDelete).hide()
                view.findViewById<CheckBox>(R.id.buttonSelected).show()

                Glide.with(context)
                        .load(gallery.bitmap)
                        .centerCrop()
                        .placeholder(R.drawable.placeholder_image)
                        .into(view.findViewById<ImageView>(R.id.image))

                // Restores the checkbox from the model, since holders are recycled between items.
                view.findViewById<CheckBox>(R.id.buttonSelected).isChecked = gallery.isCheck

                // The checkbox has already toggled itself, so the model is flipped to match before
                // the adapter's callback runs.
                view.findViewById<CheckBox>(R.id.buttonSelected).setOnClickListener {
                    gallery.isCheck = !gallery.isCheck
                    onSelected(gallery)
                }

                // The overlay follows the checkbox state, including changes made by rebinding.
                view.findViewById<CheckBox>(R.id.buttonSelected).setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        view.findViewById<FrameLayout>(R.id.cardOverlay).show()
                    } else {
                        view.findViewById<FrameLayout>(R.id.cardOverlay).hide()
                    }
                }
            }
        }
    }

    class AddViewHolder(val view: View, val itemClick: () -> Unit): RecyclerView.ViewHolder(view) {
        init {
            with(view) {
                // Clicks anywhere on the tile's root run the adapter's limit check.
                findViewById<FrameLayout>(R.id.layoutRoot).setOnClickListener {
                    itemClick()
                }
            }
        }
    }
}
