/*
 * String-to-String hash map whose put overloads turn Boolean, Int, Double and Long values into
 * text via toString before storing.
 */
package com.cyvelin.android.code.base.data.rest.params

open class BaseParamsMap : HashMap<String, String>() {

    fun put(key: String, value: Boolean): String? = put(key, value.toString())

    fun put(key: String, value: Int): String? = put(key, value.toString())

    fun put(key: String, value: Double): String? = put(key, value.toString())

    fun put(key: String, value: Long): String? = put(key, value.toString())
}
