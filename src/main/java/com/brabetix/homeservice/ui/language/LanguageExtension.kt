/*
 * Gives a locale's language code, such as ja for Locale.JAPANESE, but zh-Hans or zh-Hant for the
 * two Chinese locales.
 */
package com.brabetix.homeservice.ui.language

import java.util.Locale

val Locale.languageExtension: String
    get() = when(this) {
        Locale.SIMPLIFIED_CHINESE -> "zh-Hans"
        Locale.TRADITIONAL_CHINESE -> "zh-Hant"
        else -> language
    }
