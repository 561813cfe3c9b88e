/*
 * Formats amounts in baht with US symbols, so grouping uses a comma and the decimal point is a dot
 * on any device locale. DecimalFormat rounds half-even to two places.
 */
package com.brabetix.homeservice.util

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

private fun Number.bahtAmount(): String =
    DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale.US)).format(this)

/** Amount with two decimals and the baht sign after it: 1234.5 gives "1,234.50 ฿". */
fun Number.toCurrencyFormatBath(): String = "${bahtAmount()} ฿"

/** Amount with two decimals and the baht sign in front: 1234.5 gives "฿1,234.50". */
fun Number.toCurrencyFormatBahtInFrontOfText(): String = "฿${bahtAmount()}"
