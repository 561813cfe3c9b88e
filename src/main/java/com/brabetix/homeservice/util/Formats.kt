/*
 * Formats numbers as money text and serialises any value, null included, to JSON with a new Gson.
 */
package com.brabetix.homeservice.util

import com.google.gson.Gson
import java.text.DecimalFormat

/**
 * Grouped thousands with two decimals, e.g. 1234.5 -> "1,234.50".
 */
fun Number.toCurrencyFormat(): String = DecimalFormat("###,###,##0.00").format(this)

fun Any?.toJson(): String = Gson().toJson(this)
