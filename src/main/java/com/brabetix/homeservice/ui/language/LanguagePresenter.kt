package com.brabetix.homeservice.ui.language

import com.brabetix.homeservice.ui.base.BasePresenterImpl

import java.util.Locale

/**
 * Turns each language selection into a fixed Locale and hands it to the attached view; start and
 * destroy do nothing. The safe call drops any selection made while no view is attached.
 */
class LanguagePresenter : BasePresenterImpl<LanguageContract.View>(), LanguageContract.Presenter {

    override fun start() {}

    override fun destroy() {}

    override fun selectThai() {
        // Java's Locale has no Thai constant, so this locale is built from the language code.
        mView?.setAppLanguage(Locale("th"))
    }

    override fun selectEnglish() {
        mView?.setAppLanguage(Locale.ENGLISH)
    }

    override fun selectJapanese() {
        mView?.setAppLanguage(Locale.JAPANESE)
    }

    override fun selectChineseSimplified() {
        mView?.setAppLanguage(Locale.SIMPLIFIED_CHINESE)
    }

    override fun selectChineseTraditional() {
        mView?.setAppLanguage(Locale.TRADITIONAL_CHINESE)
    }
}
