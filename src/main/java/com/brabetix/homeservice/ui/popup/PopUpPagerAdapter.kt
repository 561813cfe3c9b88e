/*
 * Builds one pager page per popup: each page inflates an image layout, loads the popup's image
 * with Glide and, for browser or deep-link popups, makes its overlay hand the popup back through
 * onClicked. The page object is the inflated view itself, so isViewFromObject compares the view
 * with that object, and destroyItem removes that same view from the container.
 */
package com.brabetix.homeservice.ui.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.PopUp

class PopUpPagerAdapter(val items: List<PopUp>, val onClicked: (PopUp) -> Unit): PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val item = items[position]
        val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.view_popup_image, null)
        // Only EXTERNAL_BROWSER and DEEP_LINK popups get a tap listener; every other action type
        // has its overlay made non-clickable, with no listener attached.
        when(item.actionType) {
            PopUp.EXTERNAL_BROWSER,
            PopUp.DEEP_LINK -> {
                view.findViewById<FrameLayout>(R.id.layoutClickable).isClickable = true
                view.findViewById<FrameLayout>(R.id.layoutClickable).setOnClickListener {
                    // A tap on a popup whose url is null does nothing, so onClicked only ever
                    // receives popups that have a url.
                    item.url?.let {
                        onClicked(item)
                    }
                }
            }
            else -> {
                view.findViewById<FrameLayout>(R.id.layoutClickable).isClickable = false
            }
        }
        Glide.with(container).load(item.imageUrl).into(view.findViewById<ImageView>(R.id.image))
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
