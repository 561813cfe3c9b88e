/*
 * Holds one message as optional th and en strings, each null by default.
 */
package com.brabetix.homeservice.model.api

data class MultiLanguageMessage(
        val th: String? = null,
        val en: String? = null
)
