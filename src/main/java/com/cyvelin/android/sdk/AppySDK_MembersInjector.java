/*
 * Fills the forty interactor fields of an AppySDK object from Dagger Provider objects captured
 * when this injector is built. The static create method passes one Provider per field to the
 * constructor, which stores it. Later, injectMembers asks each Provider for a value with get() and
 * hands that value to a matching static inject method, which writes that single field on the given
 * instance. No interactor is obtained until injectMembers runs, and then each provider is queried
 * exactly once per call. The static inject methods read no state of this class, so each can also
 * set its one field on its own.
 */
package com.cyvelin.android.sdk;

import com.cyvelin.android.code.domain.model.command.ac.GetAirConditionersInteractor;
import com.cyvelin.android.code.domain.model.command.ac.SendCommandAirConditionerInteractor;
import com.cyvelin.android.code.domain.model.command.blind.GetBlindsInteractor;
import com.cyvelin.android.code.domain.model.command.blind.SendCommandBlindInteractor;
import com.cyvelin.android.code.domain.model.command.coolautomation.GetCoolAutomationsInteractor;
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationFanSpeedInteractor;
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationInteractor;
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationParamInteractor;
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationTemperatureInteractor;
import com.cyvelin.android.code.domain.model.command.daikin.GetDaikinsInteractor;
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinFanDirectionInteractor;
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinFanSpeedInteractor;
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinOnOffInteractor;
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinOperationModeInteractor;
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinTemperatureInteractor;
import com.cyvelin.android.code.domain.model.command.dimmer.GetDimmersInteractor;
import com.cyvelin.android.code.domain.model.command.dimmer.SendCommandDimmerInteractor;
import com.cyvelin.android.code.domain.model.command.fibaro.GetFibaroDeviceStatusInteractor;
import com.cyvelin.android.code.domain.model.command.fibaro.SendFibaroCommandInteractor;
import com.cyvelin.android.code.domain.model.command.fibaro.SendFibaroScenarioCommandInteractor;
import com.cyvelin.android.code.domain.model.command.light.GetLightsInteractor;
import com.cyvelin.android.code.domain.model.command.light.SendCommandLightInteractor;
import com.cyvelin.android.code.domain.model.command.outlet.GetOutletsInteractor;
import com.cyvelin.android.code.domain.model.command.outlet.SendCommandOutletInteractor;
import com.cyvelin.android.code.domain.model.command.remotecontrol.GetRemoteControlsInteractor;
import com.cyvelin.android.code.domain.model.command.remotecontrol.SendCommandRemoteControlInteractor;
import com.cyvelin.android.code.domain.model.command.scenario.GetScenariosInteractor;
import com.cyvelin.android.code.domain.model.command.scenario.SendCommandScenarioInteractor;
import com.cyvelin.android.code.domain.model.command.toggleswitch.GetToggleSwitchsInteractor;
import com.cyvelin.android.code.domain.model.command.toggleswitch.SendCommandToggleSwitchInteractor;
import com.cyvelin.android.code.domain.model.control.GetControlsInteractor;
import com.cyvelin.android.code.domain.model.home.GetHomeInteractor;
import com.cyvelin.android.code.domain.model.home.GetHomesInteractor;
import com.cyvelin.android.code.domain.model.room.GetRoomInteractor;
import com.cyvelin.android.code.domain.model.room.GetRoomsInteractor;
import com.cyvelin.android.code.domain.model.status.blind.GetStatusBlindInteractor;
import com.cyvelin.android.code.domain.model.status.daikin.GetStatusDaikinInteractor;
import com.cyvelin.android.code.domain.model.status.dimmer.GetStatusDimmerInteractor;
import com.cyvelin.android.code.domain.model.status.light.GetStatusLightInteractor;
import com.cyvelin.android.code.domain.model.status.toggleswitch.GetStatusToggleSwitchInteractor;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds no mutable state: all forty fields are final and set once in the constructor. One instance
 * can therefore inject any number of AppySDK objects, and every injectMembers call reads each
 * provider anew rather than reusing an earlier result.
 */
public final class AppySDK_MembersInjector implements MembersInjector<AppySDK> {
  /**
   * Supplies the value for AppySDK.mGetHomeInteractor. Like every provider field here, it is read
   * only inside injectMembers, at the matching position in its call sequence.
   */
  private final Provider<GetHomeInteractor> mGetHomeInteractorProvider;

  private final Provider<GetHomesInteractor> mGetHomesInteractorProvider;

  private final Provider<GetControlsInteractor> mGetControlsInteractorProvider;

  /**
   * This room lookup provider and the next one carry different type arguments, GetRoomInteractor
   * and GetRoomsInteractor. The compiler therefore keeps them from being wired to each other's
   * field.
   */
  private final Provider<GetRoomInteractor> mGetRoomInteractorProvider;

  private final Provider<GetRoomsInteractor> mGetRoomsInteractorProvider;

  /**
   * This field starts a run of providers for the device list lookups, one per device family, each
   * feeding the AppySDK field of the same name.
   */
  private final Provider<GetAirConditionersInteractor> mGetAirConditionersInteractorProvider;

  private final Provider<GetBlindsInteractor> mGetBlindsInteractorProvider;

  private final Provider<GetCoolAutomationsInteractor> mGetCoolAutomationsInteractorProvider;

  private final Provider<GetDaikinsInteractor> mGetDaikinsInteractorProvider;

  private final Provider<GetDimmersInteractor> mGetDimmersInteractorProvider;

  private final Provider<GetLightsInteractor> mGetLightsInteractorProvider;

  private final Provider<GetOutletsInteractor> mGetOutletsInteractorProvider;

  private final Provider<GetRemoteControlsInteractor> mGetRemoteControlsInteractorProvider;

  private final Provider<GetScenariosInteractor> mGetScenariosInteractorProvider;

  private final Provider<GetToggleSwitchsInteractor> mGetToggleSwitchsInteractorProvider;

  /**
   * This field starts the command sender providers. The Daikin family is split across five of
   * them, for fan direction, fan speed, on/off, operation mode and temperature. The CoolAutomation
   * family has two here and two more further down.
   */
  private final Provider<SendCommandAirConditionerInteractor> mSendCommandAirConditionerInteractorProvider;

  private final Provider<SendCommandBlindInteractor> mSendCommandBlindInteractorProvider;

  private final Provider<SendCommandCoolAutomationInteractor> mSendCommandCoolAutomationInteractorProvider;

  private final Provider<SendCommandCoolAutomationParamInteractor> mSendCommandCoolAutomationParamInteractorProvider;

  private final Provider<SendCommandDaikinFanDirectionInteractor> mSendCommandDaikinFanDirectionInteractorProvider;

  private final Provider<SendCommandDaikinFanSpeedInteractor> mSendCommandDaikinFanSpeedInteractorProvider;

  private final Provider<SendCommandDaikinOnOffInteractor> mSendCommandDaikinOnOffInteractorProvider;

  private final Provider<SendCommandDaikinOperationModeInteractor> mSendCommandDaikinOperationModeInteractorProvider;

  private final Provider<SendCommandDaikinTemperatureInteractor> mSendCommandDaikinTemperatureInteractorProvider;

  private final Provider<SendCommandDimmerInteractor> mSendCommandDimmerInteractorProvider;

  private final Provider<SendCommandLightInteractor> mSendCommandLightInteractorProvider;

  private final Provider<SendCommandOutletInteractor> mSendCommandOutletInteractorProvider;

  /**
   * The declared type is Provider<SendCommandRemoteControlInteractor>, singular, while the field
   * name says "RemoteControls". The name follows the AppySDK field it feeds, not the interactor
   * type.
   */
  private final Provider<SendCommandRemoteControlInteractor> mSendCommandRemoteControlsInteractorProvider;

  private final Provider<SendCommandScenarioInteractor> mSendCommandScenarioInteractorProvider;

  /**
   * Holds Provider<SendCommandToggleSwitchInteractor>, singular, although the name says
   * "ToggleSwitchs". As with the remote control sender, the name matches the AppySDK field rather
   * than the type.
   */
  private final Provider<SendCommandToggleSwitchInteractor> mSendCommandToggleSwitchsInteractorProvider;

  /**
   * This field starts the status reader providers. There are five of them, for blind, Daikin,
   * dimmer, light and toggle switch, and no other device family has one here.
   */
  private final Provider<GetStatusBlindInteractor> mGetStatusBlindInteractorProvider;

  private final Provider<GetStatusDaikinInteractor> mGetStatusDaikinInteractorProvider;

  private final Provider<GetStatusDimmerInteractor> mGetStatusDimmerInteractorProvider;

  private final Provider<GetStatusLightInteractor> mGetStatusLightInteractorProvider;

  private final Provider<GetStatusToggleSwitchInteractor> mGetStatusToggleSwitchInteractorProvider;

  /**
   * The CoolAutomation temperature and fan speed sender providers sit apart from the other two
   * CoolAutomation senders. Injection follows declaration order, so these are set later, but no
   * field depends on another, so the order has no effect.
   */
  private final Provider<SendCommandCoolAutomationTemperatureInteractor> mSendCommandCoolAutomationTemperatureInteractorProvider;

  private final Provider<SendCommandCoolAutomationFanSpeedInteractor> mSendCommandCoolAutomationFanSpeedInteractorProvider;

  /**
   * The last three providers serve the Fibaro command sender, the Fibaro scenario sender and the
   * Fibaro device status reader.
   */
  private final Provider<SendFibaroCommandInteractor> mSendFibaroCommandInteractorProvider;

  private final Provider<SendFibaroScenarioCommandInteractor> mSendFibaroScenarioCommandInteractorProvider;

  private final Provider<GetFibaroDeviceStatusInteractor> mGetFibaroDeviceStatusInteractorProvider;

  /**
   * Stores each provider argument in the field of the same name without calling it or checking it
   * for null. A null provider is not caught here. It surfaces only later, as a
   * NullPointerException in injectMembers when that provider's get() is reached. Parameters are
   * positional, and each has its own Provider type argument. Passing two in the wrong order
   * therefore fails to compile instead of silently swapping fields.
   */
  public AppySDK_MembersInjector(Provider<GetHomeInteractor> mGetHomeInteractorProvider, Provider<GetHomesInteractor> mGetHomesInteractorProvider, Provider<GetControlsInteractor> mGetControlsInteractorProvider, Provider<GetRoomInteractor> mGetRoomInteractorProvider, Provider<GetRoomsInteractor> mGetRoomsInteractorProvider, Provider<GetAirConditionersInteractor> mGetAirConditionersInteractorProvider, Provider<GetBlindsInteractor> mGetBlindsInteractorProvider, Provider<GetCoolAutomationsInteractor> mGetCoolAutomationsInteractorProvider, Provider<GetDaikinsInteractor> mGetDaikinsInteractorProvider, Provider<GetDimmersInteractor> mGetDimmersInteractorProvider, Provider<GetLightsInteractor> mGetLightsInteractorProvider, Provider<GetOutletsInteractor> mGetOutletsInteractorProvider, Provider<GetRemoteControlsInteractor> mGetRemoteControlsInteractorProvider, Provider<GetScenariosInteractor> mGetScenariosInteractorProvider, Provider<GetToggleSwitchsInteractor> mGetToggleSwitchsInteractorProvider, Provider<SendCommandAirConditionerInteractor> mSendCommandAirConditionerInteractorProvider, Provider<SendCommandBlindInteractor> mSendCommandBlindInteractorProvider, Provider<SendCommandCoolAutomationInteractor> mSendCommandCoolAutomationInteractorProvider, Provider<SendCommandCoolAutomationParamInteractor> mSendCommandCoolAutomationParamInteractorProvider, Provider<SendCommandDaikinFanDirectionInteractor> mSendCommandDaikinFanDirectionInteractorProvider, Provider<SendCommandDaikinFanSpeedInteractor> mSendCommandDaikinFanSpeedInteractorProvider, Provider<SendCommandDaikinOnOffInteractor> mSendCommandDaikinOnOffInteractorProvider, Provider<SendCommandDaikinOperationModeInteractor> mSendCommandDaikinOperationModeInteractorProvider, Provider<SendCommandDaikinTemperatureInteractor> mSendCommandDaikinTemperatureInteractorProvider, Provider<SendCommandDimmerInteractor> mSendCommandDimmerInteractorProvider, Provider<SendCommandLightInteractor> mSendCommandLightInteractorProvider, Provider<SendCommandOutletInteractor> mSendCommandOutletInteractorProvider, Provider<SendCommandRemoteControlInteractor> mSendCommandRemoteControlsInteractorProvider, Provider<SendCommandScenarioInteractor> mSendCommandScenarioInteractorProvider, Provider<SendCommandToggleSwitchInteractor> mSendCommandToggleSwitchsInteractorProvider, Provider<GetStatusBlindInteractor> mGetStatusBlindInteractorProvider, Provider<GetStatusDaikinInteractor> mGetStatusDaikinInteractorProvider, Provider<GetStatusDimmerInteractor> mGetStatusDimmerInteractorProvider, Provider<GetStatusLightInteractor> mGetStatusLightInteractorProvider, Provider<GetStatusToggleSwitchInteractor> mGetStatusToggleSwitchInteractorProvider, Provider<SendCommandCoolAutomationTemperatureInteractor> mSendCommandCoolAutomationTemperatureInteractorProvider, Provider<SendCommandCoolAutomationFanSpeedInteractor> mSendCommandCoolAutomationFanSpeedInteractorProvider, Provider<SendFibaroCommandInteractor> mSendFibaroCommandInteractorProvider, Provider<SendFibaroScenarioCommandInteractor> mSendFibaroScenarioCommandInteractorProvider, Provider<GetFibaroDeviceStatusInteractor> mGetFibaroDeviceStatusInteractorProvider) {
    // Nothing is read during construction, so the order of these assignments carries no meaning.
    // Only the pairing of each parameter with its same-named field matters.
    this.mGetHomeInteractorProvider = mGetHomeInteractorProvider;
    this.mGetHomesInteractorProvider = mGetHomesInteractorProvider;
    this.mGetControlsInteractorProvider = mGetControlsInteractorProvider;
    this.mGetRoomInteractorProvider = mGetRoomInteractorProvider;
    this.mGetRoomsInteractorProvider = mGetRoomsInteractorProvider;
    this.mGetAirConditionersInteractorProvider = mGetAirConditionersInteractorProvider;
    this.mGetBlindsInteractorProvider = mGetBlindsInteractorProvider;
    this.mGetCoolAutomationsInteractorProvider = mGetCoolAutomationsInteractorProvider;
    this.mGetDaikinsInteractorProvider = mGetDaikinsInteractorProvider;
    this.mGetDimmersInteractorProvider = mGetDimmersInteractorProvider;
    this.mGetLightsInteractorProvider = mGetLightsInteractorProvider;
    this.mGetOutletsInteractorProvider = mGetOutletsInteractorProvider;
    this.mGetRemoteControlsInteractorProvider = mGetRemoteControlsInteractorProvider;
    this.mGetScenariosInteractorProvider = mGetScenariosInteractorProvider;
    this.mGetToggleSwitchsInteractorProvider = mGetToggleSwitchsInteractorProvider;
    this.mSendCommandAirConditionerInteractorProvider = mSendCommandAirConditionerInteractorProvider;
    this.mSendCommandBlindInteractorProvider = mSendCommandBlindInteractorProvider;
    this.mSendCommandCoolAutomationInteractorProvider = mSendCommandCoolAutomationInteractorProvider;
    this.mSendCommandCoolAutomationParamInteractorProvider = mSendCommandCoolAutomationParamInteractorProvider;
    this.mSendCommandDaikinFanDirectionInteractorProvider = mSendCommandDaikinFanDirectionInteractorProvider;
    this.mSendCommandDaikinFanSpeedInteractorProvider = mSendCommandDaikinFanSpeedInteractorProvider;
    this.mSendCommandDaikinOnOffInteractorProvider = mSendCommandDaikinOnOffInteractorProvider;
    this.mSendCommandDaikinOperationModeInteractorProvider = mSendCommandDaikinOperationModeInteractorProvider;
    this.mSendCommandDaikinTemperatureInteractorProvider = mSendCommandDaikinTemperatureInteractorProvider;
    this.mSendCommandDimmerInteractorProvider = mSendCommandDimmerInteractorProvider;
    this.mSendCommandLightInteractorProvider = mSendCommandLightInteractorProvider;
    this.mSendCommandOutletInteractorProvider = mSendCommandOutletInteractorProvider;
    this.mSendCommandRemoteControlsInteractorProvider = mSendCommandRemoteControlsInteractorProvider;
    this.mSendCommandScenarioInteractorProvider = mSendCommandScenarioInteractorProvider;
    this.mSendCommandToggleSwitchsInteractorProvider = mSendCommandToggleSwitchsInteractorProvider;
    this.mGetStatusBlindInteractorProvider = mGetStatusBlindInteractorProvider;
    this.mGetStatusDaikinInteractorProvider = mGetStatusDaikinInteractorProvider;
    this.mGetStatusDimmerInteractorProvider = mGetStatusDimmerInteractorProvider;
    this.mGetStatusLightInteractorProvider = mGetStatusLightInteractorProvider;
    this.mGetStatusToggleSwitchInteractorProvider = mGetStatusToggleSwitchInteractorProvider;
    this.mSendCommandCoolAutomationTemperatureInteractorProvider = mSendCommandCoolAutomationTemperatureInteractorProvider;
    this.mSendCommandCoolAutomationFanSpeedInteractorProvider = mSendCommandCoolAutomationFanSpeedInteractorProvider;
    this.mSendFibaroCommandInteractorProvider = mSendFibaroCommandInteractorProvider;
    this.mSendFibaroScenarioCommandInteractorProvider = mSendFibaroScenarioCommandInteractorProvider;
    this.mGetFibaroDeviceStatusInteractorProvider = mGetFibaroDeviceStatusInteractorProvider;
  }

  /**
   * Static factory that returns the injector typed as the MembersInjector<AppySDK> interface, so
   * callers see only injectMembers. It forwards its forty arguments unchanged and in the same
   * order to the constructor. Each call builds a new injector; none is cached.
   */
  public static MembersInjector<AppySDK> create(Provider<GetHomeInteractor> mGetHomeInteractorProvider, Provider<GetHomesInteractor> mGetHomesInteractorProvider, Provider<GetControlsInteractor> mGetControlsInteractorProvider, Provider<GetRoomInteractor> mGetRoomInteractorProvider, Provider<GetRoomsInteractor> mGetRoomsInteractorProvider, Provider<GetAirConditionersInteractor> mGetAirConditionersInteractorProvider, Provider<GetBlindsInteractor> mGetBlindsInteractorProvider, Provider<GetCoolAutomationsInteractor> mGetCoolAutomationsInteractorProvider, Provider<GetDaikinsInteractor> mGetDaikinsInteractorProvider, Provider<GetDimmersInteractor> mGetDimmersInteractorProvider, Provider<GetLightsInteractor> mGetLightsInteractorProvider, Provider<GetOutletsInteractor> mGetOutletsInteractorProvider, Provider<GetRemoteControlsInteractor> mGetRemoteControlsInteractorProvider, Provider<GetScenariosInteractor> mGetScenariosInteractorProvider, Provider<GetToggleSwitchsInteractor> mGetToggleSwitchsInteractorProvider, Provider<SendCommandAirConditionerInteractor> mSendCommandAirConditionerInteractorProvider, Provider<SendCommandBlindInteractor> mSendCommandBlindInteractorProvider, Provider<SendCommandCoolAutomationInteractor> mSendCommandCoolAutomationInteractorProvider, Provider<SendCommandCoolAutomationParamInteractor> mSendCommandCoolAutomationParamInteractorProvider, Provider<SendCommandDaikinFanDirectionInteractor> mSendCommandDaikinFanDirectionInteractorProvider, Provider<SendCommandDaikinFanSpeedInteractor> mSendCommandDaikinFanSpeedInteractorProvider, Provider<SendCommandDaikinOnOffInteractor> mSendCommandDaikinOnOffInteractorProvider, Provider<SendCommandDaikinOperationModeInteractor> mSendCommandDaikinOperationModeInteractorProvider, Provider<SendCommandDaikinTemperatureInteractor> mSendCommandDaikinTemperatureInteractorProvider, Provider<SendCommandDimmerInteractor> mSendCommandDimmerInteractorProvider, Provider<SendCommandLightInteractor> mSendCommandLightInteractorProvider, Provider<SendCommandOutletInteractor> mSendCommandOutletInteractorProvider, Provider<SendCommandRemoteControlInteractor> mSendCommandRemoteControlsInteractorProvider, Provider<SendCommandScenarioInteractor> mSendCommandScenarioInteractorProvider, Provider<SendCommandToggleSwitchInteractor> mSendCommandToggleSwitchsInteractorProvider, Provider<GetStatusBlindInteractor> mGetStatusBlindInteractorProvider, Provider<GetStatusDaikinInteractor> mGetStatusDaikinInteractorProvider, Provider<GetStatusDimmerInteractor> mGetStatusDimmerInteractorProvider, Provider<GetStatusLightInteractor> mGetStatusLightInteractorProvider, Provider<GetStatusToggleSwitchInteractor> mGetStatusToggleSwitchInteractorProvider, Provider<SendCommandCoolAutomationTemperatureInteractor> mSendCommandCoolAutomationTemperatureInteractorProvider, Provider<SendCommandCoolAutomationFanSpeedInteractor> mSendCommandCoolAutomationFanSpeedInteractorProvider, Provider<SendFibaroCommandInteractor> mSendFibaroCommandInteractorProvider, Provider<SendFibaroScenarioCommandInteractor> mSendFibaroScenarioCommandInteractorProvider, Provider<GetFibaroDeviceStatusInteractor> mGetFibaroDeviceStatusInteractorProvider) {
    // This argument list must stay aligned with the constructor signature. Adding an injected
    // field means extending the field list, both parameter lists, this call, the sequence in
    // injectMembers, and a new static inject method.
    return new AppySDK_MembersInjector(mGetHomeInteractorProvider, mGetHomesInteractorProvider, mGetControlsInteractorProvider, mGetRoomInteractorProvider, mGetRoomsInteractorProvider, mGetAirConditionersInteractorProvider, mGetBlindsInteractorProvider, mGetCoolAutomationsInteractorProvider, mGetDaikinsInteractorProvider, mGetDimmersInteractorProvider, mGetLightsInteractorProvider, mGetOutletsInteractorProvider, mGetRemoteControlsInteractorProvider, mGetScenariosInteractorProvider, mGetToggleSwitchsInteractorProvider, mSendCommandAirConditionerInteractorProvider, mSendCommandBlindInteractorProvider, mSendCommandCoolAutomationInteractorProvider, mSendCommandCoolAutomationParamInteractorProvider, mSendCommandDaikinFanDirectionInteractorProvider, mSendCommandDaikinFanSpeedInteractorProvider, mSendCommandDaikinOnOffInteractorProvider, mSendCommandDaikinOperationModeInteractorProvider, mSendCommandDaikinTemperatureInteractorProvider, mSendCommandDimmerInteractorProvider, mSendCommandLightInteractorProvider, mSendCommandOutletInteractorProvider, mSendCommandRemoteControlsInteractorProvider, mSendCommandScenarioInteractorProvider, mSendCommandToggleSwitchsInteractorProvider, mGetStatusBlindInteractorProvider, mGetStatusDaikinInteractorProvider, mGetStatusDimmerInteractorProvider, mGetStatusLightInteractorProvider, mGetStatusToggleSwitchInteractorProvider, mSendCommandCoolAutomationTemperatureInteractorProvider, mSendCommandCoolAutomationFanSpeedInteractorProvider, mSendFibaroCommandInteractorProvider, mSendFibaroScenarioCommandInteractorProvider, mGetFibaroDeviceStatusInteractorProvider);
  }

  /**
   * Sets every one of the forty fields on the given instance in a fixed order. Home, control and
   * room lookups come first. Then come the device lists, the device command senders and the status
   * readers. The remaining CoolAutomation senders and the Fibaro interactors come last.
   */
  @Override
  public void injectMembers(AppySDK instance) {
    // Each line evaluates provider.get() before the static method runs. So even with a null
    // instance, this first provider is queried, and the NullPointerException then comes from the
    // field write inside injectMGetHomeInteractor. If any get() throws, the fields written on
    // earlier lines stay set and the later ones keep whatever values they had.
    injectMGetHomeInteractor(instance, mGetHomeInteractorProvider.get());
    injectMGetHomesInteractor(instance, mGetHomesInteractorProvider.get());
    injectMGetControlsInteractor(instance, mGetControlsInteractorProvider.get());
    injectMGetRoomInteractor(instance, mGetRoomInteractorProvider.get());
    injectMGetRoomsInteractor(instance, mGetRoomsInteractorProvider.get());
    // Each call from here to the toggle switch list fills one device list lookup field from its
    // own provider. Whether two injections receive the same object depends on how each provider is
    // bound, not on this code.
    injectMGetAirConditionersInteractor(instance, mGetAirConditionersInteractorProvider.get());
    injectMGetBlindsInteractor(instance, mGetBlindsInteractorProvider.get());
    injectMGetCoolAutomationsInteractor(instance, mGetCoolAutomationsInteractorProvider.get());
    injectMGetDaikinsInteractor(instance, mGetDaikinsInteractorProvider.get());
    injectMGetDimmersInteractor(instance, mGetDimmersInteractorProvider.get());
    injectMGetLightsInteractor(instance, mGetLightsInteractorProvider.get());
    injectMGetOutletsInteractor(instance, mGetOutletsInteractorProvider.get());
    injectMGetRemoteControlsInteractor(instance, mGetRemoteControlsInteractorProvider.get());
    injectMGetScenariosInteractor(instance, mGetScenariosInteractorProvider.get());
    injectMGetToggleSwitchsInteractor(instance, mGetToggleSwitchsInteractorProvider.get());
    // From here the command senders are set, one call per sender type. Every call takes its value
    // from a different provider, so no interactor object is shared between fields by this class.
    injectMSendCommandAirConditionerInteractor(instance, mSendCommandAirConditionerInteractorProvider.get());
    injectMSendCommandBlindInteractor(instance, mSendCommandBlindInteractorProvider.get());
    injectMSendCommandCoolAutomationInteractor(instance, mSendCommandCoolAutomationInteractorProvider.get());
    injectMSendCommandCoolAutomationParamInteractor(instance, mSendCommandCoolAutomationParamInteractorProvider.get());
    injectMSendCommandDaikinFanDirectionInteractor(instance, mSendCommandDaikinFanDirectionInteractorProvider.get());
    injectMSendCommandDaikinFanSpeedInteractor(instance, mSendCommandDaikinFanSpeedInteractorProvider.get());
    injectMSendCommandDaikinOnOffInteractor(instance, mSendCommandDaikinOnOffInteractorProvider.get());
    // The Daikin operation mode sender is injected independently of the on/off sender just before
    // it. Either one can be replaced through its own static method without touching the other.
    injectMSendCommandDaikinOperationModeInteractor(instance, mSendCommandDaikinOperationModeInteractorProvider.get());
    injectMSendCommandDaikinTemperatureInteractor(instance, mSendCommandDaikinTemperatureInteractorProvider.get());
    injectMSendCommandDimmerInteractor(instance, mSendCommandDimmerInteractorProvider.get());
    injectMSendCommandLightInteractor(instance, mSendCommandLightInteractorProvider.get());
    injectMSendCommandOutletInteractor(instance, mSendCommandOutletInteractorProvider.get());
    injectMSendCommandRemoteControlsInteractor(instance, mSendCommandRemoteControlsInteractorProvider.get());
    injectMSendCommandScenarioInteractor(instance, mSendCommandScenarioInteractorProvider.get());
    injectMSendCommandToggleSwitchsInteractor(instance, mSendCommandToggleSwitchsInteractorProvider.get());
    // The five status readers are set from here, after all command senders. This placement has no
    // effect because no inject method reads another field.
    injectMGetStatusBlindInteractor(instance, mGetStatusBlindInteractorProvider.get());
    injectMGetStatusDaikinInteractor(instance, mGetStatusDaikinInteractorProvider.get());
    injectMGetStatusDimmerInteractor(instance, mGetStatusDimmerInteractorProvider.get());
    injectMGetStatusLightInteractor(instance, mGetStatusLightInteractorProvider.get());
    injectMGetStatusToggleSwitchInteractor(instance, mGetStatusToggleSwitchInteractorProvider.get());
    // These two CoolAutomation senders are assigned separately from the two set earlier, even
    // though all four share the CoolAutomation package.
    injectMSendCommandCoolAutomationTemperatureInteractor(instance, mSendCommandCoolAutomationTemperatureInteractorProvider.get());
    injectMSendCommandCoolAutomationFanSpeedInteractor(instance, mSendCommandCoolAutomationFanSpeedInteractorProvider.get());
    // The Fibaro command sender and scenario sender are set here, and the Fibaro device status
    // reader follows to complete the set.
    injectMSendFibaroCommandInteractor(instance, mSendFibaroCommandInteractorProvider.get());
    injectMSendFibaroScenarioCommandInteractor(instance, mSendFibaroScenarioCommandInteractorProvider.get());
    // After this call, each of the forty fields has been assigned once. Calling injectMembers
    // again on the same instance overwrites all of them with fresh get() results.
    injectMGetFibaroDeviceStatusInteractor(instance, mGetFibaroDeviceStatusInteractorProvider.get());
  }

  /**
   * Writes the field directly, so AppySDK.mGetHomeInteractor must be visible to this class within
   * the same package. The value, including null, is stored exactly as given with no check.
   */
  public static void injectMGetHomeInteractor(AppySDK instance, GetHomeInteractor mGetHomeInteractor) {
    instance.mGetHomeInteractor = mGetHomeInteractor;
  }

  /**
   * Like every static inject method here, it reads no field of this class. It can therefore be
   * called without an injector instance, to set just this one field, for example with a substitute
   * object.
   */
  public static void injectMGetHomesInteractor(AppySDK instance, GetHomesInteractor mGetHomesInteractor) {
    instance.mGetHomesInteractor = mGetHomesInteractor;
  }

  /**
   * Replaces any value already in mGetControlsInteractor. There is no guard against injecting
   * twice, and the last write wins.
   */
  public static void injectMGetControlsInteractor(AppySDK instance,
      GetControlsInteractor mGetControlsInteractor) {
    instance.mGetControlsInteractor = mGetControlsInteractor;
  }

  /**
   * The parameter type fixes the only field this method can fill. Handing it a GetRoomsInteractor
   * is a compile error rather than a misplaced object.
   */
  public static void injectMGetRoomInteractor(AppySDK instance, GetRoomInteractor mGetRoomInteractor) {
    instance.mGetRoomInteractor = mGetRoomInteractor;
  }

  /**
   * Changes only mGetRoomsInteractor on the given instance; no other field of instance is read or
   * written.
   */
  public static void injectMGetRoomsInteractor(AppySDK instance,
      GetRoomsInteractor mGetRoomsInteractor) {
    instance.mGetRoomsInteractor = mGetRoomsInteractor;
  }

  /**
   * Called once per injectMembers run with the current result of
   * mGetAirConditionersInteractorProvider.get(). Called on its own, it takes whatever object the
   * caller supplies.
   */
  public static void injectMGetAirConditionersInteractor(AppySDK instance,
      GetAirConditionersInteractor mGetAirConditionersInteractor) {
    instance.mGetAirConditionersInteractor = mGetAirConditionersInteractor;
  }

  public static void injectMGetBlindsInteractor(AppySDK instance,
      GetBlindsInteractor mGetBlindsInteractor) {
    instance.mGetBlindsInteractor = mGetBlindsInteractor;
  }

  public static void injectMGetCoolAutomationsInteractor(AppySDK instance,
      GetCoolAutomationsInteractor mGetCoolAutomationsInteractor) {
    instance.mGetCoolAutomationsInteractor = mGetCoolAutomationsInteractor;
  }

  /**
   * Sets only the Daikin list lookup. The Daikin command senders and the Daikin status reader are
   * separate fields with their own inject methods.
   */
  public static void injectMGetDaikinsInteractor(AppySDK instance,
      GetDaikinsInteractor mGetDaikinsInteractor) {
    instance.mGetDaikinsInteractor = mGetDaikinsInteractor;
  }

  public static void injectMGetDimmersInteractor(AppySDK instance,
      GetDimmersInteractor mGetDimmersInteractor) {
    instance.mGetDimmersInteractor = mGetDimmersInteractor;
  }

  /**
   * The light list lookup, the light command sender and the light status reader are three
   * independent fields, each set by its own method.
   */
  public static void injectMGetLightsInteractor(AppySDK instance,
      GetLightsInteractor mGetLightsInteractor) {
    instance.mGetLightsInteractor = mGetLightsInteractor;
  }

  public static void injectMGetOutletsInteractor(AppySDK instance,
      GetOutletsInteractor mGetOutletsInteractor) {
    instance.mGetOutletsInteractor = mGetOutletsInteractor;
  }

  public static void injectMGetRemoteControlsInteractor(AppySDK instance,
      GetRemoteControlsInteractor mGetRemoteControlsInteractor) {
    instance.mGetRemoteControlsInteractor = mGetRemoteControlsInteractor;
  }

  public static void injectMGetScenariosInteractor(AppySDK instance,
      GetScenariosInteractor mGetScenariosInteractor) {
    instance.mGetScenariosInteractor = mGetScenariosInteractor;
  }

  /**
   * The parameter type GetToggleSwitchsInteractor keeps the "Switchs" spelling. This setter and
   * the field it writes use that same spelling.
   */
  public static void injectMGetToggleSwitchsInteractor(AppySDK instance,
      GetToggleSwitchsInteractor mGetToggleSwitchsInteractor) {
    instance.mGetToggleSwitchsInteractor = mGetToggleSwitchsInteractor;
  }

  /**
   * Sets the air conditioner command sender. It is unrelated to the Daikin and CoolAutomation
   * senders, which have their own fields.
   */
  public static void injectMSendCommandAirConditionerInteractor(AppySDK instance,
      SendCommandAirConditionerInteractor mSendCommandAirConditionerInteractor) {
    instance.mSendCommandAirConditionerInteractor = mSendCommandAirConditionerInteractor;
  }

  public static void injectMSendCommandBlindInteractor(AppySDK instance,
      SendCommandBlindInteractor mSendCommandBlindInteractor) {
    instance.mSendCommandBlindInteractor = mSendCommandBlindInteractor;
  }

  public static void injectMSendCommandCoolAutomationInteractor(AppySDK instance,
      SendCommandCoolAutomationInteractor mSendCommandCoolAutomationInteractor) {
    instance.mSendCommandCoolAutomationInteractor = mSendCommandCoolAutomationInteractor;
  }

  /**
   * The CoolAutomation parameter sender is a separate type and field from the plain CoolAutomation
   * sender set by the method above.
   */
  public static void injectMSendCommandCoolAutomationParamInteractor(AppySDK instance,
      SendCommandCoolAutomationParamInteractor mSendCommandCoolAutomationParamInteractor) {
    instance.mSendCommandCoolAutomationParamInteractor = mSendCommandCoolAutomationParamInteractor;
  }

  /**
   * This is the first of five Daikin command setters. Each writes a different field, so injecting
   * one leaves the other four as they were.
   */
  public static void injectMSendCommandDaikinFanDirectionInteractor(AppySDK instance,
      SendCommandDaikinFanDirectionInteractor mSendCommandDaikinFanDirectionInteractor) {
    instance.mSendCommandDaikinFanDirectionInteractor = mSendCommandDaikinFanDirectionInteractor;
  }

  public static void injectMSendCommandDaikinFanSpeedInteractor(AppySDK instance,
      SendCommandDaikinFanSpeedInteractor mSendCommandDaikinFanSpeedInteractor) {
    instance.mSendCommandDaikinFanSpeedInteractor = mSendCommandDaikinFanSpeedInteractor;
  }

  public static void injectMSendCommandDaikinOnOffInteractor(AppySDK instance,
      SendCommandDaikinOnOffInteractor mSendCommandDaikinOnOffInteractor) {
    instance.mSendCommandDaikinOnOffInteractor = mSendCommandDaikinOnOffInteractor;
  }

  /**
   * Stores the Daikin operation mode sender with no check on its value; a null argument leaves the
   * field null.
   */
  public static void injectMSendCommandDaikinOperationModeInteractor(AppySDK instance,
      SendCommandDaikinOperationModeInteractor mSendCommandDaikinOperationModeInteractor) {
    instance.mSendCommandDaikinOperationModeInteractor = mSendCommandDaikinOperationModeInteractor;
  }

  public static void injectMSendCommandDaikinTemperatureInteractor(AppySDK instance,
      SendCommandDaikinTemperatureInteractor mSendCommandDaikinTemperatureInteractor) {
    instance.mSendCommandDaikinTemperatureInteractor = mSendCommandDaikinTemperatureInteractor;
  }

  public static void injectMSendCommandDimmerInteractor(AppySDK instance,
      SendCommandDimmerInteractor mSendCommandDimmerInteractor) {
    instance.mSendCommandDimmerInteractor = mSendCommandDimmerInteractor;
  }

  public static void injectMSendCommandLightInteractor(AppySDK instance,
      SendCommandLightInteractor mSendCommandLightInteractor) {
    instance.mSendCommandLightInteractor = mSendCommandLightInteractor;
  }

  public static void injectMSendCommandOutletInteractor(AppySDK instance,
      SendCommandOutletInteractor mSendCommandOutletInteractor) {
    instance.mSendCommandOutletInteractor = mSendCommandOutletInteractor;
  }

  /**
   * The parameter type is SendCommandRemoteControlInteractor, singular, while the method and field
   * names use "RemoteControls". The method name follows the AppySDK field, not the type.
   */
  public static void injectMSendCommandRemoteControlsInteractor(AppySDK instance,
      SendCommandRemoteControlInteractor mSendCommandRemoteControlsInteractor) {
    instance.mSendCommandRemoteControlsInteractor = mSendCommandRemoteControlsInteractor;
  }

  public static void injectMSendCommandScenarioInteractor(AppySDK instance,
      SendCommandScenarioInteractor mSendCommandScenarioInteractor) {
    instance.mSendCommandScenarioInteractor = mSendCommandScenarioInteractor;
  }

  /**
   * Takes a SendCommandToggleSwitchInteractor but writes the field spelled
   * mSendCommandToggleSwitchsInteractor. The method name again follows the field.
   */
  public static void injectMSendCommandToggleSwitchsInteractor(AppySDK instance,
      SendCommandToggleSwitchInteractor mSendCommandToggleSwitchsInteractor) {
    instance.mSendCommandToggleSwitchsInteractor = mSendCommandToggleSwitchsInteractor;
  }

  /**
   * This is the first of the status reader setters. Like the others, it writes a single field and
   * returns nothing.
   */
  public static void injectMGetStatusBlindInteractor(AppySDK instance,
      GetStatusBlindInteractor mGetStatusBlindInteractor) {
    instance.mGetStatusBlindInteractor = mGetStatusBlindInteractor;
  }

  public static void injectMGetStatusDaikinInteractor(AppySDK instance,
      GetStatusDaikinInteractor mGetStatusDaikinInteractor) {
    instance.mGetStatusDaikinInteractor = mGetStatusDaikinInteractor;
  }

  public static void injectMGetStatusDimmerInteractor(AppySDK instance,
      GetStatusDimmerInteractor mGetStatusDimmerInteractor) {
    instance.mGetStatusDimmerInteractor = mGetStatusDimmerInteractor;
  }

  public static void injectMGetStatusLightInteractor(AppySDK instance,
      GetStatusLightInteractor mGetStatusLightInteractor) {
    instance.mGetStatusLightInteractor = mGetStatusLightInteractor;
  }

  /**
   * Sets the toggle switch status reader. It is a different field from both the toggle switch list
   * lookup and the toggle switch command sender.
   */
  public static void injectMGetStatusToggleSwitchInteractor(AppySDK instance,
      GetStatusToggleSwitchInteractor mGetStatusToggleSwitchInteractor) {
    instance.mGetStatusToggleSwitchInteractor = mGetStatusToggleSwitchInteractor;
  }

  /**
   * Writes the CoolAutomation temperature sender. injectMembers calls it after all status readers,
   * but it works the same when called directly.
   */
  public static void injectMSendCommandCoolAutomationTemperatureInteractor(AppySDK instance,
      SendCommandCoolAutomationTemperatureInteractor mSendCommandCoolAutomationTemperatureInteractor) {
    instance.mSendCommandCoolAutomationTemperatureInteractor = mSendCommandCoolAutomationTemperatureInteractor;
  }

  public static void injectMSendCommandCoolAutomationFanSpeedInteractor(AppySDK instance,
      SendCommandCoolAutomationFanSpeedInteractor mSendCommandCoolAutomationFanSpeedInteractor) {
    instance.mSendCommandCoolAutomationFanSpeedInteractor = mSendCommandCoolAutomationFanSpeedInteractor;
  }

  /**
   * Sets the Fibaro command sender. The Fibaro scenario sender set next is a distinct type and
   * field.
   */
  public static void injectMSendFibaroCommandInteractor(AppySDK instance,
      SendFibaroCommandInteractor mSendFibaroCommandInteractor) {
    instance.mSendFibaroCommandInteractor = mSendFibaroCommandInteractor;
  }

  public static void injectMSendFibaroScenarioCommandInteractor(AppySDK instance,
      SendFibaroScenarioCommandInteractor mSendFibaroScenarioCommandInteractor) {
    instance.mSendFibaroScenarioCommandInteractor = mSendFibaroScenarioCommandInteractor;
  }

  /**
   * This is the last of the forty setters. injectMembers calls it after every other field has been
   * set, yet it has no dependency on them and behaves the same when called alone.
   */
  public static void injectMGetFibaroDeviceStatusInteractor(AppySDK instance,
      GetFibaroDeviceStatusInteractor mGetFibaroDeviceStatusInteractor) {
    instance.mGetFibaroDeviceStatusInteractor = mGetFibaroDeviceStatusInteractor;
  }
}
