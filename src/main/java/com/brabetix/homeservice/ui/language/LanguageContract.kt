/*
 * Pairs the language screen's view, which applies a chosen Locale, with a presenter offering one
 * select method per supported language.
 */
package com.brabetix.homeservice.ui.language

import com.brabetix.homeservice.ui.base.BasePresenter
import com.brabetix.homeservice.ui.base.BaseView

import java.util.Locale

interface LanguageContract {

    interface View : BaseView {
        fun setAppLanguage(locale: Locale)
    }

    interface Presenter : BasePresenter<View> {
        fun selectThai()
        fun selectEnglish()
        fun selectJapanese()
        fun selectChineseSimplified()
        fun selectChineseTraditional()
    }
}
