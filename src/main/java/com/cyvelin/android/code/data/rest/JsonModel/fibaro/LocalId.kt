/*
 * Wraps one string-to-string map, empty until Gson fills ids.
 */
package com.cyvelin.android.code.data.rest.JsonModel.fibaro

import java.util.HashMap

class LocalId {
    val ids: HashMap<String, String> = HashMap()
}
