/*
 * Turns hash id strings back into arrays of longs, using a Hashids instance built from SALTS with
 * a minimum hash length of 8.
 */
package com.cyvelin.android.code.helpers

import org.hashids.Hashids

class HashIDHelper {

    companion object{

        const val SALTS = "SALT_PLACEHOLDER"

        @JvmStatic
        fun decode(hash: String): LongArray {
            // A new Hashids instance is built on every call, and nothing is cached between calls.
            return Hashids(SALTS, 8).decode(hash)
        }

        @JvmStatic
        fun encode(any: Any) {
        }

    }

}
