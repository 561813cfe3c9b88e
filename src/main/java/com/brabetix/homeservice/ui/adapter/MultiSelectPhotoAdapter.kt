/*
 * Shows picked bitmaps as a grid of square photo cards, with a camera card added as the last cell
 * while fewer than maximumSelection photos are held. getItemCount decides whether that card
 * exists. getItemViewType asks itemCount for every position, so the flag it reads has just been
 * recomputed. Tapping the camera card calls addButtonClick(false). Deleting a photo goes through
 * the callback built in onCreateViewHolder, which edits mData, sends the matching remove and
 * insert notifications and then calls addButtonClick(true); every card is sized by resizeView from
 * the screen width and the grid column count.
 */
package com.brabetix.homeservice.ui.adapter

import android.content.res.Resources
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager

import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.getPx
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.tintImage

import kotlinx.android.synthetic.main.view_card_photo.view.buttonDelete
import kotlinx.android.synthetic.main.view_card_photo.view.image
import kotlinx.android.synthetic.main.view_card_photo.view.panelDelete
import kotlinx.android.synthetic.main.view_card_photo.view.root
import kotlinx.android.synthetic.main.view_menu_card.view.imageLogo
import kotlinx.android.synthetic.main.view_menu_card.view.layoutContent
import kotlinx.android.synthetic.main.view_menu_card.view.textTitle

class MultiSelectPhotoAdapter(val addButtonClick: (hideMenu: Boolean) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list of the bitmaps shown; after setData it is the caller's own list object, so
     * deletions here also change that list.
     */
    private var mData: MutableList<Bitmap> = ArrayList()
    private var isShowSelectButton = true
    private val TYPE_REGULAR = 1
    private var TYPE_ADD_BUTTON = 0
    /**
     * The JVM setter is renamed because the generated setMaximumSelection(Int) would clash with
     * the explicit function of the same signature below.
     */
    @set:JvmName("updateMaximumSelection")
    var maximumSelection = 10

    /** The function form the photo screens call. */
    fun setMaximumSelection(maximum: Int) {
        maximumSelection = maximum
    }

    /**
     * Recomputes isShowSelectButton on every call from the photo count. Example: 3 photos with a
     * maximum of 10 give 4 items, the fourth being the camera card; 10 photos give 10 items and no
     * camera card.
     */
    override fun getItemCount(): Int {
        // check if it reach the maximum selection, hide the select button and show all photos
        isShowSelectButton = mData.size < maximumSelection

        return if (isShowSelectButton) mData.size + 1 else mData.size
    }

    override fun getItemViewType(position: Int): Int {
        // The camera card is always the last position, so photo positions 0 to size-1 line up
        // directly with mData indices.
        return if (isShowSelectButton && position == itemCount - 1) {
            TYPE_ADD_BUTTON
        } else {
            TYPE_REGULAR
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_ADD_BUTTON) {
            return AddViewHolder(inflate(parent, R.layout.view_menu_card), addButtonClick)
        } else {
            // The lambda receives the holder's layoutPosition as read at the moment of the click.
            return PhotoViewHolder(inflate(parent, R.layout.view_card_photo)) {
                mData.removeAt(it)
                notifyItemRemoved(it)
                // A full list had no add card; it comes back last once a photo goes.
                if (mData.size == maximumSelection - 1) notifyItemInserted(mData.size)
                if (mData.isEmpty()) showSelectButton()
                // Passes hideMenu as true after any deletion, whereas the camera card passes
                // false.
                addButtonClick(true)
            }
        }
    }

    /**
     * Camera cards only need sizing because their content is fixed when they are created; photo
     * cards are sized and then bound to the bitmap at the same index.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AddViewHolder -> {
                resizeView(holder.view)
            }
            is PhotoViewHolder -> {
                resizeView(holder.view)
                holder.bind(mData[position])
            }
        }
    }

    /**
     * margin holds the usable width: the full screen width less twice the horizontal margin
     * dimension. Example: a 1080 px screen, a 16 px margin and 3 columns give 1048 / 3 = 349 px
     * wide, and 349.33 plus getPx(3), truncated, high with the default ratios. A ratio of zero or
     * below is written straight into the params, so -1f and -2f become MATCH_PARENT and
     * WRAP_CONTENT.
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

    fun setData(data: MutableList<Bitmap>) {
        // Empties the previous list object before switching to the new one, so a list passed in
        // earlier is cleared as well.
        mData.clear()
        mData = data
        notifyDataSetChanged()
    }

    /**
     * Both toggles redraw everything, but getItemCount sets the flag again from the photo count on
     * its next call.
     */
    fun hideSelectButton() {
        isShowSelectButton = false
        notifyDataSetChanged()
    }

    fun showSelectButton() {
        isShowSelectButton = true
        notifyDataSetChanged()
    }

    /**
     * Camera card; its icon, tint, title and click handler are set once in init because they do
     * not change between binds.
     */
    class AddViewHolder(val view: View, val itemClick: (hideMenu: Boolean) -> Unit) : RecyclerView.ViewHolder(view) {

        init {
            view.imageLogo.setImageResource(R.drawable.ic_camera)
            view.textTitle.text = view.context.getString(R.string.add_photo)
            view.layoutContent.setOnClickListener { itemClick(false) }
            tintImage(view.imageLogo, ContextCompat.getColor(view.context, R.color.colorSecondary))
        }
    }

    class PhotoViewHolder(val view: View, val onDelete: (position: Int) -> Unit) : RecyclerView.ViewHolder(view) {

        var isShowDelete = false

        fun bind(bitmap: Bitmap) {
            // Bound photos always show the delete panel.
            isShowDelete = true
            view.image.setImageBitmap(bitmap)
            // The listener is replaced on each bind. Reading layoutPosition inside it gives the
            // card's position after earlier removals have shifted it.
            view.buttonDelete.setOnClickListener {
                // Delete item from Adapter by calling callback
                onDelete(layoutPosition)
            }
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
