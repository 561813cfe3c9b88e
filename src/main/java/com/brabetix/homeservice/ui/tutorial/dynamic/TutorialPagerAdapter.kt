/*
 * Feeds a pager one TutorialDynamicFragment per TutorialPage held in items, which setItem replaces
 * as a whole.
 */
package com.brabetix.homeservice.ui.tutorial.dynamic

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.brabetix.homeservice.model.api.tutorial.TutorialPage

class TutorialPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    val items: MutableList<TutorialPage> = mutableListOf()

    override fun getItem(position: Int): Fragment = TutorialDynamicFragment.newInstance(items[position])

    override fun getCount(): Int = items.size

    /**
     * Clears before adding, so the pager shows exactly content; an empty list leaves no pages.
     */
    fun setItem(content: List<TutorialPage>) {
        items.clear()
        items.addAll(content)
        notifyDataSetChanged()
    }
}
