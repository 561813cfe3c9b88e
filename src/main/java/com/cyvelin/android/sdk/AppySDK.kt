/*
 * Routes home, room, device-list, command and status requests from static entry points to a single
 * shared AppySDK instance. Each request goes one of two ways. Usually an injected interactor's
 * execute receives a BaseApiSubscriber that wraps the caller's callback, plus a form holding the
 * ids. Otherwise, for some device kinds in local mode, the request goes straight to
 * AutomationManager: the code decodes the host address, builds a message with CommandHelper and
 * maps the manager's listener events onto the same callback. The route is chosen per call by
 * isOverkizModel(), then isFibaroModel() where that check exists, then the shared localMode flag,
 * in that order. Call init(Application) before anything reaches instance(), because instance()
 * injects the singleton only on the call that creates it.
 */
package com.cyvelin.android.sdk

import android.app.Application

import com.cyvelin.android.automation.manager.AutomationManager
import com.cyvelin.android.automation.network.BTCStatusListener
import com.cyvelin.android.automation.network.TCPSocketHandler
import com.cyvelin.android.code.base.data.rest.result.AppyApiStatusResult
import com.cyvelin.android.code.base.domain.callback.BasicApiCallbackWithResult
import com.cyvelin.android.code.base.domain.subscriber.BaseApiSubscriber
import com.cyvelin.android.code.data.rest.error.APErrorFactory
import com.cyvelin.android.code.data.rest.error.APResourceNotFoundException
import com.cyvelin.android.code.dependency.component.AppySDKComponent
import com.cyvelin.android.code.dependency.component.DaggerAppySDKComponent
import com.cyvelin.android.code.dependency.module.AppySDKModule
import com.cyvelin.android.code.domain.model.command.ac.GetAirConditionersInteractor
import com.cyvelin.android.code.domain.model.command.ac.SendCommandAirConditionerForm
import com.cyvelin.android.code.domain.model.command.ac.SendCommandAirConditionerInteractor
import com.cyvelin.android.code.domain.model.command.blind.GetBlindsForm
import com.cyvelin.android.code.domain.model.command.blind.GetBlindsInteractor
import com.cyvelin.android.code.domain.model.command.blind.SendCommandBlindForm
import com.cyvelin.android.code.domain.model.command.blind.SendCommandBlindInteractor
import com.cyvelin.android.code.domain.model.command.coolautomation.GetCoolAutomationsInteractor
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationFanSpeedInteractor
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationInteractor
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationParamInteractor
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationTemperatureInteractor
import com.cyvelin.android.code.domain.model.command.daikin.GetDaikinsForm
import com.cyvelin.android.code.domain.model.command.daikin.GetDaikinsInteractor
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinFanDirectionForm
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinFanDirectionInteractor
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinFanSpeedForm
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinFanSpeedInteractor
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinOnOffForm
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinOnOffInteractor
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinOperationModeForm
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinOperationModeInteractor
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinTemperatureForm
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinTemperatureInteractor
import com.cyvelin.android.code.domain.model.command.dimmer.GetDimmersForm
import com.cyvelin.android.code.domain.model.command.dimmer.GetDimmersInteractor
import com.cyvelin.android.code.domain.model.command.dimmer.SendCommandDimmerForm
import com.cyvelin.android.code.domain.model.command.dimmer.SendCommandDimmerInteractor
import com.cyvelin.android.code.domain.model.command.fibaro.GetFibaroDeviceStatusForm
import com.cyvelin.android.code.domain.model.command.fibaro.GetFibaroDeviceStatusInteractor
import com.cyvelin.android.code.domain.model.command.fibaro.SendFibaroCommandInteractor
import com.cyvelin.android.code.domain.model.command.fibaro.SendFibaroDimmerCommandForm
import com.cyvelin.android.code.domain.model.command.fibaro.SendFibaroRemoteControlCommandForm
import com.cyvelin.android.code.domain.model.command.fibaro.SendFibaroScenarioCommandForm
import com.cyvelin.android.code.domain.model.command.fibaro.SendFibaroScenarioCommandInteractor
import com.cyvelin.android.code.domain.model.command.fibaro.SendFibaroSwitchCommandForm
import com.cyvelin.android.code.domain.model.command.light.GetLightsForm
import com.cyvelin.android.code.domain.model.command.light.GetLightsInteractor
import com.cyvelin.android.code.domain.model.command.light.SendCommandLightForm
import com.cyvelin.android.code.domain.model.command.light.SendCommandLightInteractor
import com.cyvelin.android.code.domain.model.command.outlet.GetOutletsInteractor
import com.cyvelin.android.code.domain.model.command.outlet.SendCommandOutletForm
import com.cyvelin.android.code.domain.model.command.outlet.SendCommandOutletInteractor
import com.cyvelin.android.code.domain.model.command.remotecontrol.GetRemoteControlsForm
import com.cyvelin.android.code.domain.model.command.remotecontrol.GetRemoteControlsInteractor
import com.cyvelin.android.code.domain.model.command.remotecontrol.SendCommandRemoteControlForm
import com.cyvelin.android.code.domain.model.command.remotecontrol.SendCommandRemoteControlInteractor
import com.cyvelin.android.code.domain.model.command.scenario.GetScenariosForm
import com.cyvelin.android.code.domain.model.command.scenario.GetScenariosInteractor
import com.cyvelin.android.code.domain.model.command.scenario.SendCommandScenarioForm
import com.cyvelin.android.code.domain.model.command.scenario.SendCommandScenarioInteractor
import com.cyvelin.android.code.domain.model.command.toggleswitch.GetToggleSwitchsForm
import com.cyvelin.android.code.domain.model.command.toggleswitch.GetToggleSwitchsInteractor
import com.cyvelin.android.code.domain.model.command.toggleswitch.SendCommandToggleSwitchForm
import com.cyvelin.android.code.domain.model.command.toggleswitch.SendCommandToggleSwitchInteractor
import com.cyvelin.android.code.domain.model.control.ControlForm
import com.cyvelin.android.code.domain.model.control.GetControlsInteractor
import com.cyvelin.android.code.domain.model.home.GetHomeInteractor
import com.cyvelin.android.code.domain.model.home.GetHomesInteractor
import com.cyvelin.android.code.domain.model.home.HomeForm
import com.cyvelin.android.code.domain.model.home.HomesForm
import com.cyvelin.android.code.domain.model.room.GetRoomInteractor
import com.cyvelin.android.code.domain.model.room.GetRoomsInteractor
import com.cyvelin.android.code.domain.model.room.RoomForm
import com.cyvelin.android.code.domain.model.room.RoomsForm
import com.cyvelin.android.code.domain.model.status.blind.GetStatusBlindForm
import com.cyvelin.android.code.domain.model.status.blind.GetStatusBlindInteractor
import com.cyvelin.android.code.domain.model.status.daikin.GetStatusDaikinForm
import com.cyvelin.android.code.domain.model.status.daikin.GetStatusDaikinInteractor
import com.cyvelin.android.code.domain.model.status.dimmer.GetStatusDimmerForm
import com.cyvelin.android.code.domain.model.status.dimmer.GetStatusDimmerInteractor
import com.cyvelin.android.code.domain.model.status.light.GetStatusLightForm
import com.cyvelin.android.code.domain.model.status.light.GetStatusLightInteractor
import com.cyvelin.android.code.domain.model.status.toggleswitch.GetStatusToggleSwitchForm
import com.cyvelin.android.code.domain.model.status.toggleswitch.GetStatusToggleSwitchInteractor
import com.cyvelin.android.code.helpers.CommandHelper
import com.cyvelin.android.code.helpers.HashIDHelper
import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.control.CommandApiResult
import com.cyvelin.android.sdk.control.ControlsApiResult
import com.cyvelin.android.sdk.control.ac.APAirConditioner
import com.cyvelin.android.sdk.control.ac.AirConditionerCommand
import com.cyvelin.android.sdk.control.blind.APBlind
import com.cyvelin.android.sdk.control.blind.BlindCommand
import com.cyvelin.android.sdk.control.daikin.APDaikin
import com.cyvelin.android.sdk.control.daikin.APDaikinParameter
import com.cyvelin.android.sdk.control.daikin.DaikinFanDirectionCommand
import com.cyvelin.android.sdk.control.daikin.DaikinFanSpeedCommand
import com.cyvelin.android.sdk.control.daikin.DaikinOnOffCommand
import com.cyvelin.android.sdk.control.daikin.DaikinOperationModeCommand
import com.cyvelin.android.sdk.control.daikin.DaikinTemperatureCommand
import com.cyvelin.android.sdk.control.dimmer.APDimmer
import com.cyvelin.android.sdk.control.dimmer.DimmerCommand
import com.cyvelin.android.sdk.control.light.APLight
import com.cyvelin.android.sdk.control.light.LightCommand
import com.cyvelin.android.sdk.control.outlet.APOutlet
import com.cyvelin.android.sdk.control.outlet.OutletCommand
import com.cyvelin.android.sdk.control.remotecontrol.APActionRemoteControl
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.cyvelin.android.sdk.control.scenario.APScenario
import com.cyvelin.android.sdk.control.scenario.ScenarioCommand
import com.cyvelin.android.sdk.control.toggleswitch.APToggleSwitch
import com.cyvelin.android.sdk.control.toggleswitch.ToggleSwitchCommand
import com.cyvelin.android.sdk.home.APHome
import com.cyvelin.android.sdk.home.HomeApiResult
import com.cyvelin.android.sdk.home.HomesApiResult
import com.cyvelin.android.sdk.room.APRoom
import com.cyvelin.android.sdk.room.RoomApiResult
import com.cyvelin.android.sdk.room.RoomsApiResult
import com.cyvelin.android.sdk.status.blind.APStatusBlind
import com.cyvelin.android.sdk.status.blind.StatusBlindApiResult
import com.cyvelin.android.sdk.status.daikin.StatusDaikinApiResult
import com.cyvelin.android.sdk.status.dimmer.APStatusDimmer
import com.cyvelin.android.sdk.status.dimmer.StatusDimmerApiResult
import com.cyvelin.android.sdk.status.light.APStatusLight
import com.cyvelin.android.sdk.status.light.StatusLightApiResult
import com.cyvelin.android.sdk.status.toggleswitch.APStatusToggleSwitch
import com.cyvelin.android.sdk.status.toggleswitch.StatusToggleSwitchApiResult
import com.google.gson.JsonObject

import javax.inject.Inject

import kotlin.jvm.JvmStatic

/**
 * Holds the injected interactors and the settings written by the static setters. Callers never
 * hold this object directly: every companion and Automation method reaches it through instance(),
 * so all callers share one set of fields.
 */
class AppySDK {

    @Inject
    internal lateinit var mGetAirConditionersInteractor: GetAirConditionersInteractor
    @Inject
    internal lateinit var mGetBlindsInteractor: GetBlindsInteractor
    @Inject
    internal lateinit var mGetControlsInteractor: GetControlsInteractor
    @Inject
    internal lateinit var mGetCoolAutomationsInteractor: GetCoolAutomationsInteractor
    /**
     * Provided for the Daikin list request; the matching command interactors follow further down
     * and are chosen by the runtime type of the parameter, not by a model check.
     */
    @Inject
    internal lateinit var mGetDaikinsInteractor: GetDaikinsInteractor
    @Inject
    internal lateinit var mGetDimmersInteractor: GetDimmersInteractor
    @Inject
    internal lateinit var mGetHomeInteractor: GetHomeInteractor
    @Inject
    internal lateinit var mGetHomesInteractor: GetHomesInteractor
    @Inject
    internal lateinit var mGetLightsInteractor: GetLightsInteractor
    @Inject
    internal lateinit var mGetOutletsInteractor: GetOutletsInteractor
    @Inject
    internal lateinit var mGetRemoteControlsInteractor: GetRemoteControlsInteractor
    @Inject
    internal lateinit var mGetRoomInteractor: GetRoomInteractor
    @Inject
    internal lateinit var mGetRoomsInteractor: GetRoomsInteractor
    @Inject
    internal lateinit var mGetScenariosInteractor: GetScenariosInteractor
    @Inject
    internal lateinit var mGetStatusBlindInteractor: GetStatusBlindInteractor
    @Inject
    internal lateinit var mGetStatusDaikinInteractor: GetStatusDaikinInteractor
    @Inject
    internal lateinit var mGetStatusDimmerInteractor: GetStatusDimmerInteractor
    @Inject
    internal lateinit var mGetStatusLightInteractor: GetStatusLightInteractor
    @Inject
    internal lateinit var mGetStatusToggleSwitchInteractor: GetStatusToggleSwitchInteractor
    @Inject
    internal lateinit var mGetToggleSwitchsInteractor: GetToggleSwitchsInteractor
    /**
     * The send interactors below serve both the isOverkizModel() branch and the non-local fallback
     * of the same device kind, so both routes build the same form from apHome.id and the device
     * id.
     */
    @Inject
    internal lateinit var mSendCommandAirConditionerInteractor: SendCommandAirConditionerInteractor
    @Inject
    internal lateinit var mSendCommandBlindInteractor: SendCommandBlindInteractor
    @Inject
    internal lateinit var mSendCommandCoolAutomationFanSpeedInteractor: SendCommandCoolAutomationFanSpeedInteractor
    @Inject
    internal lateinit var mSendCommandCoolAutomationInteractor: SendCommandCoolAutomationInteractor
    @Inject
    internal lateinit var mSendCommandCoolAutomationParamInteractor: SendCommandCoolAutomationParamInteractor
    @Inject
    internal lateinit var mSendCommandCoolAutomationTemperatureInteractor: SendCommandCoolAutomationTemperatureInteractor
    @Inject
    internal lateinit var mSendCommandDaikinFanDirectionInteractor: SendCommandDaikinFanDirectionInteractor
    @Inject
    internal lateinit var mSendCommandDaikinFanSpeedInteractor: SendCommandDaikinFanSpeedInteractor
    @Inject
    internal lateinit var mSendCommandDaikinOnOffInteractor: SendCommandDaikinOnOffInteractor
    @Inject
    internal lateinit var mSendCommandDaikinOperationModeInteractor: SendCommandDaikinOperationModeInteractor
    @Inject
    internal lateinit var mSendCommandDaikinTemperatureInteractor: SendCommandDaikinTemperatureInteractor
    @Inject
    internal lateinit var mSendCommandDimmerInteractor: SendCommandDimmerInteractor
    @Inject
    internal lateinit var mSendCommandLightInteractor: SendCommandLightInteractor
    @Inject
    internal lateinit var mSendCommandOutletInteractor: SendCommandOutletInteractor
    /**
     * Used both by the deprecated string-command overload and by the isOverkizModel() branch of
     * the action-based overload; both pass a plain string as the command.
     */
    @Inject
    internal lateinit var mSendCommandRemoteControlsInteractor: SendCommandRemoteControlInteractor
    @Inject
    internal lateinit var mSendCommandScenarioInteractor: SendCommandScenarioInteractor
    @Inject
    internal lateinit var mSendCommandToggleSwitchsInteractor: SendCommandToggleSwitchInteractor

    /**
     * Serves the isFibaroModel() branch of getStatusDimmer and getStatusToggleSwitch. Its form
     * takes the whole device object, so no home id is read on that route.
     */
    @Inject
    internal lateinit var mGetFibaroDeviceStatusInteractor: GetFibaroDeviceStatusInteractor

    /**
     * Shared by the isFibaroModel() branches for dimmers, remote controls and toggle switches. The
     * form class chosen in each branch tells the interactor which device kind it is handling.
     */
    @Inject
    internal lateinit var mSendFibaroCommandInteractor: SendFibaroCommandInteractor

    /**
     * Used only by the isFibaroModel() branch of the scenario sendCommand; its form takes the
     * APScenario and the ScenarioCommand without any home id.
     */
    @Inject
    internal lateinit var mSendFibaroScenarioCommandInteractor: SendFibaroScenarioCommandInteractor

    /**
     * Written by initialize(apiKey); no code in this class reads it back.
     */
    var apiKey: String? = null
    @JvmField
    var appKey: String? = null
    /**
     * pin and unit are written through Automation.setPin and Automation.setUnit and are not read
     * anywhere in this class.
     */
    var pin: String? = null
    var unit: String? = null
    @JvmField
    var isProduction: Boolean = false
    /**
     * Read fresh by each command and status method at the moment of the call, and only after the
     * isOverkizModel() and isFibaroModel() checks have been passed. Toggling it changes the route
     * of later calls only, never of requests already running.
     */
    var localMode: Boolean = false


    /**
     * Turns the device's encoded host address into the string passed to AutomationManager. It
     * throws a plain Exception if either hostAddress or circuitAddress is null, but the returned
     * string comes from hostAddress alone. Every caller sits inside a try block, so these throws
     * reach the caller's callback through onFailed rather than escaping.
     */
    private fun getAddress(apControl: APControl): String {
        if (apControl.hostAddress == null) {
            throw Exception("Host address is not found")
        } else if (apControl.circuitAddress == null) {
            throw Exception("Circuit address is not found")
        } else {
            // The decoded result must hold at least four elements. Fewer makes the indexing below
            // throw IndexOutOfBoundsException, which the caller's catch also forwards to onFailed.
            // Elements after the fourth are ignored.
            val ls = HashIDHelper.decode(apControl.hostAddress!!)
            // Joins the first four decoded values with dots; for example, a decoded list of 10, 0,
            // 0, 7 gives the string 10.0.0.7.
            return "${ls[0]}.${ls[1]}.${ls[2]}.${ls[3]}"
        }
    }


    /**
     * Holds the process-wide component and instance. Both start as null and are set only by init
     * and by instance() respectively.
     */
    companion object {

        /**
         * Stays null until init runs. While it is null, instance() creates the singleton without
         * injecting it.
         */
        private var appySDKComponent: AppySDKComponent? = null

        /**
         * Public and mutable, so outside code can replace or clear it. Setting it to null makes
         * the next instance() call build and, if a component exists, inject a fresh object that
         * has lost the earlier apiKey, appKey, pin, unit and flags.
         */
        var appySDK: AppySDK? = null

        /**
         * Lazily creates the singleton and injects it only in that same call. For example, calling
         * initialize("k") before init creates an uninjected instance. A later init builds the
         * component but never injects the cached instance, so the first Automation request then
         * throws UninitializedPropertyAccessException.
         */
        internal fun instance(): AppySDK {
            if (appySDK == null) {
                appySDK = AppySDK()
                // Only skips injection when the component is missing; it does not retry on later
                // calls. This is why init has to come first.
                if (appySDKComponent != null) {
                    appySDKComponent!!.inject(appySDK!!)
                }
            }
            // Non-null here because the branch above assigned it, unless another caller cleared
            // appySDK in between.
            return appySDK!!
        }

        /**
         * Builds the Dagger component from the Application but does not create or inject the
         * singleton itself; injection waits for the first instance() call. Calling it again
         * replaces the component, but an instance that was already injected keeps its old
         * interactors.
         */
        @JvmStatic
        fun init(application: Application) {
            appySDKComponent =
                DaggerAppySDKComponent.builder().appySDKModule(AppySDKModule(application)).build()

        }

        /**
         * Creates the singleton as a side effect if none exists yet, so calling it before init
         * leaves that instance permanently uninjected.
         */
        @JvmStatic
        fun initialize(apiKey: String) {
            instance().apiKey = apiKey
        }

        /**
         * Like initialize, this goes through instance() and so is subject to the same ordering
         * rule relative to init.
         */
        @JvmStatic
        fun setProduction(isProduction: Boolean) {
            instance().isProduction = isProduction
        }

        /**
         * Same creation side effect as the other setters. It stores the key on the shared instance
         * without any check on its content.
         */
        @JvmStatic
        fun setAppKey(appKey: String) {
            instance().appKey = appKey
        }
    }

    /**
     * Each interface below only fixes the result type of BasicApiCallbackWithResult, so callers,
     * Java ones included, can implement one named type. BaseApiSubscriber receives these instances
     * and the local paths call onSuccess and onFailed on them directly.
     */
    interface GenericCallback :
        BasicApiCallbackWithResult<JsonObject>

    interface HomeCallback :
        BasicApiCallbackWithResult<HomeApiResult>

    interface HomesCallback :
        BasicApiCallbackWithResult<HomesApiResult>

    interface ControlsCallback :
        BasicApiCallbackWithResult<ControlsApiResult>

    interface RoomCallback :
        BasicApiCallbackWithResult<RoomApiResult>

    interface RoomsCallback :
        BasicApiCallbackWithResult<RoomsApiResult>

    /**
     * Shared by every sendCommand overload. On the local path, success carries an empty
     * CommandApiResult with no status or data set.
     */
    interface CommandCallback :
        BasicApiCallbackWithResult<CommandApiResult>

    /**
     * Status callbacks differ in result shape on the local path: blind and light results carry a
     * one-element list, while dimmer and toggle-switch results carry a single object.
     */
    interface StatusBlindCallback : BasicApiCallbackWithResult<StatusBlindApiResult>

    interface StatusDaikinCallback : BasicApiCallbackWithResult<StatusDaikinApiResult>

    interface StatusDimmerCallback : BasicApiCallbackWithResult<StatusDimmerApiResult>

    interface StatusLightCallback : BasicApiCallbackWithResult<StatusLightApiResult>

    interface StatusToggleSwitchCallback :
        BasicApiCallbackWithResult<StatusToggleSwitchApiResult>

    object Automation {

        /**
         * Stores the PIN on the shared instance; no method in this class reads it.
         */
        @JvmStatic
        fun setPin(pin: String) {
            instance().pin = pin
        }

        @JvmStatic
        fun setUnit(unit: String) {
            instance().unit = unit
        }

        /**
         * Affects only devices that fail the isOverkizModel() check and, where one exists, the
         * isFibaroModel() check. getStatusDaikin, the Daikin command overload and both
         * remote-control overloads never read it.
         */
        @JvmStatic
        fun setLocalMode(localMode: Boolean) {
            instance().localMode = localMode
        }

        /**
         * apHome.id!! throws NullPointerException on the caller's thread before execute runs, so a
         * missing id never reaches homeCallback. The same holds for every id dereferenced with !!
         * in the methods below.
         */
        @JvmStatic
        fun getHome(apHome: APHome, homeCallback: HomeCallback) {
            instance().mGetHomeInteractor.execute(
                BaseApiSubscriber(homeCallback),
                HomeForm(apHome.id!!)
            )
        }

        /**
         * The only request with no ids in its form, so it cannot fail on a null id before execute.
         */
        @JvmStatic
        fun getHomes(homesCallback: HomesCallback) {
            instance().mGetHomesInteractor.execute(
                BaseApiSubscriber(homesCallback),
                HomesForm()
            )
        }

        /**
         * Fetches every control of the home; the typed list requests below also report through
         * ControlsCallback, so they all arrive as a ControlsApiResult.
         */
        @JvmStatic
        fun getControls(apHome: APHome, controlsCallback: ControlsCallback) {
            instance().mGetControlsInteractor.execute(
                BaseApiSubscriber(controlsCallback),
                ControlForm(apHome.id!!)
            )
        }

        /**
         * Both the home id and the room id are forced non-null, with the home id evaluated first.
         */
        @JvmStatic
        fun getRoom(apHome: APHome, apRoom: APRoom, roomCallback: RoomCallback) {
            instance().mGetRoomInteractor.execute(
                BaseApiSubscriber(roomCallback),
                RoomForm(apHome.id!!, apRoom.id!!)
            )
        }

        @JvmStatic
        fun getRooms(apHome: APHome, roomsCallback: RoomsCallback) {
            instance().mGetRoomsInteractor.execute(
                BaseApiSubscriber(roomsCallback),
                RoomsForm(apHome.id!!)
            )
        }

        /**
         * Each typed list request below has the same shape: one interactor and one form carrying
         * only the home id, with no model check and no local route.
         */
        @JvmStatic
        fun getBlinds(apHome: APHome, controlsCallback: ControlsCallback) {
            instance().mGetBlindsInteractor.execute(
                BaseApiSubscriber(controlsCallback),
                GetBlindsForm(apHome.id!!)
            )
        }

        @JvmStatic
        fun getDaikins(apHome: APHome, controlsCallback: ControlsCallback) {
            instance().mGetDaikinsInteractor.execute(
                BaseApiSubscriber(controlsCallback),
                GetDaikinsForm(apHome.id!!)
            )
        }

        @JvmStatic
        fun getDimmers(apHome: APHome, controlsCallback: ControlsCallback) {
            instance().mGetDimmersInteractor.execute(
                BaseApiSubscriber(controlsCallback),
                GetDimmersForm(apHome.id!!)
            )
        }

        @JvmStatic
        fun getLights(apHome: APHome, controlsCallback: ControlsCallback) {
            instance().mGetLightsInteractor.execute(
                BaseApiSubscriber(controlsCallback),
                GetLightsForm(apHome.id!!)
            )
        }

        @JvmStatic
        fun getRemoteControls(apHome: APHome, controlsCallback: ControlsCallback) {
            instance().mGetRemoteControlsInteractor.execute(
                BaseApiSubscriber(controlsCallback),
                GetRemoteControlsForm(apHome.id!!)
            )
        }

        @JvmStatic
        fun getScenarios(apHome: APHome, controlsCallback: ControlsCallback) {
            instance().mGetScenariosInteractor.execute(
                BaseApiSubscriber(controlsCallback),
                GetScenariosForm(apHome.id!!)
            )
        }

        @JvmStatic
        fun getToggleSwitches(apHome: APHome, controlsCallback: ControlsCallback) {
            instance().mGetToggleSwitchsInteractor.execute(
                BaseApiSubscriber(controlsCallback),
                GetToggleSwitchsForm(apHome.id!!)
            )
        }

        /**
         * Chooses one of three routes. An isOverkizModel() device always goes to the interactor.
         * Any other device goes to AutomationManager if localMode is set, and otherwise to the
         * same interactor with the same form.
         */
        @JvmStatic
        fun sendCommand(
            apHome: APHome,
            apAirConditioner: APAirConditioner,
            command: AirConditionerCommand,
            commandCallback: CommandCallback
        ) {
            // Checked before localMode, so local mode never applies to an isOverkizModel() device.
            if (apAirConditioner.isOverkizModel()) {
                instance().mSendCommandAirConditionerInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandAirConditionerForm(
                            apHome.id!!,
                            apAirConditioner.id!!,
                            command
                        )
                    )
            } else {
                // Read at call time; see localMode for which devices it affects.
                if (instance().localMode) {
                    // The try covers the address lookup, message building and the send call
                    // itself. It does not cover the listener methods, which run later when
                    // AutomationManager calls them.
                    try {
                        val address = instance().getAddress(apAirConditioner)
                        // The right-hand command still means the AirConditionerCommand parameter,
                        // because the new val is not in scope until after its own initializer.
                        // From here on, command is the message string.
                        val command = CommandHelper.getCommandMessage(apAirConditioner, command)
                        // If AutomationManager.instance returns null, nothing is sent and the
                        // callback is never called.
                        AutomationManager.instance?.sendBTCCommand(
                            address,
                            command,
                            object : AutomationManager.ReceiveBTCCommandResponseListener {
                                // The response text is ignored. This command reports its outcome
                                // only through SendBTCCommandListener, so the reply's content
                                // never reaches commandCallback.
                                override fun onReceived(
                                    handler: TCPSocketHandler,
                                    command: String,
                                    response: String
                                ) {

                                }
                            },
                            object : AutomationManager.SendBTCCommandListener {
                                // This is where the local path reports completion. A true flag
                                // yields an empty CommandApiResult; a false flag yields a
                                // RuntimeException with no message.
                                override fun onSubmitted(handler: TCPSocketHandler, success: Boolean) {
                                    if (success) {
                                        commandCallback.onSuccess(CommandApiResult())
                                    } else {
                                        commandCallback.onFailed(RuntimeException())
                                    }

                                }

                                // Receives a numeric error from AutomationManager.
                                // APErrorFactory.create maps it to the exception handed to the
                                // caller.
                                override fun onFailed(
                                    handler: TCPSocketHandler,
                                    errorCode: Int
                                ) {
                                    commandCallback.onFailed(APErrorFactory.create(errorCode))
                                }
                            }
                        )
                    } catch (e: Exception) {
                        // Catches the Exception from getAddress, including a failed decode, and
                        // anything thrown while building or sending the message, so local setup
                        // failures reach the callback instead of the caller.
                        commandCallback.onFailed(e)
                    }
                } else {
                    // Non-local fallback. It builds exactly the form used by the isOverkizModel()
                    // branch, so only the local route differs between model kinds.
                    instance().mSendCommandAirConditionerInteractor
                        .execute(
                            BaseApiSubscriber(commandCallback),
                            SendCommandAirConditionerForm(
                                apHome.id!!,
                                apAirConditioner.id!!,
                                command
                            )
                        )
                }
            }

        }

        /**
         * Same three routes and same callback mapping as the air-conditioner overload, with the
         * blind's own interactor, form and CommandHelper message.
         */
        @JvmStatic
        fun sendCommand(
            apHome: APHome,
            apBlind: APBlind,
            command: BlindCommand,
            commandCallback: CommandCallback
        ) {
            if (apBlind.isOverkizModel()) {
                instance().mSendCommandBlindInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandBlindForm(
                            apHome.id!!,
                            apBlind.id!!,
                            command
                        )
                    )
            } else {
                if (instance().localMode) {

                    try {
                        val address = instance().getAddress(apBlind)
                        // The shadowing val again turns the BlindCommand parameter into the
                        // message string for the rest of the block.
                        val command = CommandHelper.getCommandMessage(apBlind, command)
                        // A null AutomationManager.instance here also skips the send silently,
                        // leaving commandCallback uncalled.
                        AutomationManager.instance?.sendBTCCommand(
                            address,
                            command,
                            object : AutomationManager.ReceiveBTCCommandResponseListener {
                                // Ignored as in the other overloads; the outcome comes only from
                                // onSubmitted or onFailed below.
                                override fun onReceived(
                                    handler: TCPSocketHandler,
                                    command: String,
                                    response: String
                                ) {

                                }
                            },
                            object : AutomationManager.SendBTCCommandListener {
                                // A false success flag becomes a bare RuntimeException, so callers
                                // cannot tell the reason from the exception alone.
                                override fun onSubmitted(handler: TCPSocketHandler, success: Boolean) {
                                    if (success) {
                                        commandCallback.onSuccess(CommandApiResult())
                                    } else {
                                        commandCallback.onFailed(RuntimeException())
                                    }

                                }

                                override fun onFailed(
                                    handler: TCPSocketHandler,
                                    errorCode: Int
                                ) {
                                    commandCallback.onFailed(APErrorFactory.create(errorCode))
                                }
                            }
                        )

                    } catch (e: Exception) {
                        // Also catches a null hostAddress or circuitAddress reported by
                        // getAddress.
                        commandCallback.onFailed(e)
                    }
                } else {
                    // Uses the same form as the isOverkizModel() branch above.
                    instance().mSendCommandBlindInteractor
                        .execute(
                            BaseApiSubscriber(commandCallback),
                            SendCommandBlindForm(
                                apHome.id!!,
                                apBlind.id!!,
                                command
                            )
                        )
                }
            }

        }

        /**
         * Chooses the interactor by the runtime type of parameter, with no model check and no
         * local route. Kotlin's smart cast passes parameter to each form as its specific command
         * type. If parameter matches none of the five types, nothing is executed and
         * commandCallback is never called.
         */
        @JvmStatic
        fun sendCommand(
            apHome: APHome,
            apDaikin: APDaikin,
            parameter: APDaikinParameter,
            commandCallback: CommandCallback
        ) {
            // The checks run in this order, so a parameter that implements more than one of these
            // types goes to the first matching interactor.
            if (parameter is DaikinFanDirectionCommand) {
                instance().mSendCommandDaikinFanDirectionInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandDaikinFanDirectionForm(
                            apHome.id!!,
                            apDaikin.id!!,
                            parameter
                        )
                    )
            } else if (parameter is DaikinFanSpeedCommand) {
                instance().mSendCommandDaikinFanSpeedInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandDaikinFanSpeedForm(
                            apHome.id!!,
                            apDaikin.id!!,
                            parameter
                        )
                    )
            } else if (parameter is DaikinOnOffCommand) {
                instance().mSendCommandDaikinOnOffInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandDaikinOnOffForm(
                            apHome.id!!,
                            apDaikin.id!!,
                            parameter
                        )
                    )
            } else if (parameter is DaikinOperationModeCommand) {
                instance().mSendCommandDaikinOperationModeInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandDaikinOperationModeForm(
                            apHome.id!!,
                            apDaikin.id!!,
                            parameter
                        )
                    )
            } else if (parameter is DaikinTemperatureCommand) {
                instance().mSendCommandDaikinTemperatureInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandDaikinTemperatureForm(
                            apHome.id!!,
                            apDaikin.id!!,
                            parameter
                        )
                    )
            }

        }

        /**
         * Has three remote routes before the local one: isOverkizModel() goes to the dimmer
         * interactor, isFibaroModel() goes to the shared Fibaro command interactor, and every
         * other dimmer follows the localMode rule.
         */
        @JvmStatic
        fun sendCommand(
            apHome: APHome,
            apDimmer: APDimmer,
            command: DimmerCommand,
            commandCallback: CommandCallback
        ) {
            // Tested before isFibaroModel(), so a device for which both checks return true takes
            // the dimmer interactor.
            if (apDimmer.isOverkizModel()) {
                instance().mSendCommandDimmerInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandDimmerForm(
                            apHome.id!!,
                            apDimmer.id!!,
                            command
                        )
                    )
            } else if (apDimmer.isFibaroModel()) {
                // The Fibaro form takes the whole APDimmer and the command but no home id, so a
                // null apHome.id does not throw on this branch.
                instance().mSendFibaroCommandInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendFibaroDimmerCommandForm(
                            apDimmer,
                            command
                        )
                    )
            } else {

                // Reached only by dimmers that failed both model checks.
                if (instance().localMode) {
                    try {
                        val address = instance().getAddress(apDimmer)
                        // Builds the message from the dimmer and the DimmerCommand parameter, then
                        // shadows the parameter name with the result.
                        val command = CommandHelper.getCommandMessage(apDimmer, command)
                        AutomationManager.instance?.sendBTCCommand(
                            address,
                            command,
                            object : AutomationManager.ReceiveBTCCommandResponseListener {
                                override fun onReceived(
                                    handler: TCPSocketHandler,
                                    command: String,
                                    response: String
                                ) {

                                }
                            },
                            object : AutomationManager.SendBTCCommandListener {
                                // Same mapping as the other local sends: success gives an empty
                                // result, a false flag gives a bare RuntimeException.
                                override fun onSubmitted(handler: TCPSocketHandler, success: Boolean) {
                                    if (success) {
                                        commandCallback.onSuccess(CommandApiResult())
                                    } else {
                                        commandCallback.onFailed(RuntimeException())
                                    }

                                }

                                override fun onFailed(
                                    handler: TCPSocketHandler,
                                    errorCode: Int
                                ) {
                                    commandCallback.onFailed(APErrorFactory.create(errorCode))
                                }
                            }
                        )
                    } catch (e: Exception) {
                        // Exceptions thrown synchronously by getAddress, CommandHelper or
                        // sendBTCCommand all end here.
                        commandCallback.onFailed(e)
                    }
                } else {

                    // Non-local fallback with the same form as the isOverkizModel() branch; the
                    // Fibaro route has no equivalent fallback here.
                    instance().mSendCommandDimmerInteractor
                        .execute(
                            BaseApiSubscriber(commandCallback),
                            SendCommandDimmerForm(
                                apHome.id!!,
                                apDimmer.id!!,
                                command
                            )
                        )
                }

            }

        }

        /**
         * Same structure as the air-conditioner overload: isOverkizModel() goes to the interactor,
         * then localMode picks between AutomationManager and the same interactor.
         */
        @JvmStatic
        fun sendCommand(
            apHome: APHome,
            apLight: APLight,
            command: LightCommand,
            commandCallback: CommandCallback
        ) {
            if (apLight.isOverkizModel()) {
                instance().mSendCommandLightInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandLightForm(
                            apHome.id!!,
                            apLight.id!!,
                            command
                        )
                    )
            } else {
                if (instance().localMode) {
                    try {
                        val address = instance().getAddress(apLight)
                        // Builds the local message from the light and the LightCommand parameter
                        // before the name is shadowed.
                        val command = CommandHelper.getCommandMessage(apLight, command)
                        AutomationManager.instance?.sendBTCCommand(
                            address,
                            command,
                            object : AutomationManager.ReceiveBTCCommandResponseListener {
                                // The reply from the light is discarded; only submission success
                                // or failure is reported.
                                override fun onReceived(
                                    handler: TCPSocketHandler,
                                    command: String,
                                    response: String
                                ) {

                                }
                            },
                            object : AutomationManager.SendBTCCommandListener {
                                // The empty CommandApiResult carries no status, unlike the status
                                // results built on the local status paths.
                                override fun onSubmitted(handler: TCPSocketHandler, success: Boolean) {
                                    if (success) {
                                        commandCallback.onSuccess(CommandApiResult())
                                    } else {
                                        commandCallback.onFailed(RuntimeException())
                                    }

                                }

                                override fun onFailed(
                                    handler: TCPSocketHandler,
                                    errorCode: Int
                                ) {
                                    commandCallback.onFailed(APErrorFactory.create(errorCode))
                                }
                            }
                        )
                    } catch (e: Exception) {
                        // Local setup errors reach statusless callers only here, not as thrown
                        // exceptions.
                        commandCallback.onFailed(e)
                    }
                } else {
                    // Also reached when localMode is false, for any model kind, because the first
                    // branch already covered isOverkizModel() devices.
                    instance().mSendCommandLightInteractor
                        .execute(
                            BaseApiSubscriber(commandCallback),
                            SendCommandLightForm(
                                apHome.id!!,
                                apLight.id!!,
                                command
                            )
                        )
                }
            }
        }

        /**
         * Same routing as lights, with the outlet interactor and form.
         */
        @JvmStatic
        fun sendCommand(
            apHome: APHome,
            apOutlet: APOutlet,
            command: OutletCommand,
            commandCallback: CommandCallback
        ) {
            if (apOutlet.isOverkizModel()) {
                instance().mSendCommandOutletInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandOutletForm(
                            apHome.id!!,
                            apOutlet.id!!,
                            command
                        )
                    )
            } else {
                if (instance().localMode) {
                    try {
                        val address = instance().getAddress(apOutlet)
                        // The OutletCommand parameter goes into the message here and is then
                        // shadowed by the message string.
                        val command = CommandHelper.getCommandMessage(apOutlet, command)
                        AutomationManager.instance?.sendBTCCommand(
                            address,
                            command,
                            object : AutomationManager.ReceiveBTCCommandResponseListener {
                                override fun onReceived(
                                    handler: TCPSocketHandler,
                                    command: String,
                                    response: String
                                ) {

                                }
                            },
                            object : AutomationManager.SendBTCCommandListener {
                                // Completion mapping as in the other local sends.
                                override fun onSubmitted(handler: TCPSocketHandler, success: Boolean) {
                                    if (success) {
                                        commandCallback.onSuccess(CommandApiResult())
                                    } else {
                                        commandCallback.onFailed(RuntimeException())
                                    }

                                }

                                override fun onFailed(
                                    handler: TCPSocketHandler,
                                    errorCode: Int
                                ) {
                                    // The error code passes unchanged to APErrorFactory.create.
                                    commandCallback.onFailed(APErrorFactory.create(errorCode))
                                }
                            }
                        )
                    } catch (e: Exception) {
                        // Any failure before the listener is registered is reported here.
                        commandCallback.onFailed(e)
                    }
                } else {
                    // Same form as the isOverkizModel() branch, built from the home id and outlet
                    // id.
                    instance().mSendCommandOutletInteractor
                        .execute(
                            BaseApiSubscriber(commandCallback),
                            SendCommandOutletForm(
                                apHome.id!!,
                                apOutlet.id!!,
                                command
                            )
                        )
                }
            }
        }

        /**
         * Sends the raw string through the remote-control interactor for every model kind, with no
         * isFibaroModel() route and no local route.
         */
        @Deprecated("This method will be deprecate soon, please switch to sendCommand(APHome, APRemoteControl, APActionRemoteControl, CommandCallback)")
        @JvmStatic
        fun sendCommand(
            apHome: APHome,
            apRemoteControl: APRemoteControl,
            command: String,
            commandCallback: CommandCallback
        ) {
            instance().mSendCommandRemoteControlsInteractor
                .execute(
                    BaseApiSubscriber(commandCallback),
                    SendCommandRemoteControlForm(
                        apHome.id!!,
                        apRemoteControl.id!!,
                        command
                    )
                )
        }

        /**
         * Delegates to the five-argument overload with a null parameter. Overload resolution picks
         * that method because of the extra String? argument.
         */
        @JvmStatic
        fun sendCommand(
            apHome: APHome,
            apRemoteControl: APRemoteControl,
            action: APActionRemoteControl,
            commandCallback: CommandCallback
        ) {
            sendCommand(apHome, apRemoteControl, action, null, commandCallback)
        }

        /**
         * Has no local route. Any device that fails both model checks gets
         * APResourceNotFoundException through the callback, whatever localMode is set to.
         */
        @JvmStatic
        fun sendCommand(
            apHome: APHome,
            apRemoteControl: APRemoteControl,
            action: APActionRemoteControl,
            parameter: String?,
            commandCallback: CommandCallback
        ) {
            // parameter is not used on this branch; only the action string goes into the form.
            if (apRemoteControl.isOverkizModel()) {
                instance().mSendCommandRemoteControlsInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandRemoteControlForm(
                            apHome.id!!,
                            apRemoteControl.id!!,
                            action.action!!
                        )
                    )
            } else if (apRemoteControl.isFibaroModel()) {
                // Only this branch forwards parameter, which may be null when the call came from
                // the four-argument overload.
                instance().mSendFibaroCommandInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendFibaroRemoteControlCommandForm(
                            apRemoteControl,
                            action,
                            parameter
                        )
                    )
            }else{
                // Reported through the callback rather than thrown, so the caller's code path
                // stays the same for this failure.
                commandCallback.onFailed(APResourceNotFoundException())
            }
        }


        /**
         * Adds an isFibaroModel() route between the isOverkizModel() check and the localMode rule.
         * Only the remote routes carry the ScenarioCommand.
         */
        @JvmStatic
        fun sendCommand(
            apHome: APHome,
            apScenario: APScenario,
            command: ScenarioCommand,
            commandCallback: CommandCallback
        ) {
            if (apScenario.isOverkizModel()) {
                instance().mSendCommandScenarioInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandScenarioForm(
                            apHome.id!!,
                            apScenario.id!!,
                            command
                        )
                    )
            } else if (apScenario.isFibaroModel()) {
                // The Fibaro scenario form takes the scenario and command without a home id.
                instance().mSendFibaroScenarioCommandInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendFibaroScenarioCommandForm(
                            apScenario,
                            command
                        )
                    )
            } else {
                if (instance().localMode) {
                    try {
                        val address = instance().getAddress(apScenario)
                        // The message is built from apScenario alone, so the ScenarioCommand
                        // argument has no effect on what the local route sends. The new val then
                        // shadows the parameter name.
                        val command = CommandHelper.getCommandMessage(apScenario)
                        AutomationManager.instance?.sendBTCCommand(
                            address,
                            command,
                            object : AutomationManager.ReceiveBTCCommandResponseListener {
                                override fun onReceived(
                                    handler: TCPSocketHandler,
                                    command: String,
                                    response: String
                                ) {

                                }
                            },
                            object : AutomationManager.SendBTCCommandListener {
                                // Completion mapping as in the other local sends.
                                override fun onSubmitted(handler: TCPSocketHandler, success: Boolean) {
                                    if (success) {
                                        commandCallback.onSuccess(CommandApiResult())
                                    } else {
                                        commandCallback.onFailed(RuntimeException())
                                    }

                                }

                                override fun onFailed(
                                    handler: TCPSocketHandler,
                                    errorCode: Int
                                ) {
                                    commandCallback.onFailed(APErrorFactory.create(errorCode))

                                }
                            }
                        )
                    } catch (e: Exception) {
                        // Includes the getAddress failure for a scenario missing hostAddress or
                        // circuitAddress.
                        commandCallback.onFailed(e)
                    }
                } else {
                    // Non-local fallback, using the same form as the isOverkizModel() branch,
                    // including the command.
                    instance().mSendCommandScenarioInteractor
                        .execute(
                            BaseApiSubscriber(commandCallback),
                            SendCommandScenarioForm(
                                apHome.id!!,
                                apScenario.id!!,
                                command
                            )
                        )
                }

            }

        }

        /**
         * Same routing as scenarios: isOverkizModel() goes to the toggle-switch interactor,
         * isFibaroModel() goes to the shared Fibaro command interactor with a switch form, and the
         * rest follow localMode.
         */
        @JvmStatic
        fun sendCommand(
            apHome: APHome,
            apToggleSwitch: APToggleSwitch,
            command: ToggleSwitchCommand,
            commandCallback: CommandCallback
        ) {
            if (apToggleSwitch.isOverkizModel()) {
                instance().mSendCommandToggleSwitchsInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendCommandToggleSwitchForm(
                            apHome.id!!,
                            apToggleSwitch.id!!,
                            command
                        )
                    )
            } else if (apToggleSwitch.isFibaroModel()) {
                instance().mSendFibaroCommandInteractor
                    .execute(
                        BaseApiSubscriber(commandCallback),
                        SendFibaroSwitchCommandForm(
                            apToggleSwitch,
                            command
                        )
                    )
            } else {

                if (instance().localMode) {
                    try {
                        val address = instance().getAddress(apToggleSwitch)
                        // As with scenarios, the local message comes from the device alone and
                        // does not include the ToggleSwitchCommand.
                        val command = CommandHelper.getCommandMessage(apToggleSwitch)
                        AutomationManager.instance?.sendBTCCommand(
                            address,
                            command,
                            object : AutomationManager.ReceiveBTCCommandResponseListener {
                                override fun onReceived(
                                    handler: TCPSocketHandler,
                                    command: String,
                                    response: String
                                ) {

                                }
                            },
                            object : AutomationManager.SendBTCCommandListener {
                                // Completion mapping as in the other local sends.
                                override fun onSubmitted(handler: TCPSocketHandler, success: Boolean) {
                                    if (success) {
                                        commandCallback.onSuccess(CommandApiResult())
                                    } else {
                                        commandCallback.onFailed(RuntimeException())
                                    }

                                }

                                override fun onFailed(
                                    handler: TCPSocketHandler,
                                    errorCode: Int
                                ) {
                                    // Error codes become exceptions through APErrorFactory, as on
                                    // every local send.
                                    commandCallback.onFailed(APErrorFactory.create(errorCode))
                                }
                            }
                        )
                    } catch (e: Exception) {
                        commandCallback.onFailed(e)
                    }
                } else {

                    // Same form as the isOverkizModel() branch above.
                    instance().mSendCommandToggleSwitchsInteractor
                        .execute(
                            BaseApiSubscriber(commandCallback),
                            SendCommandToggleSwitchForm(
                                apHome.id!!,
                                apToggleSwitch.id!!,
                                command
                            )
                        )
                }

            }

        }

        /**
         * An isOverkizModel() blind always uses the status interactor. Other blinds use
         * AutomationManager.getBTCStatus when localMode is set, and otherwise the same interactor.
         * The local path builds the result itself from the value string of the matching reply.
         */
        @JvmStatic
        fun getStatusBlind(
            apHome: APHome,
            apBlind: APBlind,
            statusBlindCallback: StatusBlindCallback
        ) {
            if (apBlind.isOverkizModel()) {
                instance().mGetStatusBlindInteractor.execute(
                    BaseApiSubscriber(statusBlindCallback),
                    GetStatusBlindForm(apHome.id!!, apBlind.id!!)
                )
            } else {

                if (instance().localMode) {
                    try {
                        // getAddress failures are forwarded to statusBlindCallback by the catch
                        // below.
                        val address = instance().getAddress(apBlind)
                        val command = CommandHelper.getStatusMessage(apBlind)

                        // If AutomationManager.instance is null, no request is made and
                        // statusBlindCallback is never called.
                        AutomationManager.instance?.getBTCStatus(
                            address,
                            command,
                            object : BTCStatusListener {
                                // Only a message whose fetchMessage equals the request string
                                // counts. A non-matching message produces no callback, and if no
                                // match ever arrives the callback is never called. Each matching
                                // message triggers its own onSuccess.
                                override fun onReceiveMessage(
                                    status: String,
                                    fetchMessage: String,
                                    value: String
                                ) {
                                    // Here command is the local status request string, compared by
                                    // content with ==.
                                    if (command == fetchMessage) {
                                        // The last action and the available actions are both
                                        // parsed from the same value string by BlindCommand.
                                        val lastCommand = BlindCommand.getLastCommand(value)
                                        val availableCommand =
                                            BlindCommand.getAvailableCommand(value)
                                        // The raw value is also kept on the status object, next to
                                        // the parsed fields set below.
                                        val apStatusBlind =
                                            APStatusBlind(
                                                apBlind,
                                                value
                                            )
                                        apStatusBlind.lastAction = lastCommand
                                        apStatusBlind.availableAction = availableCommand

                                        val result = StatusBlindApiResult()

                                        // Blind results are delivered as a list holding exactly
                                        // this one status.
                                        val apStatusBlinds = ArrayList<APStatusBlind>()
                                        apStatusBlinds.add(apStatusBlind)

                                        // This val shadows the listener's status parameter, so the
                                        // incoming status text is never read. The result always
                                        // gets code 200 and the description "success".
                                        val status = AppyApiStatusResult()
                                        status.setCode(200)
                                        status.setDescription("success")

                                        result.status = status
                                        result.data = apStatusBlinds
                                        statusBlindCallback.onSuccess(result)
                                    }

                                }
                            }
                        )
                    } catch (e: Exception) {
                        // Catches only synchronous failures; anything thrown later inside
                        // onReceiveMessage is not caught here.
                        statusBlindCallback.onFailed(e)
                    }
                } else {
                    // Non-local fallback through the same interactor and form as the
                    // isOverkizModel() branch.
                    instance().mGetStatusBlindInteractor.execute(
                        BaseApiSubscriber(statusBlindCallback),
                        GetStatusBlindForm(apHome.id!!, apBlind.id!!)
                    )
                }
            }

        }

        /**
         * Always goes through the Daikin status interactor, with no model check and no local
         * route.
         */
        @JvmStatic
        fun getStatusDaikin(
            apHome: APHome,
            apDaikin: APDaikin,
            statusDaikinCallback: StatusDaikinCallback
        ) {
            instance().mGetStatusDaikinInteractor.execute(
                BaseApiSubscriber(statusDaikinCallback),
                GetStatusDaikinForm(apHome.id!!, apDaikin.id!!)
            )
        }


        /**
         * Has the same three-way structure as the dimmer sendCommand: the isOverkizModel()
         * interactor, the shared Fibaro status interactor, then the localMode rule.
         */
        @JvmStatic
        fun getStatusDimmer(
            apHome: APHome,
            apDimmer: APDimmer,
            statusDimmerCallback: StatusDimmerCallback
        ) {

            if (apDimmer.isOverkizModel()) {
                instance().mGetStatusDimmerInteractor.execute(
                    BaseApiSubscriber(statusDimmerCallback),
                    GetStatusDimmerForm(apHome.id!!, apDimmer.id!!)
                )
            } else if (apDimmer.isFibaroModel()) {
                // The Fibaro status form takes the dimmer alone, so no home id is dereferenced on
                // this branch.
                instance().mGetFibaroDeviceStatusInteractor
                    .execute(
                        BaseApiSubscriber(statusDimmerCallback),
                        GetFibaroDeviceStatusForm(apDimmer)
                    )
            } else {

                if (instance().localMode) {
                    try {
                        val address = instance().getAddress(apDimmer)
                        // Builds the status request from the dimmer; the same string is later
                        // matched against fetchMessage.
                        val command = CommandHelper.getStatusMessage(apDimmer)

                        AutomationManager.instance
                            ?.getBTCStatus(address, command,
                                object : BTCStatusListener {
                                    // Filters replies by exact match on fetchMessage; every match
                                    // yields one onSuccess.
                                    override fun onReceiveMessage(
                                        status: String,
                                        fetchMessage: String,
                                        value: String
                                    ) {
                                        if (command == fetchMessage) {
                                            // Both parsed fields come from DimmerCommand applied
                                            // to the same value string.
                                            val lastCommand = DimmerCommand.getLastCommand(value)
                                            val availableCommand =
                                                DimmerCommand.getAvailableCommand(value)
                                            val apStatusDimmer =
                                                APStatusDimmer(
                                                    apDimmer,
                                                    value
                                                )

                                            apStatusDimmer.lastAction = lastCommand
                                            apStatusDimmer.availableAction = availableCommand

                                            val result = StatusDimmerApiResult()
                                            // Shadows the listener's status parameter with the
                                            // result status, set to code 200 and "success".
                                            val status = AppyApiStatusResult()
                                            status.setCode(200)
                                            status.setDescription("success")

                                            result.status = status
                                            // Unlike blinds and lights, the dimmer result holds
                                            // the single status object, not a list.
                                            result.data = apStatusDimmer
                                            statusDimmerCallback.onSuccess(result)
                                        }

                                    }
                                }
                            )
                    } catch (e: Exception) {
                        // Reports synchronous failures such as a missing host or circuit address.
                        statusDimmerCallback.onFailed(e)
                    }
                } else {
                    // Same form as the isOverkizModel() branch.
                    instance().mGetStatusDimmerInteractor.execute(
                        BaseApiSubscriber(statusDimmerCallback),
                        GetStatusDimmerForm(apHome.id!!, apDimmer.id!!)
                    )
                }
            }

        }

        /**
         * An isOverkizModel() light always uses the status interactor. Other lights use
         * AutomationManager.getBTCStatus when localMode is set, and otherwise the same interactor.
         */
        @JvmStatic
        fun getStatusLight(
            apHome: APHome,
            apLight: APLight,
            statusLightCallback: StatusLightCallback
        ) {

            if (apLight.isOverkizModel()) {
                instance().mGetStatusLightInteractor.execute(
                    BaseApiSubscriber(statusLightCallback),
                    GetStatusLightForm(apHome.id!!, apLight.id!!)
                )
            } else {
                if (apLight.isOverkizModel()) {
                    instance().mGetStatusLightInteractor.execute(
                        BaseApiSubscriber(statusLightCallback),
                        GetStatusLightForm(apHome.id!!, apLight.id!!)
                    )
                } else {
                    // Reached only by lights that are not isOverkizModel(); localMode decides
                    // between AutomationManager and the interactor.
                    if (instance().localMode) {
                        try {
                            val address = instance().getAddress(apLight)
                            val command = CommandHelper.getStatusMessage(apLight)

                            // A null AutomationManager.instance skips the request, and
                            // statusLightCallback is never called.
                            AutomationManager.instance?.getBTCStatus(
                                address,
                                command,
                                object : BTCStatusListener {
                                    override fun onReceiveMessage(
                                        status: String,
                                        fetchMessage: String,
                                        value: String
                                    ) {
                                        // Only the reply to this request string is used. Each
                                        // match yields a fresh result and another onSuccess.
                                        if (command == fetchMessage) {
                                            // LightCommand parses both the last action and the
                                            // available actions from the value string.
                                            val lastCommand = LightCommand.getLastCommand(value)
                                            val availableCommand =
                                                LightCommand.getAvailableCommand(value)
                                            val apStatusLight =
                                                APStatusLight(
                                                    apLight,
                                                    value
                                                )

                                            apStatusLight.lastAction = lastCommand
                                            apStatusLight.availableAction = availableCommand

                                            val result = StatusLightApiResult()


                                            // Light results, like blind results, carry a
                                            // one-element list.
                                            val apStatusLights = ArrayList<APStatusLight>()
                                            apStatusLights.add(apStatusLight)

                                            // The local status shadows the listener parameter of
                                            // the same name and always reports code 200 with
                                            // "success".
                                            val status = AppyApiStatusResult()
                                            status.setCode(200)
                                            status.setDescription("success")

                                            result.status = status
                                            result.data = apStatusLights
                                            statusLightCallback.onSuccess(result)
                                        }

                                    }
                                }
                            )

                        } catch (e: Exception) {
                            // Failures before registering the listener reach the callback here.
                            statusLightCallback.onFailed(e)
                        }
                    } else {
                        // Non-local fallback through the same interactor and form as the
                        // isOverkizModel() branch.
                        instance().mGetStatusLightInteractor.execute(
                            BaseApiSubscriber(statusLightCallback),
                            GetStatusLightForm(apHome.id!!, apLight.id!!)
                        )
                    }
                }
            }


        }

        /**
         * Same three-way routing as getStatusDimmer, using the toggle-switch interactor and form
         * or the shared Fibaro status interactor.
         */
        @JvmStatic
        fun getStatusToggleSwitch(
            apHome: APHome,
            apToggleSwitch: APToggleSwitch,
            statusToggleSwitchCallback: StatusToggleSwitchCallback
        ) {

            if (apToggleSwitch.isOverkizModel()) {
                instance().mGetStatusToggleSwitchInteractor.execute(
                    BaseApiSubscriber(statusToggleSwitchCallback),
                    GetStatusToggleSwitchForm(apHome.id!!, apToggleSwitch.id!!)
                )
            } else if (apToggleSwitch.isFibaroModel()) {
                // Takes the device alone; no home id is needed on this route.
                instance().mGetFibaroDeviceStatusInteractor
                    .execute(
                        BaseApiSubscriber(statusToggleSwitchCallback),
                        GetFibaroDeviceStatusForm(apToggleSwitch)
                    )
            } else {

                if (instance().localMode) {
                    try {
                        val address = instance().getAddress(apToggleSwitch)
                        // The status request string built here is both sent and used to match the
                        // reply.
                        val command = CommandHelper.getStatusMessage(apToggleSwitch)

                        AutomationManager.instance?.getBTCStatus(
                            address,
                            command,
                            object : BTCStatusListener {
                                // Only messages whose fetchMessage equals the request string are
                                // turned into results.
                                override fun onReceiveMessage(
                                    status: String,
                                    fetchMessage: String,
                                    value: String
                                ) {
                                    if (command == fetchMessage) {
                                        // ToggleSwitchCommand parses the last action and the
                                        // available actions from the value string.
                                        val lastCommand =
                                            ToggleSwitchCommand.getLastCommand(value)
                                        val availableCommand =
                                            ToggleSwitchCommand.getAvailableCommand(value)
                                        val apStatusToggleSwitch =
                                            APStatusToggleSwitch(
                                                apToggleSwitch,
                                                value
                                            )

                                        apStatusToggleSwitch.lastAction = lastCommand
                                        apStatusToggleSwitch.availableAction = availableCommand

                                        val result = StatusToggleSwitchApiResult()
                                        // Shadows the listener's status parameter and fixes the
                                        // result at code 200 and "success".
                                        val status = AppyApiStatusResult()
                                        status.setCode(200)
                                        status.setDescription("success")

                                        result.status = status
                                        // The data is the single status object, as for dimmers,
                                        // not a list.
                                        result.data = apStatusToggleSwitch
                                        statusToggleSwitchCallback.onSuccess(result)
                                    }

                                }
                            }
                        )
                    } catch (e: Exception) {
                        // Forwards getAddress and CommandHelper failures to the caller's callback.
                        statusToggleSwitchCallback.onFailed(e)
                    }
                } else {
                    // Same form as the isOverkizModel() branch, built from the home id and switch
                    // id.
                    instance().mGetStatusToggleSwitchInteractor.execute(
                        BaseApiSubscriber(statusToggleSwitchCallback),
                        GetStatusToggleSwitchForm(apHome.id!!, apToggleSwitch.id!!)
                    )
                }
            }

        }
    }
}
