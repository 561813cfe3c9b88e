/*
 * Builds the common tutorial screen. onCreate inflates the layout, attaches a fresh
 * ContentPagerAdapter to the pager and its indicator, and wires the close button to finish. Pages
 * reach the screen only through setItem on pagerAdapter.
 */
package com.brabetix.homeservice.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.akexorcist.localizationactivity.ui.LocalizationActivity
import com.rd.PageIndicatorView
import com.brabetix.homeservice.R

/**
 * Base of the built-in tutorials: a title, a pager of picture-and-text pages with its indicator,
 * a next button and a close button. Subclasses fill [pagerAdapter] in onCreate and decide what
 * the next button does.
 */
open class TutorialActivity : LocalizationActivity() {

    /**
     * Null until onCreate runs, so a subclass fills it only after calling super.onCreate.
     */
    var pagerAdapter: ContentPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tutorial)

        pagerAdapter = ContentPagerAdapter()
        val viewPager = findViewById<ViewPager>(R.id.viewPager)
        viewPager.adapter = pagerAdapter
        // The indicator follows the pager's page count and position.
        findViewById<PageIndicatorView>(R.id.pageIndicatorView).setViewPager(viewPager)

        findViewById<View>(R.id.buttonClose).setOnClickListener { finish() }
    }

    /**
     * Pages of [TutorialContent], one view each.
     */
    class ContentPagerAdapter : PagerAdapter() {

        private val items = mutableListOf<TutorialContent>()

        /**
         * Replaces the pages.
         */
        fun setItem(content: List<TutorialContent>) {
            items.clear()
            items.addAll(content)
            notifyDataSetChanged()
        }

        override fun getCount(): Int = items.size

        /**
         * instantiateItem returns the page view itself as the key, so a plain comparison matches a
         * view to its key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = LayoutInflater.from(container.context).inflate(R.layout.view_tutorial_content, container, false)
            view.findViewById<ImageView>(R.id.image).setImageResource(items[position].drawable)
            view.findViewById<TextView>(R.id.textContent).text = items[position].text
            // The page must be added to the container here, because the pager does not add it
            // itself.
            container.addView(view)
            return view
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // Removes the view added in instantiateItem; the key is that same view.
            container.removeView(obj as View)
        }
    }
}
