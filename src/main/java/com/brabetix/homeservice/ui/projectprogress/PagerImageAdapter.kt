/*
 * Supplies a ViewPager with one page per image URL: instantiateItem inflates a page, loads its URL
 * through loadCache and Glide, and adds it; destroyItem removes it; and setData swaps the whole
 * list before notifying the pager.
 */
package com.brabetix.homeservice.ui.projectprogress

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.brabetix.homeservice.R
import com.brabetix.homeservice.util.inflate
import com.brabetix.homeservice.util.glide.loadCache

class PagerImageAdapter(val context: Context, val onClicked: ((String) -> Unit)? = null) : PagerAdapter() {

    private val mImages : MutableList<String> = mutableListOf()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val view = container.inflate(R.layout.view_image)
        loadCache(Glide.with(view), mImages[position], view.findViewById(R.id.image))
        container.addView(view)

        // Pages become clickable only when a callback was given, and a click reports the URL found
        // at this position at the time of the click.
        onClicked?.let {
            view.isClickable = true
            view.setOnClickListener {
                onClicked.invoke(mImages[position])
            }
        }


        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as its key, so a plain identity check is
        // enough.
        return view == obj
    }

    override fun getCount(): Int = mImages.size

    fun setData(images: List<String>) {
        mImages.clear()
        mImages.addAll(images)
        notifyDataSetChanged()
    }
}
