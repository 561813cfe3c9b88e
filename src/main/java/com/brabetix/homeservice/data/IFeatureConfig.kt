/*
 * Declares the read-only boolean flags a feature configuration must supply: feature toggles,
 * followed by one flag per supported UI language.
 */
package com.brabetix.homeservice.data

interface IFeatureConfig {
    val ANNOUNCEMENT_ALL: Boolean
    val ANNOUNCEMENT_PROJECT: Boolean
    val BRABETIX_FAMILY: Boolean
    val NEWS_FEED: Boolean
    val VOICE_COMMAND : Boolean
    val GOOGLE_ASSISTANT : Boolean
    val LOUNGE : Boolean
    val IS_SUPPORT_CALLCENTER : Boolean
    val EDIT_PROFILE: Boolean
    val LANGUAGE_ENGLISH: Boolean
    val LANGUAGE_THAI: Boolean
    val LANGUAGE_JAPANESE: Boolean
    val LANGUAGE_CHINESE_SIMPLIFIED: Boolean
    val LANGUAGE_CHINESE_TRADITIONAL: Boolean
}
