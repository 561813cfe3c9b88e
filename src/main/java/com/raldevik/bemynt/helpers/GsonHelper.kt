/*
 * Supplies Gson set up with the shared date adapters. builder returns the GsonBuilder before
 * create, so callers can add more settings, and build is the shortcut when nothing needs adding.
 */
package com.raldevik.bemynt.helpers

import com.cyvelin.android.code.base.data.rest.adapter.GsonDateAdapter
import com.cyvelin.android.code.data.rest.adapter.DateWithNullAdapter
import com.cyvelin.android.code.data.rest.adapter.DateWithTimeZoneAdapter
import com.cyvelin.android.code.domain.model.shared.common.DateWithTimeZone
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.Date

class GsonHelper {
    companion object {
        fun builder(): GsonBuilder {
            // Date values given as strings use the year-month-day hour:minute:second pattern.
            return GsonBuilder()
                .registerTypeAdapter(Date::class.java, GsonDateAdapter("yyyy-MM-dd HH:mm:ss"))
                .registerTypeAdapter(DateWithTimeZone::class.java, DateWithTimeZoneAdapter())
                .registerTypeAdapter(Date::class.java, DateWithNullAdapter())
        }

        fun build(): Gson {
            return builder().create()
        }
    }
}
