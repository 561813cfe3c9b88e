/*
 * Abstract base on LocalizationActivity declaring the login, home, topic and profile steps each
 * forum screen implements.
 */
package com.brabetix.homeservice.ui.forum

import com.akexorcist.localizationactivity.ui.LocalizationActivity

abstract class ForumActivity: LocalizationActivity() {
    abstract fun launchLogin()
    abstract fun launchHome()
    abstract fun launchTopic(topicId: String)
    abstract fun launchProfile()
}
