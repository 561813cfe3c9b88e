/*
 * Binds a chat message that carries photos into a list row and handles taps and long presses on
 * it. bind stores the message, collapses deleted rows, fills in the time and shows either a photo
 * grid or a single Glide-loaded image. Taps pass image URLs to onImageClick. Long presses, from
 * the card or from grid cells, open a popup whose actions read the stored mMessage: save writes
 * the shown image through SaveUtil, and delete passes the message to onDeleted.
 */
package com.brabetix.homeservice.ui.chat

import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.component.PhotoGridAdapter
import com.brabetix.homeservice.model.api.chat.ChatMessage
import com.brabetix.homeservice.util.SaveUtil
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYShot
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toFireStoreTimeStamp

import jp.wasabeef.recyclerview.animators.ScaleInAnimator

class MePhotoViewHolder(val view: View, val onImageClick: (ArrayList<String>, position: Int)->Unit, val onDeleted: (ChatMessage)->Unit): RecyclerView.ViewHolder(view) {
    /**
     * Holds the last bound message so that popup actions started later act on it and not on the
     * message captured when the listeners were set.
     */
    var mMessage = ChatMessage()
    fun bind(message: ChatMessage) {
        val v = view
        mMessage = message
        // A new adapter is built on each bind. A grid tap forwards the full URL list and the
        // tapped position, and a grid long press opens the same popup as the card.
        val photoAdapter = PhotoGridAdapter(addButtonClick = { urls, bitmap, position ->
            onImageClick(urls, position)
        }, callLongClick = { callOnLongClickList() })
        // Deleted messages keep their row at zero height. Setting WRAP_CONTENT in the other branch
        // matters because recycled holders may still carry a zero height.
        if (message.deletedAt != null) v.findViewById<RelativeLayout>(R.id.lay_chat).layoutParams.height = 0
        else {
            v.findViewById<RelativeLayout>(R.id.lay_chat).layoutParams.height = (ViewGroup.LayoutParams.WRAP_CONTENT)
            // The time is filled in only when createdAt is a Map; in any other case the code only
            // logs.
            if (message.createdAt != null && message.createdAt is Map<*, *>) {
                val createdAtTimestamp = toFireStoreTimeStamp(message.createdAt)
                v.findViewById<TextView>(R.id.textTime).text = "${reportDMYShot(createdAtTimestamp?.toDate())} ${createdAtTimestamp?.toDate()?.reportTime()}"
            } else Log.d("", "createdAt is null or not a Map")

            // Three URLs give a three-column grid, which is one row. One URL, or only imageUrl,
            // gives the single image, and the first URL wins over imageUrl.
            if (message.imageUrls.size > 1) {
                v.findViewById<RecyclerView>(R.id.listPhoto).show()
                v.findViewById<SimpleDraweeView>(R.id.image).hide()
                v.findViewById<RecyclerView>(R.id.listPhoto).apply {
                    // The span count equals the URL count, so every photo sits in a single row.
                    layoutManager = GridLayoutManager(context, message.imageUrls.size)
                    itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
                    adapter = photoAdapter
                    photoAdapter.setData(message.imageUrls)
                }
            } else if (message.imageUrl != null || message.imageUrls.size > 0) {
                v.findViewById<SimpleDraweeView>(R.id.image).show()
                v.findViewById<RecyclerView>(R.id.listPhoto).hide()
                Glide
                    .with(v)
                    .load(if (message.imageUrls.size > 0) message.imageUrls.first() else message.imageUrl)
                    .placeholder(R.drawable.placeholder_image)
                    .centerCrop()
                    .into(v.findViewById<SimpleDraweeView>(R.id.image))
            }

            v.findViewById<CardView>(R.id.card).setOnClickListener {
                // A card tap opens only the first URL, or else imageUrl, as a one-item list at
                // index 0. When both are missing, nothing happens.
                val imageUrl = if (message.imageUrls.size > 0) message.imageUrls.first() else message.imageUrl
                imageUrl?.also {
                    onImageClick(arrayListOf(it), 0)
                }
            }

            v.findViewById<CardView>(R.id.card).setOnLongClickListener {
                callOnLongClickList()
                // Returning true consumes the long press, so no click fires after it.
                true
            }
        }
    }

    private fun callOnLongClickList() {
        val v = view
        val location = IntArray(2)
        v.findViewById<CardView>(R.id.card).getLocationInWindow(location)
        val inflater = LayoutInflater.from(v.context)
        val popupView = inflater.inflate(R.layout.menu_popup_menu, null)
        val width = RecyclerView.LayoutParams.WRAP_CONTENT
        val height = RecyclerView.LayoutParams.WRAP_CONTENT

        val popupWindow = PopupWindow(popupView, width, height)
        popupWindow.isOutsideTouchable = true
        popupWindow.contentView.findViewById<LinearLayout>(R.id.btn_copy).hide()
        popupWindow.contentView.findViewById<LinearLayout>(R.id.line).hide()

        // Multi-photo messages hide save, because save only captures the single image view, and
        // they swap which background is shown.
        if (mMessage.imageUrls.size > 1) {
            popupWindow.contentView.findViewById<LinearLayout>(R.id.btn_save).hide()
            popupWindow.contentView.findViewById<ImageView>(R.id.backgroundView).hide()
            popupWindow.contentView.findViewById<ImageView>(R.id.backgroundEachView).show()
        } else {
            popupWindow.contentView.findViewById<LinearLayout>(R.id.btn_save).show()
            popupWindow.contentView.findViewById<ImageView>(R.id.backgroundView).show()
            popupWindow.contentView.findViewById<ImageView>(R.id.backgroundEachView).hide()
        }

        popupWindow.contentView.findViewById<LinearLayout>(R.id.btn_save).setOnClickListener {
            // Saves whatever drawable the single image view currently holds, converted to a
            // bitmap.
            SaveMediaToStorage(v.findViewById<SimpleDraweeView>(R.id.image).drawable.toBitmap())
            popupWindow.dismiss()
        }

        popupWindow.contentView.findViewById<LinearLayout>(R.id.btn_delete).setOnClickListener {
            onDeleted(mMessage)
            popupWindow.dismiss()
        }

        // Restores the alpha that is dimmed below while the popup is open.
        popupWindow.setOnDismissListener {
            v.findViewById<CardView>(R.id.card).alpha = 1f
        }
        // Anchors the popup under the card, shifted 100 pixels left and 10 down.
        popupWindow.showAsDropDown(v.findViewById<CardView>(R.id.card), -100, 10)
        v.findViewById<CardView>(R.id.card).alpha = 0.8f
    }

    /**
     * Hands the bitmap to SaveUtil with the row's context.
     */
    private fun SaveMediaToStorage(bitmap: Bitmap) {
        val save = SaveUtil()
        save.saveImage(view.context, bitmap)
    }
}
