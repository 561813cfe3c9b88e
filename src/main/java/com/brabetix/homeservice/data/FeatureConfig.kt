/*
 * Fixed on/off switches for app features and supported languages, supplied as a singleton
 * implementation of IFeatureConfig. The values are set in code, so changing a feature means
 * editing this object.
 */
package com.brabetix.homeservice.data

object FeatureConfig : IFeatureConfig {
    override val ANNOUNCEMENT_ALL = true
    override val ANNOUNCEMENT_PROJECT = true
    override val BRABETIX_FAMILY = false
    override val NEWS_FEED = true
    override val VOICE_COMMAND = false
    override val GOOGLE_ASSISTANT = false
    override val LOUNGE = false
    override val IS_SUPPORT_CALLCENTER = false
    override val EDIT_PROFILE = false
    override val LANGUAGE_ENGLISH = true
    override val LANGUAGE_THAI = true
    override val LANGUAGE_JAPANESE = true
    override val LANGUAGE_CHINESE_SIMPLIFIED = true
    override val LANGUAGE_CHINESE_TRADITIONAL = true
}
