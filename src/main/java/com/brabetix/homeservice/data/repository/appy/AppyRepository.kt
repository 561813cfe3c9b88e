/*
 * Declares the contract for a home automation backend built on the imported SDK types. It covers
 * listing homes and rooms, commanding lights, switches, dimmers, blinds, air conditioners, remote
 * controls and scenarios, and reading their status. Most calls report through an
 * onSuccess/onFailed lambda pair, while some room and control lookups return RxJava Observables.
 * Many operations exist twice: once keyed by SDK home and device objects, and once by plain unit
 * and device id strings.
 */
package com.brabetix.homeservice.data.repository.appy

import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.control.blind.APBlind
import com.cyvelin.android.sdk.control.daikin.APDaikin
import com.cyvelin.android.sdk.control.daikin.APDaikinParameter
import com.cyvelin.android.sdk.control.dimmer.APDimmer
import com.cyvelin.android.sdk.control.light.APLight
import com.cyvelin.android.sdk.control.remotecontrol.APActionRemoteControl
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.cyvelin.android.sdk.control.scenario.APScenario
import com.cyvelin.android.sdk.control.toggleswitch.APToggleSwitch
import com.cyvelin.android.sdk.home.APHome
import com.cyvelin.android.sdk.home.HomesApiResult
import com.cyvelin.android.sdk.room.APRoom
import com.cyvelin.android.sdk.room.RoomApiResult
import com.cyvelin.android.sdk.status.blind.StatusBlindApiResult
import com.cyvelin.android.sdk.status.daikin.StatusDaikinApiResult
import com.cyvelin.android.sdk.status.dimmer.StatusDimmerApiResult
import com.cyvelin.android.sdk.status.light.StatusLightApiResult
import com.cyvelin.android.sdk.status.toggleswitch.StatusToggleSwitchApiResult

import io.reactivex.Observable

interface AppyRepository {
    /**
     * The result arrives only through the lambdas and the method returns nothing, so callers must
     * not expect data on return.
     */
    fun getHomes(onSuccess: (HomesApiResult) -> Unit, onFailed: (Throwable) -> Unit)
    /**
     * Returns an Observable instead of taking callbacks, so failures travel through its error
     * channel rather than an onFailed lambda.
     */
    fun getRooms(home: APHome): Observable<List<APRoom>>
    fun getControl(home: APHome, room: APRoom, onSuccess: (RoomApiResult) -> Unit, onFailed: (Throwable) -> Unit)

    fun getDedicatedProjectId(projectId: String): String
    fun getRooms(unitId: String):  Observable<List<APRoom>>
    /**
     * This is the id-based Observable form, which emits the room's controls as a list rather than
     * a RoomApiResult.
     */
    fun getControl(unitId: String, roomId: String):  Observable<List<APControl>>
    fun getDedicatedUnitId(unitId: String): String
    fun getControl(unitId: String, roomId: String, onSuccess: (RoomApiResult) -> Unit, onFailed: (Throwable) -> Unit)

    fun commandScene(home: APHome, scene: APScenario, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit)
    fun commandLight(home: APHome, light: APLight, commandNumber: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit)
    fun commandToggleSwitch(home: APHome, toggle: APToggleSwitch, commandNumber: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit)
    fun commandDimmer(home: APHome, dimmer: APDimmer, commandNumber: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit)
    fun commandDaikin(home: APHome, device: APDaikin, param: APDaikinParameter, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit)
    fun commandRemoteControl(home: APHome, remoteControl: APRemoteControl, actionRemoteControl: APActionRemoteControl, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit)
    /**
     * Same as the overload above, but it takes an extra string argument for the remote-control
     * action.
     */
    fun commandRemoteControl(home: APHome, remoteControl: APRemoteControl, actionRemoteControl: APActionRemoteControl, param: String, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit)
    /**
     * Because delay defaults to 0, a call with both lambdas and no delay binds to the overload
     * below, so this form is picked only when a delay is passed.
     */
    fun commandBlind(home: APHome, blind: APBlind, commandNumber: Int, delay: Int = 0, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit)
    fun commandBlind(home: APHome, blind: APBlind, commandNumber: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit)

    /**
     * Status checks take the home as an id string, except the air-conditioner check, which takes
     * the whole APHome.
     */
    fun checkStatusLight(homeId: String, light: APLight, onSuccess: (StatusLightApiResult) -> Unit, onFailed: (Throwable) -> Unit)
    fun checkStatusToggleSwitch(homeId: String, light: APToggleSwitch, onSuccess: (StatusToggleSwitchApiResult) -> Unit, onFailed: (Throwable) -> Unit)
    fun checkStatusDaikin(home: APHome, device: APDaikin, onSuccess: (StatusDaikinApiResult) -> Unit, onFailed: (Throwable) -> Unit)
    fun checkStatusDimmer(homeId: String, dimmer: APDimmer, onSuccess: (StatusDimmerApiResult) -> Unit, onFailed: (Throwable) -> Unit)
    fun checkStatusBlind(homeId: String, blind: APBlind, onSuccess: (StatusBlindApiResult) -> Unit, onFailed: (Throwable) -> Unit)

    fun setPin(pin: String)
    fun setLocalMode(isLocalMode: Boolean)
    /**
     * pin is nullable here while setPin requires one, so a project can be set without supplying a
     * PIN.
     */
    fun setProjectId(projectId: String, pin: String?)

    fun commandDimmer(unitId: String, dimmerId: String, commandNumber: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit)
    fun commandLight(unitId: String, lightId: String, commandNumber: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit)
}
