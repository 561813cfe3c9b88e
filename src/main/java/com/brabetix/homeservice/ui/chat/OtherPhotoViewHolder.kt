/*
 * Binds a received photo chat message into a row view. A deleted message collapses the row;
 * otherwise the row shows the timestamp, the sender's avatar, and either a grid of photos or a
 * single image. Taps on a grid cell or on the card pass image URLs and an index to the
 * onImageClick callback. Long-pressing the card opens a popup whose only visible action is Save,
 * and only for messages with at most one image URL. Save writes the single image's current
 * drawable through SaveUtil. bind must run before any long press, since the popup reads mMessage.
 */
package com.brabetix.homeservice.ui.chat

import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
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
import com.brabetix.homeservice.component.CircularImageView
import com.brabetix.homeservice.component.PhotoGridAdapter
import com.brabetix.homeservice.model.api.chat.ChatMessage
import com.brabetix.homeservice.util.SaveUtil
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.reportDMYShot
import com.brabetix.homeservice.util.reportTime
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.toFireStoreTimeStamp
import jp.wasabeef.recyclerview.animators.ScaleInAnimator

/**
 * senderProfileImage is loaded as the avatar; an empty string shows the contact placeholder
 * instead.
 */
class OtherPhotoViewHolder(val view: View, val senderProfileImage : String, val onImageClick: (urls: ArrayList<String>, position: Int) -> Unit): RecyclerView.ViewHolder(view) {
    /**
     * Holds the last bound message so the long-press handler can check its image count; it is an
     * empty ChatMessage until bind runs.
     */
    var mMessage = ChatMessage()

    fun bind(message: ChatMessage) {
        with(view) {
            mMessage = message
            // A new adapter is built on every bind. Its first callback forwards the URL list and
            // position and drops the bitmap; its second routes long presses to the same handler as
            // the card.
            val photoAdapter = PhotoGridAdapter({ urls: ArrayList<String>, bitmap: Bitmap, position: Int ->
                onImageClick.invoke(urls, position)
            }, {
                callOnLongClickList()

            })
            // A deleted message is collapsed to zero height rather than removed, so the row stays
            // in the list but takes no space.
            if (message.deletedAt != null) {
                this.findViewById<RelativeLayout>(R.id.lay_chat).layoutParams.height = 0

            } else {
                // Height is set back on every non-deleted bind because a recycled holder may have
                // been collapsed by an earlier deleted message.
                this.findViewById<RelativeLayout>(R.id.lay_chat).layoutParams.height =
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                // The time is shown only when createdAt is a map, which toFireStoreTimeStamp
                // converts. Otherwise the text view keeps whatever it held before.
                if (message.createdAt != null && message.createdAt is Map<*, *>) {
                    val timestamp =
                        (message.createdAt as? Map<*, *>)?.let { toFireStoreTimeStamp(it) }
                    // The text is the short date, a space, then the time; the !! throws if the
                    // conversion returned null.
                    this.findViewById<TextView>(R.id.textTime).text =
                        reportDMYShot(timestamp?.toDate()!!) + " " + (timestamp?.toDate()?.let {
                            reportTime(
                                it
                            )
                        }.toString())
                } else {
                    Log.d("", "createdAt is null or not a Map")
                }
                // Two or more URLs show the grid. One URL, or only imageUrl, shows the single
                // image view.
                if (message.imageUrls.size > 1) {
                    this.findViewById<RecyclerView>(R.id.listPhoto).show()
                    this.findViewById<SimpleDraweeView>(R.id.image).hide()

                    with(this.findViewById<RecyclerView>(R.id.listPhoto)) {
                        // The span count equals the photo count, so every photo sits in one row;
                        // three URLs give three columns.
                        val layoutManager = GridLayoutManager(this.context, message.imageUrls.size)
                        this.layoutManager = layoutManager
                        itemAnimator = ScaleInAnimator(OvershootInterpolator(1f))
                        adapter = photoAdapter
                        photoAdapter.setData(message.imageUrls)
                    }
                }else if (message.imageUrl != null || message.imageUrls.size > 0){
                    this.findViewById<SimpleDraweeView>(R.id.image).show()
                    this.findViewById<RecyclerView>(R.id.listPhoto).hide()
                    Glide.with(view)
                        .load(if(message.imageUrls.size > 0) message.imageUrls.first() else message.imageUrl)
                        .placeholder(R.drawable.placeholder_image)
                        .centerCrop()
                        .into(this.findViewById<SimpleDraweeView>(R.id.image))
                }

                // A card tap opens only the first or sole image at index 0; if neither source has
                // a value, nothing happens.
                this.findViewById<CardView>(R.id.card).setOnClickListener {
                    (if (message.imageUrls.size > 0) message.imageUrls.first() else message.imageUrl)?.let {
                        onImageClick.invoke(arrayListOf(it), 0)
                    }
                }

                if(senderProfileImage.isNotEmpty()){
                    Glide.with(view).loadCache(senderProfileImage, this.findViewById<CircularImageView>(R.id.imageProfile))
                }else{
                    this.findViewById<CircularImageView>(R.id.imageProfile).setImageResource(R.drawable.placeholder_contact)
                }

                // Returning true consumes the long press, so no click follows it.
                this.findViewById<CardView>(R.id.card).setOnLongClickListener {
                    callOnLongClickList()
                    true
                }
            }
        }
    }

    private fun callOnLongClickList() {
        // Grid messages have more than one URL, so a long press on them does nothing here.
        if (mMessage.imageUrls.size <= 1) {
            val location = IntArray(2)
            view.findViewById<CardView>(R.id.card).getLocationInWindow(location)
            val popupWindow: PopupWindow

            val inflater: LayoutInflater = LayoutInflater.from(view.context)

            val popupView: View = inflater.inflate(R.layout.menu_popup_menu, null)
            popupWindow = PopupWindow(
                popupView,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            popupWindow.isOutsideTouchable = true


            // The shared popup layout is trimmed so only Save and the per-item background remain
            // visible.
            popupWindow.contentView.findViewById<LinearLayout>(R.id.btn_copy).hide()
            popupWindow.contentView.findViewById<LinearLayout>(R.id.btn_save).show()
            popupWindow.contentView.findViewById<LinearLayout>(R.id.btn_delete).hide()
            popupWindow.contentView.findViewById<LinearLayout>(R.id.line).hide()
            popupWindow.contentView.findViewById<ImageView>(R.id.backgroundView).hide()
            popupWindow.contentView.findViewById<ImageView>(R.id.backgroundEachView).show()
            popupWindow.contentView.findViewById<LinearLayout>(R.id.btn_save).setOnClickListener {
                // Saves the bitmap of whatever drawable the single image view currently holds,
                // instead of loading the image again from its URL.
                SaveMediaToStorage((view.findViewById<SimpleDraweeView>(R.id.image).drawable).toBitmap())
                popupWindow.dismiss()
            }
            // Both an outside touch and Save dismiss the popup, and either way the card returns to
            // full opacity.
            popupWindow.setOnDismissListener {
                view.findViewById<CardView>(R.id.card).alpha = 1.0f // reset opacity of the view
            }
            // The popup is offset 100 px left and 10 px below the card; location holds the
            // card's window position but is not used for placement.
            popupWindow.showAsDropDown(view.findViewById<CardView>(R.id.card), -100, 10)
            view.findViewById<CardView>(R.id.card).alpha = 0.8f // dim the card while the popup window is visible
        }
    }

    /**
     * Creates a new SaveUtil with the view's context; where and how the image is written is up to
     * SaveUtil.
     */
    private fun SaveMediaToStorage(savedBitmap : Bitmap) {
        val saveUtil = SaveUtil()
        saveUtil.saveImage(view.context, savedBitmap)
    }
}
