/*
 * Turns Firestore time values, whether Timestamp objects or maps of plain data, into Timestamp,
 * falling back to the current time.
 */
package com.brabetix.homeservice.util

import com.google.firebase.Timestamp

/**
 * A Firestore time stamp read back as a plain map ({seconds, nanoseconds}) made whole again.
 * A stamp the server has not filled in yet (a pending serverTimestamp) counts as now.
 */
fun Any?.toFireStoreTimeStamp(): Timestamp = when (this) {
    is Timestamp -> this
    is Map<*, *> -> toFireStoreTimeStamp(this)
    else -> Timestamp.now()
}

@JvmName("toFireStoreTimeStampOf")
fun toFireStoreTimeStamp(map: Map<*, *>): Timestamp {
    // Accepts both key spellings; a missing or non-numeric seconds value gives now.
    val seconds = (map["seconds"] ?: map["_seconds"]) as? Number ?: return Timestamp.now()
    // Absent nanoseconds count as 0.
    val nanoseconds = (map["nanoseconds"] ?: map["_nanoseconds"]) as? Number
    return Timestamp(seconds.toLong(), nanoseconds?.toInt() ?: 0)
}
