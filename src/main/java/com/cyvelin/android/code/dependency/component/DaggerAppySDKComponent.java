/*
 * Builds the SDK's object graph from one AppySDKModule and uses it to fill an AppySDK instance
 * with use-case interactors. A Builder takes the module. The component's constructor then creates
 * one memoizing provider each for the application context, job executor, thread executor, UI
 * thread, post-execution thread, UI thread handler and REST client. These provider fields are the
 * shared state: each one makes its object lazily on first get() and hands back that same object
 * for the life of this component. The expected call order is builder(), appySDKModule(...),
 * build(), then inject(appySDK) or the accessor methods. Interactors are constructed fresh on
 * every inject, but all of them receive the same three cached dependencies.
 */
package com.cyvelin.android.code.dependency.component;

import android.content.Context;

import com.cyvelin.android.code.base.domain.executor.JobExecutor;
import com.cyvelin.android.code.base.domain.executor.JobExecutor_Factory;
import com.cyvelin.android.code.base.domain.executor.PostExecutionThread;
import com.cyvelin.android.code.base.domain.executor.TheadHandlerImpl;
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor;
import com.cyvelin.android.code.base.domain.executor.UIThread;
import com.cyvelin.android.code.base.domain.executor.UIThread_Factory;
import com.cyvelin.android.code.data.rest.RestClient;
import com.cyvelin.android.code.dependency.module.AppySDKModule;
import com.cyvelin.android.code.dependency.module.AppySDKModule_ProvideApplicationContext$appy_releaseFactory;
import com.cyvelin.android.code.dependency.module.AppySDKModule_ProvidePostExecutionThread$appy_releaseFactory;
import com.cyvelin.android.code.dependency.module.AppySDKModule_ProvideRestClient$appy_releaseFactory;
import com.cyvelin.android.code.dependency.module.AppySDKModule_ProvideThreadExecutor$appy_releaseFactory;
import com.cyvelin.android.code.dependency.module.AppySDKModule_ProvideUiThreadHandler$appy_releaseFactory;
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
import com.cyvelin.android.sdk.AppySDK;
import com.cyvelin.android.sdk.AppySDK_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements AppySDKComponent by holding one cached provider per shared dependency and building
 * interactors on demand from those providers.
 */
public final class DaggerAppySDKComponent implements AppySDKComponent {
  /**
   * Cached application context, taken from the module. It feeds both the UI thread handler and
   * REST client providers, so all three see the same Context object.
   */
  private Provider<Context> provideApplicationContext$appy_releaseProvider;

  /**
   * Cached JobExecutor. It is read only while building the thread executor provider in initialize
   * and is not exposed by any accessor.
   */
  private Provider<JobExecutor> jobExecutorProvider;

  /**
   * Cached ThreadExecutor. It is passed as the first constructor argument of every interactor and
   * as an input to the REST client provider.
   */
  private Provider<ThreadExecutor> provideThreadExecutor$appy_releaseProvider;

  /**
   * Cached UIThread. It is used only as the input to the post-execution thread provider.
   */
  private Provider<UIThread> uIThreadProvider;

  /**
   * Cached PostExecutionThread, passed as the second constructor argument of every interactor.
   */
  private Provider<PostExecutionThread> providePostExecutionThread$appy_releaseProvider;

  /**
   * Cached UI thread handler, built from the context. It is reachable only through
   * threadHandler(); no interactor receives it, so inject alone never creates it.
   */
  private Provider<TheadHandlerImpl> provideUiThreadHandler$appy_releaseProvider;

  /**
   * Cached RestClient, built from the context and thread executor, and passed as the third
   * constructor argument of every interactor.
   */
  private Provider<RestClient> provideRestClient$appy_releaseProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * module. Every provider field is assigned here before the object is returned, so no accessor
   * can see a null field.
   */
  private DaggerAppySDKComponent(AppySDKModule module) {
    initialize(module);
  }

  /**
   * Entry point of the construction chain; the returned Builder still needs a module before
   * build() succeeds.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fills the provider fields in dependency order. Each create(...) call receives the current
   * value of earlier fields, so any provider passed as an argument must be assigned first. If the
   * REST client line were moved above the context or thread executor lines, its factory would be
   * handed a null provider.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final AppySDKModule module) {

    // DoubleCheck.provider wraps a factory so that the first get() calls it and every later get()
    // returns the same object, with locking so concurrent first calls still yield one instance.
    // Nothing is created at this point.
    this.provideApplicationContext$appy_releaseProvider = DoubleCheck.provider(AppySDKModule_ProvideApplicationContext$appy_releaseFactory.create(module));

    // This factory takes no arguments, so the JobExecutor is constructed without any input from
    // the module.
    this.jobExecutorProvider = DoubleCheck.provider(JobExecutor_Factory.create());

    // The module method decides what ThreadExecutor to return given the JobExecutor provider. The
    // JobExecutor is made only when that method calls get() on it.
    this.provideThreadExecutor$appy_releaseProvider = DoubleCheck.provider(AppySDKModule_ProvideThreadExecutor$appy_releaseFactory.create(module, jobExecutorProvider));

    this.uIThreadProvider = DoubleCheck.provider(UIThread_Factory.create());

    // The post-execution thread is derived from the UIThread provider in the same way the thread
    // executor is derived from the job executor.
    this.providePostExecutionThread$appy_releaseProvider = DoubleCheck.provider(AppySDKModule_ProvidePostExecutionThread$appy_releaseFactory.create(module, uIThreadProvider));

    // The UI thread handler depends only on the context provider.
    this.provideUiThreadHandler$appy_releaseProvider = DoubleCheck.provider(AppySDKModule_ProvideUiThreadHandler$appy_releaseFactory.create(module, provideApplicationContext$appy_releaseProvider));

    // The REST client needs both the context and the thread executor. Its first get() may
    // therefore trigger the first creation of both of those objects.
    this.provideRestClient$appy_releaseProvider = DoubleCheck.provider(AppySDKModule_ProvideRestClient$appy_releaseFactory.create(module, provideApplicationContext$appy_releaseProvider, provideThreadExecutor$appy_releaseProvider));
  }

  /**
   * Each accessor below returns the cached object, creating it on the first call and returning the
   * identical instance afterwards.
   */
  @Override
  public Context context() {
    return provideApplicationContext$appy_releaseProvider.get();
  }

  @Override
  public ThreadExecutor threadExecutor() {
    return provideThreadExecutor$appy_releaseProvider.get();
  }

  @Override
  public PostExecutionThread postExecutionThread() {
    return providePostExecutionThread$appy_releaseProvider.get();
  }

  /**
   * Returns the concrete TheadHandlerImpl type rather than an interface, matching the provider's
   * declared type.
   */
  @Override
  public TheadHandlerImpl threadHandler() {
    return provideUiThreadHandler$appy_releaseProvider.get();
  }

  @Override
  public RestClient restClient() {
    return provideRestClient$appy_releaseProvider.get();
  }

  /**
   * Delegates to injectAppySDK and ignores its return value. Injecting the same AppySDK twice
   * replaces all of its interactors with new ones, while the executor, post-execution thread and
   * REST client inside them stay the same instances.
   */
  @Override
  public void inject(AppySDK appySDK) {
    injectAppySDK(appySDK);
  }

  /**
   * Each get*Interactor method below follows one pattern: a new interactor per call, built with
   * the thread executor, post-execution thread and REST client in that order. Each is called once,
   * from injectAppySDK. For example, injecting two AppySDK objects gives each its own
   * GetHomeInteractor, but both hold one shared RestClient.
   */
  private GetHomeInteractor getGetHomeInteractor() {
    return new GetHomeInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetHomesInteractor getGetHomesInteractor() {
    return new GetHomesInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetControlsInteractor getGetControlsInteractor() {
    return new GetControlsInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetRoomInteractor getGetRoomInteractor() {
    return new GetRoomInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetRoomsInteractor getGetRoomsInteractor() {
    return new GetRoomsInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  /**
   * From here to the toggle-switch method, each builder creates a device-listing interactor. They
   * differ only in the class constructed, not in their dependencies.
   */
  private GetAirConditionersInteractor getGetAirConditionersInteractor() {
    return new GetAirConditionersInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetBlindsInteractor getGetBlindsInteractor() {
    return new GetBlindsInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetCoolAutomationsInteractor getGetCoolAutomationsInteractor() {
    return new GetCoolAutomationsInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetDaikinsInteractor getGetDaikinsInteractor() {
    return new GetDaikinsInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetDimmersInteractor getGetDimmersInteractor() {
    return new GetDimmersInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetLightsInteractor getGetLightsInteractor() {
    return new GetLightsInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetOutletsInteractor getGetOutletsInteractor() {
    return new GetOutletsInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetRemoteControlsInteractor getGetRemoteControlsInteractor() {
    return new GetRemoteControlsInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetScenariosInteractor getGetScenariosInteractor() {
    return new GetScenariosInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetToggleSwitchsInteractor getGetToggleSwitchsInteractor() {
    return new GetToggleSwitchsInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  /**
   * The command-sending interactors start here. They receive exactly the same three dependencies
   * as the listing ones, so any per-device difference lives inside the interactor classes.
   */
  private SendCommandAirConditionerInteractor getSendCommandAirConditionerInteractor() {
    return new SendCommandAirConditionerInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandBlindInteractor getSendCommandBlindInteractor() {
    return new SendCommandBlindInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandCoolAutomationInteractor getSendCommandCoolAutomationInteractor() {
    return new SendCommandCoolAutomationInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandCoolAutomationParamInteractor
      getSendCommandCoolAutomationParamInteractor() {
    return new SendCommandCoolAutomationParamInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandDaikinFanDirectionInteractor getSendCommandDaikinFanDirectionInteractor() {
    return new SendCommandDaikinFanDirectionInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandDaikinFanSpeedInteractor getSendCommandDaikinFanSpeedInteractor() {
    return new SendCommandDaikinFanSpeedInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandDaikinOnOffInteractor getSendCommandDaikinOnOffInteractor() {
    return new SendCommandDaikinOnOffInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandDaikinOperationModeInteractor
      getSendCommandDaikinOperationModeInteractor() {
    return new SendCommandDaikinOperationModeInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandDaikinTemperatureInteractor
      getSendCommandDaikinTemperatureInteractor() {
    return new SendCommandDaikinTemperatureInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandDimmerInteractor getSendCommandDimmerInteractor() {
    return new SendCommandDimmerInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandLightInteractor getSendCommandLightInteractor() {
    return new SendCommandLightInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandOutletInteractor getSendCommandOutletInteractor() {
    return new SendCommandOutletInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandRemoteControlInteractor getSendCommandRemoteControlInteractor() {
    return new SendCommandRemoteControlInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandScenarioInteractor getSendCommandScenarioInteractor() {
    return new SendCommandScenarioInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandToggleSwitchInteractor getSendCommandToggleSwitchInteractor() {
    return new SendCommandToggleSwitchInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  /**
   * Status-reading interactors for blinds, Daikin units, dimmers, lights and toggle switches. They
   * follow the same construction pattern.
   */
  private GetStatusBlindInteractor getGetStatusBlindInteractor() {
    return new GetStatusBlindInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetStatusDaikinInteractor getGetStatusDaikinInteractor() {
    return new GetStatusDaikinInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetStatusDimmerInteractor getGetStatusDimmerInteractor() {
    return new GetStatusDimmerInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetStatusLightInteractor getGetStatusLightInteractor() {
    return new GetStatusLightInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetStatusToggleSwitchInteractor getGetStatusToggleSwitchInteractor() {
    return new GetStatusToggleSwitchInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  /**
   * The CoolAutomation temperature and fan-speed senders sit apart from the other CoolAutomation
   * builders, but they are built and injected the same way.
   */
  private SendCommandCoolAutomationTemperatureInteractor
      getSendCommandCoolAutomationTemperatureInteractor() {
    return new SendCommandCoolAutomationTemperatureInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendCommandCoolAutomationFanSpeedInteractor
      getSendCommandCoolAutomationFanSpeedInteractor() {
    return new SendCommandCoolAutomationFanSpeedInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  /**
   * The three Fibaro builders that follow close the list; they also take only the shared executor,
   * post-execution thread and REST client.
   */
  private SendFibaroCommandInteractor getSendFibaroCommandInteractor() {
    return new SendFibaroCommandInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private SendFibaroScenarioCommandInteractor getSendFibaroScenarioCommandInteractor() {
    return new SendFibaroScenarioCommandInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  private GetFibaroDeviceStatusInteractor getGetFibaroDeviceStatusInteractor() {
    return new GetFibaroDeviceStatusInteractor(provideThreadExecutor$appy_releaseProvider.get(), providePostExecutionThread$appy_releaseProvider.get(), provideRestClient$appy_releaseProvider.get());
  }

  /**
   * Sets 40 interactor members on the instance, one AppySDK_MembersInjector call per member.
   * Building the first interactor triggers the first get() on the thread executor, post-execution
   * thread and REST client, and through them on the context, job executor and UI thread. The order
   * of the calls does not change the result, because each interactor is independent of the others.
   * The instance is returned for chaining but inject discards it.
   */
  private AppySDK injectAppySDK(AppySDK instance) {
    AppySDK_MembersInjector.injectMGetHomeInteractor(instance, getGetHomeInteractor());
    AppySDK_MembersInjector.injectMGetHomesInteractor(instance, getGetHomesInteractor());
    AppySDK_MembersInjector.injectMGetControlsInteractor(instance, getGetControlsInteractor());
    AppySDK_MembersInjector.injectMGetRoomInteractor(instance, getGetRoomInteractor());
    AppySDK_MembersInjector.injectMGetRoomsInteractor(instance, getGetRoomsInteractor());
    AppySDK_MembersInjector.injectMGetAirConditionersInteractor(instance, getGetAirConditionersInteractor());
    AppySDK_MembersInjector.injectMGetBlindsInteractor(instance, getGetBlindsInteractor());
    AppySDK_MembersInjector.injectMGetCoolAutomationsInteractor(instance, getGetCoolAutomationsInteractor());
    AppySDK_MembersInjector.injectMGetDaikinsInteractor(instance, getGetDaikinsInteractor());
    AppySDK_MembersInjector.injectMGetDimmersInteractor(instance, getGetDimmersInteractor());
    AppySDK_MembersInjector.injectMGetLightsInteractor(instance, getGetLightsInteractor());
    AppySDK_MembersInjector.injectMGetOutletsInteractor(instance, getGetOutletsInteractor());
    AppySDK_MembersInjector.injectMGetRemoteControlsInteractor(instance, getGetRemoteControlsInteractor());
    AppySDK_MembersInjector.injectMGetScenariosInteractor(instance, getGetScenariosInteractor());
    AppySDK_MembersInjector.injectMGetToggleSwitchsInteractor(instance, getGetToggleSwitchsInteractor());
    AppySDK_MembersInjector.injectMSendCommandAirConditionerInteractor(instance, getSendCommandAirConditionerInteractor());
    AppySDK_MembersInjector.injectMSendCommandBlindInteractor(instance, getSendCommandBlindInteractor());
    AppySDK_MembersInjector.injectMSendCommandCoolAutomationInteractor(instance, getSendCommandCoolAutomationInteractor());
    AppySDK_MembersInjector.injectMSendCommandCoolAutomationParamInteractor(instance, getSendCommandCoolAutomationParamInteractor());
    AppySDK_MembersInjector.injectMSendCommandDaikinFanDirectionInteractor(instance, getSendCommandDaikinFanDirectionInteractor());
    AppySDK_MembersInjector.injectMSendCommandDaikinFanSpeedInteractor(instance, getSendCommandDaikinFanSpeedInteractor());
    AppySDK_MembersInjector.injectMSendCommandDaikinOnOffInteractor(instance, getSendCommandDaikinOnOffInteractor());
    AppySDK_MembersInjector.injectMSendCommandDaikinOperationModeInteractor(instance, getSendCommandDaikinOperationModeInteractor());
    AppySDK_MembersInjector.injectMSendCommandDaikinTemperatureInteractor(instance, getSendCommandDaikinTemperatureInteractor());
    AppySDK_MembersInjector.injectMSendCommandDimmerInteractor(instance, getSendCommandDimmerInteractor());
    AppySDK_MembersInjector.injectMSendCommandLightInteractor(instance, getSendCommandLightInteractor());
    AppySDK_MembersInjector.injectMSendCommandOutletInteractor(instance, getSendCommandOutletInteractor());
    // The setter names here and at the toggle-switch line carry a plural form that the interactor
    // type names lack. Searching by the interactor class name alone will miss these setters.
    AppySDK_MembersInjector.injectMSendCommandRemoteControlsInteractor(instance, getSendCommandRemoteControlInteractor());
    AppySDK_MembersInjector.injectMSendCommandScenarioInteractor(instance, getSendCommandScenarioInteractor());
    AppySDK_MembersInjector.injectMSendCommandToggleSwitchsInteractor(instance, getSendCommandToggleSwitchInteractor());
    // Status-interactor members are injected after all the command senders; the order is
    // independent of the grouping of the builder methods above.
    AppySDK_MembersInjector.injectMGetStatusBlindInteractor(instance, getGetStatusBlindInteractor());
    AppySDK_MembersInjector.injectMGetStatusDaikinInteractor(instance, getGetStatusDaikinInteractor());
    AppySDK_MembersInjector.injectMGetStatusDimmerInteractor(instance, getGetStatusDimmerInteractor());
    AppySDK_MembersInjector.injectMGetStatusLightInteractor(instance, getGetStatusLightInteractor());
    AppySDK_MembersInjector.injectMGetStatusToggleSwitchInteractor(instance, getGetStatusToggleSwitchInteractor());
    AppySDK_MembersInjector.injectMSendCommandCoolAutomationTemperatureInteractor(instance, getSendCommandCoolAutomationTemperatureInteractor());
    AppySDK_MembersInjector.injectMSendCommandCoolAutomationFanSpeedInteractor(instance, getSendCommandCoolAutomationFanSpeedInteractor());
    AppySDK_MembersInjector.injectMSendFibaroCommandInteractor(instance, getSendFibaroCommandInteractor());
    AppySDK_MembersInjector.injectMSendFibaroScenarioCommandInteractor(instance, getSendFibaroScenarioCommandInteractor());
    // Last member set; when this line finishes, every injected member of the instance holds a
    // freshly built interactor.
    AppySDK_MembersInjector.injectMGetFibaroDeviceStatusInteractor(instance, getGetFibaroDeviceStatusInteractor());
    return instance;
  }

  /**
   * Collects the one required module. There is no default module, so build() fails unless
   * appySDKModule(...) was called first.
   */
  public static final class Builder {
    private AppySDKModule appySDKModule;

    /**
     * Private, so the only way to obtain a Builder is the static builder() method.
     */
    private Builder() {
    }

    /**
     * Throws IllegalStateException if no module was set. Every build() call makes a new component
     * with its own cached providers. Two components built from one module therefore cache
     * separately, and whether their objects coincide depends on what the module methods return.
     */
    public AppySDKComponent build() {
      Preconditions.checkBuilderRequirement(appySDKModule, AppySDKModule.class);
      return new DaggerAppySDKComponent(appySDKModule);
    }

    /**
     * Rejects null immediately with a NullPointerException rather than waiting for build().
     * Calling it again replaces the earlier module. It returns this so the calls can be chained.
     */
    public Builder appySDKModule(AppySDKModule appySDKModule) {
      this.appySDKModule = Preconditions.checkNotNull(appySDKModule);
      return this;
    }
  }
}
