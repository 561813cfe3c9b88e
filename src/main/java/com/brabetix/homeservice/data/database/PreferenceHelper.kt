/*
 * Wraps Android SharedPreferences with typed read and write helpers and keeps app settings under
 * fixed string keys in the default preferences file. The set and get extension operators choose a
 * putter or getter from the value's runtime type or the reified type parameter. Writes go through
 * an edit block that applies asynchronously. The plain set and get functions forward to these
 * operators for callers outside the object. Read popups are tracked as a string set, and the home
 * automation selection is a single JSON record returned only when its unit and device ids match
 * the request.
 */
package com.brabetix.homeservice.data.database

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import com.google.gson.Gson
import com.brabetix.homeservice.model.preference.HomeAutomationSelectionSave

import java.util.HashSet

object PreferenceHelper {
    val IS_FIRST_TIME = "IS_FIRST_TIME"
    val MY_HOME = "MY_HOME"
    val USER_ID = "USER_ID"
    val CONTENT_TEXT_SIZE = "CONTENT_TEXT_SIZE"
    val NOTIFICATION_ALL = "NOTIFICATION_ALL"
    val NOTIFICATION_COUNT = "NOTIFICATION_COUNT"
    val NOTIFICATION_ANNOUNCEMENT = "NOTIFICATION_ANNOUNCEMENT"
    val HOME_AUTOMATION_LOCAL_MODE = "HOME_AUTOMATION_LOCAL_MODE"
    val MECHANICAL_PARKING = "MECHANICAL_PARKING"
    val POPUP_READ = "POPUP_READ"
    val POPUP_DISABLE = "POPUP_DISABLE"
    val HOME_AUTOMATION_SELECTION = "HOME_AUTOMATION_SELECTION"

    val IS_FIRST_TIME_SVVH = "IS_FIRST_TIME_SVVH"
    val TREND_WASH_USER_ID = "TREND_WASH_USER_ID"
    val AKUVOX_LOG_IN_UNIT_ID = "AKUVOX_LOG_IN_UNIT_ID"

    fun defaultPrefs(context: Context): SharedPreferences
            = PreferenceManager.getDefaultSharedPreferences(context)
    fun customPrefs(context: Context, name: String): SharedPreferences
        = context.getSharedPreferences(name, Context.MODE_PRIVATE)
    /**
     * The editor is finished with apply(), so the write is queued asynchronously; the operation
     * lambda only stages changes and should not commit them itself.
     */
    inline fun SharedPreferences.edit(operation: (SharedPreferences.Editor)->Unit) {
        val editor = edit()
        operation(editor)
        editor.apply()
    }
    operator fun SharedPreferences.set(key: String, value: Any?) {
        // A null value matches the String? branch first, so pref[key] = null becomes
        // putString(key, null), which removes the key; clear depends on this. Other types, such as
        // Double or a Set, throw.
        when(value) {
            is String? -> edit { it.putString(key, value) }
            is Int -> edit {it.putInt(key, value)}
            is Boolean -> edit {it.putBoolean(key, value)}
            is Float -> edit {it.putFloat(key, value)}
            is Long -> edit {it.putLong(key, value)}
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }
    /**
     * A missing key returns the given default or, when none is passed, -1, -1f, -1L or false; only
     * String falls back to null. For example, prefs.get<Int>(NOTIFICATION_COUNT) on empty
     * preferences yields -1.
     */
    inline operator fun <reified T: Any> SharedPreferences.get(key: String, defaultValue: T? = null): T? {
        return when(T::class) {
            String::class -> getString(key, defaultValue as? String)
            Int::class -> getInt(key, defaultValue as? Int ?: -1)
            Boolean::class -> getBoolean(key, defaultValue as? Boolean ?: false)
            Float::class -> getFloat(key, defaultValue as? Float ?: -1f)
            Long::class -> getLong(key, defaultValue as? Long ?: -1)
            else -> throw UnsupportedOperationException("Not yet implemented")
        } as T?
    }
    /**
     * The same as prefs[key] = value, for callers outside a PreferenceHelper scope.
     */
    @JvmName("setValue")
    fun set(prefs: SharedPreferences, key: String, value: Any?) {
        prefs[key] = value
    }

    @JvmName("getValue")
    inline fun <reified T: Any> get(prefs: SharedPreferences, key: String, defaultValue: T? = null): T? = prefs.get(key, defaultValue)

    fun clear(context: Context) {
        val pref = defaultPrefs(context)
        pref[MY_HOME] = null
        pref[NOTIFICATION_ALL] = null
        pref[MECHANICAL_PARKING] = null
        // This count is written as 0 rather than removed, so later reads get 0 instead of the -1
        // fallback.
        pref[NOTIFICATION_COUNT] = 0
        pref[NOTIFICATION_ANNOUNCEMENT] = null
        pref[USER_ID] = null
        // POPUP_READ holds a string set, but setting null through the String branch still removes
        // the key.
        pref[POPUP_READ] = null
        pref[POPUP_DISABLE] = null
        pref[IS_FIRST_TIME_SVVH] = null
        pref[TREND_WASH_USER_ID] = null
        pref[AKUVOX_LOG_IN_UNIT_ID] = null
    }

    fun setReadPopup(context: Context, popupId: String) {
        val pref = defaultPrefs(context)
        // The set returned by getStringSet must not be modified, so its contents are copied into a
        // new HashSet before the id is added; adding an id that is already present leaves the set
        // unchanged.
        val read = pref.getStringSet(POPUP_READ, HashSet<String>()) ?: HashSet<String>()
        val write: MutableSet<String> = HashSet<String>()
        write.addAll(read)
        write.add(popupId)

        val editor = pref.edit()
        editor.putStringSet(POPUP_READ, write)
        editor.apply()
    }

    fun isPopupIsRead(context: Context, popupId: String): Boolean {
        val pref = defaultPrefs(context)
        return pref.getStringSet(POPUP_READ, HashSet<String>())?.contains(popupId) ?: false
    }

    fun setDisablePopup(context: Context) {
        val pref = defaultPrefs(context)
        val editor = pref.edit()
        editor.putBoolean(POPUP_DISABLE, true)
        editor.apply()
    }

    fun isDisablePopup(context: Context): Boolean {
        val pref = defaultPrefs(context)
        return pref.getBoolean(POPUP_DISABLE, false)
    }

    /**
     * Only one selection is stored, so saving for another unit or device overwrites the previous
     * record.
     */
    fun saveHomeAutomationSelection(context: Context, unitId: String, deviceId: String, value: Map<String, String>? = null) {
        val json = Gson().toJson(HomeAutomationSelectionSave(unitId, deviceId, value))

        val pref = defaultPrefs(context)
        val editor = pref.edit()
        editor.putString(HOME_AUTOMATION_SELECTION, json)
        editor.apply()
    }

    fun getHomeAutomationSelection(context: Context, unitId: String, deviceId: String): Map<String, String>? {
        val pref = defaultPrefs(context)
        // Gson returns null for a null JSON string, so a missing key gives a null selectionSave
        // here.
        val selectionSave = Gson().fromJson(pref.getString(HOME_AUTOMATION_SELECTION, null), HomeAutomationSelectionSave::class.java)
        // For example, with a saved record for unit "A" and device "1", asking for unit "A" and
        // device "2" returns null.
        return if (selectionSave != null && (selectionSave.unitId == unitId && selectionSave.deviceId == deviceId)) {
            selectionSave.value
        } else {
            null
        }
    }
}
