/*
 * Resolves Android string resources through a context saved once by init, and produces MD5 hex
 * digests, including the digest of a fresh random token. The overloads without a context argument
 * read the saved context, so init must run before them or the !! throws.
 */
package com.cyvelin.android.automation.helper

import android.content.Context
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class StringHelper {
    companion object {
        private var context: Context? = null
        private var sr: SecureRandom? = null

        @JvmStatic
        fun init(_context: Context) {
            context = _context
        }

        @JvmStatic
        operator fun get(id: Int): String {
            return get(context, id)
        }

        @JvmStatic
        operator fun get(context: Context?, id: Int): String {
            return context!!.getString(id)
        }

        @JvmStatic
        operator fun get(id: Int, vararg args: Any?): String {
            return get(context, id, *args)
        }

        @JvmStatic
        operator fun get(context: Context?, id: Int, vararg args: Any?): String {
            return context!!.getString(id, *args)
        }

        @JvmStatic
        fun random(): String? {
            if (sr == null)
                sr = SecureRandom()
            // 130 random bits written in base 32 give at most 26 characters; hashing them makes a
            // fixed 32-character result.
            return encrypt(BigInteger(130, sr).toString(32))
        }

        @JvmStatic
        fun encrypt(string: String): String? {
            try {
                val md5 = MessageDigest.getInstance("MD5")
                md5.reset()
                md5.update(string.toByteArray())
                val array = md5.digest()

                // MD5 yields 16 bytes, so the hex text is exactly 32 characters.
                val sb = StringBuilder(array.size shl 1)
                for (b in array) {
                    // the high nibble is shifted as an unsigned value
                    val hi = (b.toInt() and 0xF0) shr 4
                    val lo = b.toInt() and 0x0F
                    // Example: byte -89 (0xA7) gives hi 10 and lo 7, which are appended as "a"
                    // then "7".
                    sb.append(Character.forDigit(hi, 16))
                    sb.append(Character.forDigit(lo, 16))
                }
                return sb.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }

            // Reached only when the platform offers no MD5 implementation.
            return null
        }
    }
}
