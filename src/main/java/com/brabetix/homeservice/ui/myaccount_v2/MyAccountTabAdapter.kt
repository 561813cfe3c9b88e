/*
 * Holds two parallel lists, fragment i titled by title i, filled through addFragment and read by
 * the ViewPager.
 */
package com.brabetix.homeservice.ui.myaccount_v2

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The My Account tabs: pages in the order they are added, each titled with the text it was added
 * with.
 */
class MyAccountTabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private val mFragments = mutableListOf<Fragment>()
    private val mTitles = mutableListOf<String>()

    /**
     * Nothing is notified here, so tabs should be added before the adapter is attached to the
     * pager.
     */
    fun addFragment(fragment: Fragment, title: String) {
        mFragments.add(fragment)
        mTitles.add(title)
    }

    override fun getItem(position: Int): Fragment = mFragments[position]

    override fun getCount(): Int = mFragments.size

    override fun getPageTitle(position: Int): CharSequence = mTitles[position]
}
