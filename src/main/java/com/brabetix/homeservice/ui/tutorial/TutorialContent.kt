package com.brabetix.homeservice.ui.tutorial

import androidx.annotation.DrawableRes

/**
 * One page of a built-in tutorial: a picture from the app's drawables and the text under it.
 */
data class TutorialContent(
        @DrawableRes val drawable: Int,
        val text: String
)
