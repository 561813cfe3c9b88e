/*
 * Glide loading with full disk caching, plus a fallback for null or empty text.
 */
package com.brabetix.homeservice.util.glide

import android.widget.ImageView
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Loads the image (a URL string or Uri) keeping both the source and the result in the disk cache. */
fun RequestManager.loadCache(url: Any?, imageView: ImageView) {
    // DiskCacheStrategy.ALL keeps the original data and the resized result, so a later load at
    // another size can skip the download.
    load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
}

@JvmName("loadCacheOf")
fun loadCache(requestManager: RequestManager, url: Any?, imageView: ImageView) = requestManager.loadCache(url, imageView)

/** [replacement] for a null or empty text. */
fun String?.replaceNullOrEmpty(replacement: String): String = if (isNullOrEmpty()) replacement else this
