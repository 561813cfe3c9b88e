/*
 * Wraps a home-automation SDK behind the AppyRepository interface. It configures the SDK's
 * production flag, app key and PIN, lists homes, rooms and room controls, reads device statuses
 * and sends device commands. Each SDK callback is either forwarded to plain success and failure
 * lambdas or turned into an RxJava Observable. Room and control lists are kept in the shared
 * RuntimeCache, keyed by unit id and room id, until clearCache empties it. Methods that take a
 * unit id as a string pass it through getDedicatedUnitId first, so the testRoom switch can
 * redirect them.
 */
package com.brabetix.homeservice.data.repository.appy

import android.util.Log

import com.cyvelin.android.sdk.AppySDK
import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.control.CommandApiResult
import com.cyvelin.android.sdk.control.blind.APBlind
import com.cyvelin.android.sdk.control.blind.BlindCommand
import com.cyvelin.android.sdk.control.daikin.APDaikin
import com.cyvelin.android.sdk.control.daikin.APDaikinParameter
import com.cyvelin.android.sdk.control.dimmer.APDimmer
import com.cyvelin.android.sdk.control.dimmer.DimmerCommand
import com.cyvelin.android.sdk.control.light.APLight
import com.cyvelin.android.sdk.control.light.LightCommand
import com.cyvelin.android.sdk.control.remotecontrol.APActionRemoteControl
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.cyvelin.android.sdk.control.scenario.APScenario
import com.cyvelin.android.sdk.control.scenario.ScenarioCommand
import com.cyvelin.android.sdk.control.toggleswitch.APToggleSwitch
import com.cyvelin.android.sdk.control.toggleswitch.ToggleSwitchCommand
import com.cyvelin.android.sdk.home.APHome
import com.cyvelin.android.sdk.home.HomesApiResult
import com.cyvelin.android.sdk.room.APRoom
import com.cyvelin.android.sdk.room.RoomApiResult
import com.cyvelin.android.sdk.room.RoomsApiResult
import com.cyvelin.android.sdk.status.blind.StatusBlindApiResult
import com.cyvelin.android.sdk.status.daikin.StatusDaikinApiResult
import com.cyvelin.android.sdk.status.dimmer.StatusDimmerApiResult
import com.cyvelin.android.sdk.status.light.StatusLightApiResult
import com.cyvelin.android.sdk.status.toggleswitch.StatusToggleSwitchApiResult
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.util.withDelay

import io.reactivex.Observable

/**
 * Both constructors run the init block, because the secondary constructor delegates to this().
 * Only the secondary constructor and setProjectId set the production flag, the key and the PIN.
 */
class AppyRepositoryImpl() : AppyRepository {

    // When enabled, all requests go to a fixed test project and unit
    private val testRoom = false

    /**
     * isProduction lives in the companion, so all instances share it. It is read only when a
     * constructor or setProjectId configures the SDK, so a later change takes effect at the next
     * setProjectId call.
     */
    companion object {
        var isProduction = true

        /**
         * Empties both maps, so the next getRooms or cached getControl call goes back to the SDK
         * instead of returning stored lists.
         */
        fun clearCache() {
            RuntimeCache.cacheRoom.clear()
            RuntimeCache.cacheDevice.clear()
        }
    }

    /**
     * This runs before the secondary constructor body, so the key and PIN set there are applied
     * after initialize.
     */
    init {
        AppySDK.initialize("YOUR_APPY_APP_KEY")
    }

    /**
     * A null pin falls back to the default PIN rather than leaving the SDK's PIN unchanged.
     */
    constructor(projectId: String, pin: String?) : this() {
        AppySDK.setProduction(isProduction)
        AppySDK.setAppKey(getDedicatedProjectId(projectId))
        AppySDK.Automation.setPin(pin ?: "12345")
    }

    override fun setPin(pin: String) {
        AppySDK.Automation.setPin(pin)
    }

    /**
     * Repeats the constructor's three steps in the same order, so an existing instance can switch
     * projects without being rebuilt.
     */
    override fun setProjectId(projectId: String, pin: String?) {
        AppySDK.setProduction(isProduction)
        AppySDK.setAppKey(getDedicatedProjectId(projectId))
        AppySDK.Automation.setPin(pin ?: "12345")
    }

    /**
     * testRoom is a constant false, so this returns projectId unchanged.
     */
    override fun getDedicatedProjectId(projectId: String): String {
        return if (testRoom) "YOUR_TEST_PROJECT_ID" else projectId
    }

    /**
     * Same switch as getDedicatedProjectId, applied to unit ids. While testRoom is false, the
     * input comes back unchanged.
     */
    override fun getDedicatedUnitId(unitId: String): String {
        return if (testRoom) "1RBkrDjn" else unitId
    }

    override fun setLocalMode(isLocalMode: Boolean) {
        AppySDK.Automation.setLocalMode(isLocalMode)
    }

    /**
     * Each constant carries a string key that is not always its name: TOGGLE's key is "Switch" and
     * AC's is "AC". A lookup by key has to use these strings.
     */
    public enum class Type(val key: String) {
        DIMMER("Dimmer"),
        LIGHT("Light"),
        SCENE("Scene"),
        AC("AC"),
        TOGGLE("Switch"),
        REMOTE_CONTROL("Remote Control"),
        COOL_MASTER_NET("CoolMasterNet"),
        BLIND("Blind"),
        OUTLET("Outlet");
    }

    /**
     * Straight pass-through. Homes are not cached, and each outcome reaches exactly one of the two
     * lambdas.
     */
    override fun getHomes(onSuccess: (HomesApiResult) -> Unit, onFailed: (Throwable) -> Unit) {
        AppySDK.Automation.getHomes(object : AppySDK.HomesCallback {
            override fun onSuccess(homesApiResult: HomesApiResult) {
                onSuccess.invoke(homesApiResult)
            }
            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }
        })
    }

    /**
     * Builds an APHome that carries only the remapped id. The overload below needs nothing else to
     * read the cache or make the request.
     */
    override fun getRooms(unitId: String): Observable<List<APRoom>> {
        var home = APHome().apply { id = getDedicatedUnitId(unitId) }
        return getRooms(home)
    }

    /**
     * The cache is checked when this method is called, not when the Observable is subscribed. On a
     * miss, Observable.create waits for a subscription before calling the SDK, and each new
     * subscription sends a new request.
     */
    override fun getRooms(home: APHome): Observable<List<APRoom>> {
        return if (RuntimeCache.cacheRoom.containsKey(home.id)) {
            Observable.just(RuntimeCache.cacheRoom[home.id])
        } else {
            Observable.create { emitter ->
                AppySDK.Automation.getRooms(home, object : AppySDK.RoomsCallback {
                    override fun onSuccess(t: RoomsApiResult) {
                        // The list is cached only when both the home id and the data are non-null.
                        // A null result is emitted as an empty list and not stored, so the next
                        // call asks the SDK again.
                        if (home.id != null && t.data != null) { // cache room data
                            RuntimeCache.cacheRoom.put(home.id!!, t.data!!)
                        }
                        emitter.onNext(t.data ?: listOf())
                        emitter.onComplete()
                    }

                    override fun onFailed(e: Throwable) {
                        emitter.onError(e)
                    }
                })
            }
        }
    }

    /**
     * Controls are cached under roomId alone, with no unit id in the key. The same room id under
     * two units shares one cache entry.
     */
    override fun getControl(unitId: String, roomId: String): Observable<List<APControl>> {
        var home = APHome().apply { id = getDedicatedUnitId(unitId) }
        var room = APRoom().apply { id = roomId }

        return if (RuntimeCache.cacheDevice.containsKey(roomId)) {
            Observable.just(RuntimeCache.cacheDevice[roomId])
        } else {
            Observable.create { emitter ->
                AppySDK.Automation.getRoom(home, room, object : AppySDK.RoomCallback {
                    override fun onSuccess(t: RoomApiResult) {
                        // An empty or null control list is not cached. A room with no controls is
                        // fetched again on every call, while a non-empty list is reused until
                        // clearCache.
                        if (t.datas?.controls?.isNotEmpty() == true) { // cache control data
                            RuntimeCache.cacheDevice.put(roomId, t.datas?.controls!!)
                        }
                        emitter.onNext(t.datas?.controls ?: listOf())
                        emitter.onComplete()
                    }

                    override fun onFailed(e: Throwable) {
                        emitter.onError(e)
                    }
                })
            }
        }
    }

    /**
     * Uncached variant that hands back the whole RoomApiResult. It uses the given home as is,
     * without calling getDedicatedUnitId.
     */
    override fun getControl(home: APHome, room: APRoom, onSuccess: (t: RoomApiResult) -> Unit, onFailed: (Throwable) -> Unit) {
        AppySDK.Automation.getRoom(home, room, object : AppySDK.RoomCallback {
            override fun onSuccess(roomApiResult: RoomApiResult) {
                onSuccess.invoke(roomApiResult)
            }

            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }
        })
    }

    /**
     * Same as the overload above, but builds the home and room from ids and remaps the unit id.
     * Unlike the Observable version, it never reads or writes RuntimeCache.
     */
    override fun getControl(unitId: String, roomId: String, onSuccess: (t: RoomApiResult) -> Unit, onFailed: (Throwable) -> Unit) {
        var home = APHome().apply { id = getDedicatedUnitId(unitId) }
        var room = APRoom().apply { id = roomId }
        AppySDK.Automation.getRoom(home, room, object : AppySDK.RoomCallback {
            override fun onSuccess(roomApiResult: RoomApiResult) {
                onSuccess.invoke(roomApiResult)
            }

            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }
        })
    }

    /**
     * Status reads are never cached. Each call queries the SDK with a home rebuilt from the
     * remapped id.
     */
    override fun checkStatusLight(homeId: String, light: APLight, onSuccess: (StatusLightApiResult) -> Unit, onFailed: (Throwable) -> Unit) {
        val home = APHome().apply { id = getDedicatedUnitId(homeId) }
        AppySDK.Automation.getStatusLight(home, light, object : AppySDK.StatusLightCallback {
            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }

            override fun onSuccess(t: StatusLightApiResult) {
                onSuccess.invoke(t)
            }
        })
    }

    override fun checkStatusToggleSwitch(homeId: String, light: APToggleSwitch, onSuccess: (StatusToggleSwitchApiResult) -> Unit, onFailed: (Throwable) -> Unit) {
        val home = APHome().apply { id = getDedicatedUnitId(homeId) }
        AppySDK.Automation.getStatusToggleSwitch(home, light, object : AppySDK.StatusToggleSwitchCallback {
            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }

            override fun onSuccess(t: StatusToggleSwitchApiResult) {
                onSuccess.invoke(t)
            }
        })
    }

    override fun checkStatusDimmer(homeId: String, dimmer: APDimmer, onSuccess: (StatusDimmerApiResult) -> Unit, onFailed: (Throwable) -> Unit) {
        val home = APHome().apply { id = getDedicatedUnitId(homeId) }
        AppySDK.Automation.getStatusDimmer(home, dimmer, object : AppySDK.StatusDimmerCallback {
            override fun onSuccess(t: StatusDimmerApiResult) {
                onSuccess.invoke(t)
            }

            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }
        })
    }

    /**
     * Unlike the other status checks, this takes an APHome directly, so its unit id is not passed
     * through getDedicatedUnitId.
     */
    override fun checkStatusDaikin(home: APHome, device: APDaikin, onSuccess: (StatusDaikinApiResult) -> Unit, onFailed: (Throwable) -> Unit) {
        AppySDK.Automation.getStatusDaikin(home, device, object : AppySDK.StatusDaikinCallback {
            override fun onSuccess(t: StatusDaikinApiResult) {
                onSuccess.invoke(t)
            }

            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }
        })
    }

    override fun checkStatusBlind(homeId: String, blind: APBlind, onSuccess: (StatusBlindApiResult) -> Unit, onFailed: (Throwable) -> Unit) {
        val home = APHome().apply { id = getDedicatedUnitId(homeId) }
        AppySDK.Automation.getStatusBlind(home, blind, object : AppySDK.StatusBlindCallback {
            override fun onSuccess(t: StatusBlindApiResult) {
                onSuccess.invoke(t)
            }

            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }
        })
    }

    /**
     * Wraps the ids in bare SDK objects and defers to the object-based overload below.
     */
    override fun commandLight(unitId: String, lightId: String, commandNumber: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit) {
        var home = APHome().apply { id = getDedicatedUnitId(unitId) }
        var light = APLight().apply { id = lightId }
        commandLight(home, light, commandNumber, onSuccess, onFailed)
    }

    override fun commandLight(home: APHome, light: APLight, commandNumber: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit) {
        // Only a value equal to OFF's ordinal selects OFF. Any other number, including negative or
        // out-of-range values, selects ON.
        val lightCommand = if (commandNumber == LightCommand.OFF.ordinal) LightCommand.OFF else LightCommand.ON
        // The SDK call is handed to withDelay with 100 instead of being made directly. The lambdas
        // fire from inside that deferred block.
        withDelay({
            AppySDK.Automation.sendCommand(home, light, lightCommand, object : AppySDK.CommandCallback {
                override fun onFailed(e: Throwable) {
                    onFailed.invoke(e)
                }

                override fun onSuccess(t: CommandApiResult) {
                    onSuccess.invoke()
                }
            })
        }, 100)
    }

    override fun commandToggleSwitch(home: APHome, toggle: APToggleSwitch, commandNumber: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit) {
        // A hard-coded 0 means OFF, and every other value means ON. No enum ordinal is used here,
        // unlike commandLight.
        val toggleSwitchCommand = if (commandNumber == 0) ToggleSwitchCommand.OFF else ToggleSwitchCommand.ON
        AppySDK.Automation.sendCommand(home, toggle, toggleSwitchCommand, object : AppySDK.CommandCallback {
            override fun onSuccess(t: CommandApiResult) {
                onSuccess.invoke()
            }

            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }
        })
    }

    override fun commandBlind(home: APHome, blind: APBlind, commandNumber: Int, delay: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit) {
        // commandNumber is used directly as an index into BlindCommand.values(), so it must lie in
        // 0 until values().size. Any other value throws ArrayIndexOutOfBoundsException right here,
        // before withDelay is reached and without calling onFailed.
        var blindCommand = BlindCommand.values()[commandNumber]
        withDelay({
            AppySDK.Automation.sendCommand(home, blind, blindCommand, object : AppySDK.CommandCallback {
                override fun onSuccess(t: CommandApiResult) {
                    // The delay is logged only after a successful send. Failures are forwarded
                    // without logging.
                    Log.d("Home Automation", "delay at " + delay)
                    onSuccess.invoke()
                }

                override fun onFailed(e: Throwable) {
                    onFailed.invoke(e)
                }
            })
        }, delay.toLong())
    }

    /**
     * Same as the overload above with a fixed delay of 100 passed to withDelay.
     */
    override fun commandBlind(home: APHome, blind: APBlind, commandNumber: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit) {
        commandBlind(home, blind, commandNumber, 100, onSuccess, onFailed)
    }

    override fun commandDimmer(unitId: String, dimmerId: String, commandNumber: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit) {
        var home = APHome().apply { id = getDedicatedUnitId(unitId) }
        var dimmer = APDimmer().apply { id = dimmerId }
        commandDimmer(home, dimmer, commandNumber, onSuccess, onFailed)
    }

    override fun commandDimmer(home: APHome, dimmer: APDimmer, commandNumber: Int, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit) {
        // The number is mapped to a level in tens. For example, 0 gives OFF, 5 gives DIMMER50 and
        // 9 gives DIMMER90. Both 1 and 2 give DIMMER20, and any other value, including negatives
        // and 10 or more, falls into else as DIMMER100.
        var dimmerCommand = when (commandNumber) {
            0 -> DimmerCommand.OFF
            1 -> DimmerCommand.DIMMER20
            2 -> DimmerCommand.DIMMER20
            3 -> DimmerCommand.DIMMER30
            4 -> DimmerCommand.DIMMER40
            5 -> DimmerCommand.DIMMER50
            6 -> DimmerCommand.DIMMER60
            7 -> DimmerCommand.DIMMER70
            8 -> DimmerCommand.DIMMER80
            9 -> DimmerCommand.DIMMER90
            else -> DimmerCommand.DIMMER100
        }

        // Sent at once: unlike commandLight and commandBlind, no withDelay wrapping is used.
        AppySDK.Automation.sendCommand(home, dimmer, dimmerCommand, object : AppySDK.CommandCallback {
            override fun onSuccess(t: CommandApiResult) {
                onSuccess.invoke()
            }

            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }
        })
    }

    /**
     * Scenes take no command number, and ACTIVATE is the only command ever sent.
     */
    override fun commandScene(home: APHome, scene: APScenario, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit) {
        AppySDK.Automation.sendCommand(home, scene, ScenarioCommand.ACTIVATE, object : AppySDK.CommandCallback {
            override fun onSuccess(t: CommandApiResult) {
                onSuccess.invoke()
            }

            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }
        })
    }

    /**
     * The caller's action object is passed unchanged, and the SDK's CommandApiResult is dropped on
     * success.
     */
    override fun commandRemoteControl(home: APHome, remoteControl: APRemoteControl, actionRemoteControl: APActionRemoteControl, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit) {
        AppySDK.Automation.sendCommand(home, remoteControl, actionRemoteControl, object : AppySDK.CommandCallback {
            override fun onSuccess(t: CommandApiResult) {
                onSuccess.invoke()
            }

            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }
        })
    }

    /**
     * Same as the overload above, plus a string param that is forwarded with the action. The
     * caller chooses the variant, and the param is not checked here.
     */
    override fun commandRemoteControl(home: APHome, remoteControl: APRemoteControl, actionRemoteControl: APActionRemoteControl, param: String, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit) {
        AppySDK.Automation.sendCommand(home, remoteControl, actionRemoteControl, param, object : AppySDK.CommandCallback {
            override fun onSuccess(t: CommandApiResult) {
                onSuccess.invoke()
            }

            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }
        })
    }

    /**
     * All settings travel in the APDaikinParameter object. Success reports no result data,
     * matching the other command methods.
     */
    override fun commandDaikin(home: APHome, device: APDaikin, param: APDaikinParameter, onSuccess: () -> Unit, onFailed: (Throwable) -> Unit) {
        AppySDK.Automation.sendCommand(home, device, param, object : AppySDK.CommandCallback {
            override fun onSuccess(t: CommandApiResult) {
                onSuccess.invoke()
            }

            override fun onFailed(e: Throwable) {
                onFailed.invoke(e)
            }
        })
    }
}
