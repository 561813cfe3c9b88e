/*
 * Adapts TextWatcher to a single callback that receives the whole text as a String after each
 * edit; the before and during callbacks do nothing.
 */
package com.brabetix.homeservice.util

import android.text.Editable
import android.text.TextWatcher

class TextWatcherExtend(private val textChanged: (String) -> Unit) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        textChanged(s.toString())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
