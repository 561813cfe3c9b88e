/*
 * Data-binding adapters for layouts: "visible" switches a view between shown and gone, and
 * "imageUrl" with an optional "imageListener" loads a picture into an ImageView through Glide.
 */
package vc.siriventures.facility_booking.utils

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestListener

/**
 * The binding adapters of the facility booking layouts.
 */
object BindingAdapters {

    /** Shows the view when visible is true, hides it (gone) otherwise. */
    @JvmStatic
    @BindingAdapter("visible")
    fun visible(view: View, visible: Boolean) {
        // Gone rather than invisible, so a hidden view also gives up its space in the layout.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Loads the image at url into the view; nothing is loaded for a missing url. */
    @JvmStatic
    @BindingAdapter("imageUrl", "imageListener", requireAll = false)
    fun bindImage(view: ImageView, url: String?, listener: RequestListener<Drawable>?) {
        // With requireAll = false the adapter also runs when only imageListener is set, so url can
        // arrive null; clearing the drawable keeps a reused view from showing an older picture.
        if (url.isNullOrEmpty()) {
            view.setImageDrawable(null)
            return
        }
        Glide.with(view).load(url).listener(listener).into(view)
    }
}
