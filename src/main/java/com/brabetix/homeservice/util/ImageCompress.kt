/*
 * Downscales bitmaps to fit a bounding box, 1024 by 1024 pixels by default.
 */
package com.brabetix.homeservice.util

import android.graphics.Bitmap

/** Scales photos down to fit [maxWidth] x [maxHeight] before they are compressed and sent. */
class ImageCompress(private val maxWidth: Float = 1024f, private val maxHeight: Float = 1024f) {

    /** Keeps the aspect ratio; a bitmap that already fits is returned as it is. */
    fun resizeImage(bitmap: Bitmap): Bitmap {
        if (bitmap.width <= maxWidth && bitmap.height <= maxHeight) return bitmap
        // The smaller factor makes both sides fit, e.g. 2048x1024 in 1024x1024 gives 0.5 and
        // 1024x512.
        val ratio = minOf(maxWidth / bitmap.width, maxHeight / bitmap.height)
        // At least 1 pixel, as thin images may round to 0.
        val width = maxOf(1, (bitmap.width * ratio).toInt())
        val height = maxOf(1, (bitmap.height * ratio).toInt())
        return Bitmap.createScaledBitmap(bitmap, width, height, true)
    }
}
