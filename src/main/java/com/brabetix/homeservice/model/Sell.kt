/*
 * Immutable sale record with address, title, status and a Calendar date.
 */
package com.brabetix.homeservice.model

import java.util.Calendar

data class Sell( val address : String,
                 val title : String,
                 val status : String,
                 val date : Calendar
)
