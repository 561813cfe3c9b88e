package com.brabetix.homeservice.data.database

import android.content.Context

import java.util.Locale

/**
 * Holds a single context for the whole process; until initialize runs, getLocale returns null.
 */
object Store {
    var context: Context? = null

    fun initialize(context: Context) {
        this.context = context
    }

    fun getLocale(): Locale? {
        return context?.resources?.configuration?.locale
    }

    /**
     * The same locale as getLocale(), for callers that read it as a property.
     */
    val locale: Locale?
        @JvmName("locale") get() = getLocale()
}
