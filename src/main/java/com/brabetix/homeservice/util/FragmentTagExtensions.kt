/*
 * Swaps the fragment shown in the activity's fragmentContainer view and commits the change.
 */
package com.brabetix.homeservice.util

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.brabetix.homeservice.R

/**
 * replaceFragment that files the fragment under [tag] (e.g. "home", "topic") instead of its class
 * name, for screens that look their fragments up by tag.
 */
fun AppCompatActivity.replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
    supportFragmentManager.beginTransaction().apply {
        replace(R.id.fragmentContainer, fragment, tag)
        // The back-stack entry uses the same tag as its name, so it can be popped by name.
        if (addToBackStack) addToBackStack(tag)
    }.commit()
}
