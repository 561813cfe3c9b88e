/*
 * Declares access to an Orvibo smart-home account: sign-in and sign-out, switching the active
 * family, and hub commands for switches, dimmers and scenes. It also covers stored OrviboHome
 * records keyed by unit id. Device commands report only success, and only login has an error path,
 * which yields a message string. Stored homes are observed as nullable LiveData and changed
 * through suspend calls, which need a coroutine.
 */
package com.brabetix.homeservice.data.repository.orvibo

import androidx.lifecycle.LiveData

import com.brabetix.homeservice.model.database.orvibo.OrviboHome

interface OrviboRepository {
    fun login(username: String, password:String, onSuccess: () -> Unit, onError: (String) -> Unit)
    fun isLoggedIn(): Boolean
    fun toggleSwitch(hubId: String, deviceId: String, onSuccess: () -> Unit)
    fun getCurrentFamilyId(): String
    fun switchFamily(familyId: String, onSuccess: () -> Unit)
    fun dimmingLight(hubId: String, deviceId: String, progress: Int, onSuccess: () -> Unit)
    fun activateScene(hubId: String, sceneId: String, onSuccess: () -> Unit)
    fun logout()
    fun turnOnSwitch(hubId: String, deviceId: String, onSuccess: () -> Unit)
    fun turnOffSwitch(hubId: String, deviceId: String, onSuccess: () -> Unit)
    fun getPasswordMD5(): String

    fun getOrviboHome(unitId: String): LiveData<OrviboHome?>
    suspend fun insertOrviboHome(home: OrviboHome)
    suspend fun updateFamilyId(unitId: String, familyId: String)
    suspend fun deleteOrviboHome(unitId: String)
}
