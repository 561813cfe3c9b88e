/*
 * Gives fragments a navigate call that falls back to shared slide animations when no options are
 * passed; animNavOptions is a getter, so each read returns a new Builder that callers can extend
 * independently.
 */
package com.brabetix.homeservice.util

import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController

import com.brabetix.homeservice.R

fun Fragment.navigate(directions: NavDirections, options: NavOptions? = null) {
    findNavController().navigate(directions, options ?: navOptions)
}

val navOptions: NavOptions get() = animNavOptions.build()

val animNavOptions get() = NavOptions.Builder()
    .setEnterAnim(R.anim.slide_in_right)
    .setExitAnim(R.anim.slide_out_left)
    .setPopEnterAnim(R.anim.slide_in_left)
    .setPopExitAnim(R.anim.slide_out_right)
