package com.brabetix.homeservice.ui.pet.register.create_info

import android.text.InputFilter
import android.text.Spanned

class DecimalInputFilter : InputFilter {

    // Accepts at most two integer digits and one decimal digit; rejects the edit otherwise
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        // Builds the text as it would look after the edit, so the whole result is checked rather
        // than only the inserted characters.
        val builder = StringBuilder(dest)
        builder.replace(dstart, dend, source?.subSequence(start, end).toString())

        // Examples: "12.5" and "7." pass, "123" and "1.25" fail; an empty result also matches.
        return if (builder.toString().matches("^\\d{0,2}(\\.\\d{0,1})?$".toRegex())) {
            // Returning null keeps the edit as typed, while the empty string drops it.
            null
        } else {
            ""
        }
    }
}
