package com.brabetix.homeservice.util

import com.cyvelin.android.sdk.control.APControl
import java.util.Locale

/** The device's Thai title in Thai, else its alternate (English) title when it has one. */
fun APControl.getLocalizeTitle(): String =
    if (Locale.getDefault().language == "th") title.orEmpty() else titleAlternate ?: title.orEmpty()
