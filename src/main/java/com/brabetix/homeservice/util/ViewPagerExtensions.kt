/*
 * Sets the page gap of a ViewPager2 for media galleries, converting 16 dp to pixels.
 */
package com.brabetix.homeservice.util

import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

/** Media pages: each page separated from the next by a 16 dp gap. */
fun ViewPager2.mediaBuild() {
    setPageTransformer(MarginPageTransformer(16.px))
}
