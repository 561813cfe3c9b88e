/*
 * Retrofit description of the home-automation REST API. Every call takes caller-built headers, and
 * all except the homes list are scoped under homes/{home_id}. Calls fall into four groups: listing
 * homes, rooms and controls; reading one device's status; and posting a command body to a device's
 * run path. The paths are relative, so Retrofit resolves them against the base URL of the Retrofit
 * instance that creates this service. Each call returns a cold Observable that sends a fresh
 * request per subscription. It emits one parsed body or, on a non-2xx reply, an HttpException.
 */
package com.cyvelin.android.code.data.rest.service

import com.cyvelin.android.code.data.rest.params.ParamsMap
import com.cyvelin.android.code.domain.model.command.ac.AirConditionerCommandJsonBody
import com.cyvelin.android.code.domain.model.command.blind.SendCommandBlindJsonBody
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationFanSpeedJsonBody
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationFanSwingJsonBody
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationJsonBody
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationParamJsonBody
import com.cyvelin.android.code.domain.model.command.coolautomation.SendCommandCoolAutomationTemperatureJsonBody
import com.cyvelin.android.code.domain.model.command.daikin.SendCommandDaikinCommandValueJsonBody
import com.cyvelin.android.code.domain.model.command.dimmer.SendCommandDimmerJsonBody
import com.cyvelin.android.code.domain.model.command.light.SendCommandLightJsonBody
import com.cyvelin.android.code.domain.model.command.outlet.SendCommandOutletJsonBody
import com.cyvelin.android.code.domain.model.command.remotecontrol.SendCommandRemoteControlJsonBody
import com.cyvelin.android.code.domain.model.command.scenario.SendCommandScenarioJsonBody
import com.cyvelin.android.code.domain.model.command.toggleswitch.SendCommandToggleSwitchJsonBody
import com.cyvelin.android.sdk.control.CommandApiResult
import com.cyvelin.android.sdk.control.ControlsApiResult
import com.cyvelin.android.sdk.home.HomeApiResult
import com.cyvelin.android.sdk.home.HomesApiResult
import com.cyvelin.android.sdk.room.RoomApiResult
import com.cyvelin.android.sdk.room.RoomsApiResult
import com.cyvelin.android.sdk.status.blind.StatusBlindApiResult
import com.cyvelin.android.sdk.status.daikin.StatusDaikinApiResult
import com.cyvelin.android.sdk.status.dimmer.StatusDimmerApiResult
import com.cyvelin.android.sdk.status.light.StatusLightApiResult
import com.cyvelin.android.sdk.status.toggleswitch.StatusToggleSwitchApiResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Every headerMap entry becomes a request header. Retrofit rejects a null key or value before
 * anything is sent, so callers must drop absent values first.
 */
interface HomeService {

    // ---------------------------------------------------------------------------------------------
    // Get homes list
    // ---------------------------------------------------------------------------------------------

    @GET("homes")
    fun getHomes(@HeaderMap headerMap: Map<String, String>,
                 @QueryMap query: ParamsMap
    ): Observable<HomesApiResult>

    /**
     * homeId fills {home_id}, so homeId "12" requests homes/12. Path values are URL-encoded, so an
     * id containing "/" is sent as %2F and stays one path segment.
     */
    @GET("homes/{home_id}")
    fun getHome(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @QueryMap query: ParamsMap
    ): Observable<HomeApiResult>

    // ---------------------------------------------------------------------------------------------
    // Get controls list
    // ---------------------------------------------------------------------------------------------

    @GET("homes/{home_id}/controls")
    fun getControls(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @QueryMap query: ParamsMap
    ): Observable<ControlsApiResult>

    /**
     * The device-type lists share the ControlsApiResult type of getControls and differ only in the
     * segment after the home, e.g. homes/12/blinds. One parser can therefore read every list.
     */
    @GET("homes/{home_id}/blinds")
    fun getBlinds(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @QueryMap query: ParamsMap
    ): Observable<ControlsApiResult>

    /**
     * Like the other lists, this emits at most one value per subscription and then completes, or
     * it ends with an error.
     */
    @GET("homes/{home_id}/dimmers")
    fun getDimmers(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @QueryMap query: ParamsMap
    ): Observable<ControlsApiResult>

    /**
     * The server segment is cool_automations, with an underscore. The five cool-automation command
     * calls below post under this same segment.
     */
    @GET("homes/{home_id}/cool_automations")
    fun getCoolAutoMations(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @QueryMap query: ParamsMap
    ): Observable<ControlsApiResult>

    /**
     * Lights are listed here, have a status call at lights/{id}/status, and are commanded through
     * lights/{id}/run.
     */
    @GET("homes/{home_id}/lights")
    fun getLights(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @QueryMap query: ParamsMap
    ): Observable<ControlsApiResult>

    /**
     * Unlike lights, blinds, dimmers, switches and daikins, outlets have no status call in this
     * interface. Only this list and sendCommandOutlet reach them.
     */
    @GET("homes/{home_id}/outlets")
    fun getOutlets(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @QueryMap query: ParamsMap
    ): Observable<ControlsApiResult>

    /**
     * The matching command path is remote_controls/{id}/run, used by sendCommandRemoteControl.
     */
    @GET("homes/{home_id}/remote_controls")
    fun getRemoteControls(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @QueryMap query: ParamsMap
    ): Observable<ControlsApiResult>

    /**
     * Scenarios are listed like devices and run through scenarios/{id}/run. There is no status
     * call for them.
     */
    @GET("homes/{home_id}/scenarios")
    fun getScenarios(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @QueryMap query: ParamsMap
    ): Observable<ControlsApiResult>

    /**
     * The server segment is switches, while the status and command methods use the ToggleSwitch
     * name. All three hit homes/{home_id}/switches.
     */
    @GET("homes/{home_id}/switches")
    fun getSwitchs(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @QueryMap query: ParamsMap
    ): Observable<ControlsApiResult>

    /**
     * Daikin units are listed, read and commanded under the daikins segment.
     */
    @GET("homes/{home_id}/daikins")
    fun getDaikins(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @QueryMap query: ParamsMap
    ): Observable<ControlsApiResult>

    /**
     * Air conditioners are listed here and commanded through sendCommandAC on the same
     * air_conditioners segment. This interface has no status call for them.
     */
    @GET("homes/{home_id}/air_conditioners")
    fun getAirConditioners(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @QueryMap query: ParamsMap
    ): Observable<ControlsApiResult>

    // ---------------------------------------------------------------------------------------------
    // Status
    // ---------------------------------------------------------------------------------------------

    @GET("homes/{home_id}/lights/{id}/status")
    fun getStatusLight(@HeaderMap headerMap: Map<String, String>,
               @Path("home_id") homeId: String,
               @Path("id") lightId: String,
               @QueryMap query: ParamsMap
    ): Observable<StatusLightApiResult>

    /**
     * Status paths put the device id after its type: homeId "12" and blindId "5" give
     * homes/12/blinds/5/status. Unlike the lists, each status call returns its own type-specific
     * result class.
     */
    @GET("homes/{home_id}/blinds/{id}/status")
    fun getStatusBlind(@HeaderMap headerMap: Map<String, String>,
                       @Path("home_id") homeId: String,
                       @Path("id") blindId: String,
                       @QueryMap query: ParamsMap
    ): Observable<StatusBlindApiResult>

    /**
     * Same pattern as getStatusBlind, using the dimmers segment and a dimmer-specific result.
     */
    @GET("homes/{home_id}/dimmers/{id}/status")
    fun getStatusDimmer(@HeaderMap headerMap: Map<String, String>,
                        @Path("home_id") homeId: String,
                        @Path("id") dimmerId: String,
                        @QueryMap query: ParamsMap
    ): Observable<StatusDimmerApiResult>

    @GET("homes/{home_id}/switches/{id}/status")
    fun getStatusToggleSwitch(@HeaderMap headerMap: Map<String, String>,
                              @Path("home_id") homeId: String,
                              @Path("id") switchId: String,
                              @QueryMap query: ParamsMap
    ): Observable<StatusToggleSwitchApiResult>

    /**
     * Query entries are appended after the path. For example, a one-entry map gives
     * homes/12/daikins/3/status?key=value.
     */
    @GET("homes/{home_id}/daikins/{id}/status")
    fun getStatusDaikin(@HeaderMap headerMap: Map<String, String>,
                        @Path("home_id") homeId: String,
                        @Path("id") daikinId: String,
                        @QueryMap query: ParamsMap
    ): Observable<StatusDaikinApiResult>

    // ---------------------------------------------------------------------------------------------
    // Get rooms list
    // ---------------------------------------------------------------------------------------------

    @GET("homes/{home_id}/rooms")
    fun getRooms(@HeaderMap headerMap: Map<String, String>,
                 @Path("home_id") homeId: String,
                 @QueryMap query: ParamsMap
    ): Observable<RoomsApiResult>

    /**
     * Fetches one room by id within the home. It returns RoomApiResult, not the list type
     * RoomsApiResult that getRooms uses.
     */
    @GET("homes/{home_id}/rooms/{id}")
    fun getRoom(@HeaderMap headerMap: Map<String, String>,
                @Path("home_id") homeId: String,
                @Path("id") roomId: String,
                @QueryMap query: ParamsMap
    ): Observable<RoomApiResult>

    // ---------------------------------------------------------------------------------------------
    // Send command
    // ---------------------------------------------------------------------------------------------

    @POST("homes/{home_id}/lights/{id}/run")
    fun sendCommandLight(@HeaderMap headerMap: Map<String, String>,
                         @Path("home_id") homeId: String,
                         @Path("id") lightId: String,
                         @Body sendCommandLightJsonBody: SendCommandLightJsonBody
    ): Observable<CommandApiResult>

    /**
     * Commands post a JSON body to the device's run path. For example, homeId "12" and outletId
     * "4" post to homes/12/outlets/4/run. The body object is serialized by the converter
     * registered on the Retrofit instance.
     */
    @POST("homes/{home_id}/outlets/{id}/run")
    fun sendCommandOutlet(@HeaderMap headerMap: Map<String, String>,
                         @Path("home_id") homeId: String,
                         @Path("id") outletId: String,
                         @Body sendCommandOutletJsonBody: SendCommandOutletJsonBody
    ): Observable<CommandApiResult>

    /**
     * A non-2xx reply ends the stream with HttpException. A rejected command therefore surfaces in
     * onError rather than as a CommandApiResult.
     */
    @POST("homes/{home_id}/blinds/{id}/run")
    fun sendCommandBlind(@HeaderMap headerMap: Map<String, String>,
                               @Path("home_id") homeId: String,
                               @Path("id") blindId: String,
                               @Body sendCommandBlindJsonBody: SendCommandBlindJsonBody
    ): Observable<CommandApiResult>

    /**
     * Same run pattern, with a dimmer-specific body posted to dimmers/{id}/run.
     */
    @POST("homes/{home_id}/dimmers/{id}/run")
    fun sendCommandDimmer(@HeaderMap headerMap: Map<String, String>,
                         @Path("home_id") homeId: String,
                         @Path("id") dimmerId: String,
                         @Body sendCommandDimmerJsonBody: SendCommandDimmerJsonBody
    ): Observable<CommandApiResult>

    /**
     * Posts to switches/{id}/run, the same segment getSwitchs and getStatusToggleSwitch use.
     */
    @POST("homes/{home_id}/switches/{id}/run")
    fun sendCommandToggleSwitch(@HeaderMap headerMap: Map<String, String>,
                          @Path("home_id") homeId: String,
                          @Path("id") switchId: String,
                          @Body sendCommandToggleSwitchJsonBody: SendCommandToggleSwitchJsonBody
    ): Observable<CommandApiResult>

    /**
     * Posts to daikins/{id}/run with the Daikin body type. The result is the shared
     * CommandApiResult.
     */
    @POST("homes/{home_id}/daikins/{id}/run")
    fun sendCommandDaikin(@HeaderMap headerMap: Map<String, String>,
                          @Path("home_id") homeId: String,
                          @Path("id") daikinId: String,
                          @Body sendCommandDaikinCommandValueJsonBody: SendCommandDaikinCommandValueJsonBody
    ): Observable<CommandApiResult>

    /**
     * acId fills {id} under air_conditioners. For example, homeId "12" and acId "2" post to
     * homes/12/air_conditioners/2/run.
     */
    @POST("homes/{home_id}/air_conditioners/{id}/run")
    fun sendCommandAC(@HeaderMap headerMap: Map<String, String>,
                          @Path("home_id") homeId: String,
                          @Path("id") acId: String,
                          @Body airConditionerCommandJsonBody: AirConditionerCommandJsonBody
    ): Observable<CommandApiResult>

    /**
     * This method and the next four post to the identical cool_automations/{id}/run path and
     * differ only in body type. The server can tell these commands apart only by the JSON content
     * each body writes.
     */
    @POST("homes/{home_id}/cool_automations/{id}/run")
    fun sendCommandCoolAutomationControl(@HeaderMap headerMap: Map<String, String>,
                          @Path("home_id") homeId: String,
                          @Path("id") coolId: String,
                          @Body sendCommandCoolAutomationJsonBody: SendCommandCoolAutomationJsonBody
    ): Observable<CommandApiResult>

    /**
     * Same path as sendCommandCoolAutomationControl. Only the body type selects the fan-speed
     * variant.
     */
    @POST("homes/{home_id}/cool_automations/{id}/run")
    fun sendCommandCoolAutomationFanSpeed(@HeaderMap headerMap: Map<String, String>,
                                     @Path("home_id") homeId: String,
                                     @Path("id") coolId: String,
                                     @Body sendCommandCoolAutomationFanSpeedJsonBody: SendCommandCoolAutomationFanSpeedJsonBody
    ): Observable<CommandApiResult>

    /**
     * Same path again; the fan-swing body alone distinguishes this request.
     */
    @POST("homes/{home_id}/cool_automations/{id}/run")
    fun sendCommandCoolAutomationFanSwing(@HeaderMap headerMap: Map<String, String>,
                                          @Path("home_id") homeId: String,
                                          @Path("id") coolId: String,
                                          @Body sendCommandCoolAutomationFanSwingJsonBody: SendCommandCoolAutomationFanSwingJsonBody
    ): Observable<CommandApiResult>

    /**
     * Same path; the parameter body alone distinguishes this request.
     */
    @POST("homes/{home_id}/cool_automations/{id}/run")
    fun sendCommandCoolAutomationParamControl(@HeaderMap headerMap: Map<String, String>,
                                         @Path("home_id") homeId: String,
                                         @Path("id") coolId: String,
                                         @Body sendCommandCoolAutomationParamJsonBody: SendCommandCoolAutomationParamJsonBody
    ): Observable<CommandApiResult>

    /**
     * Same path; the temperature body alone distinguishes this request.
     */
    @POST("homes/{home_id}/cool_automations/{id}/run")
    fun sendCommandCoolAutomationTemperature(@HeaderMap headerMap: Map<String, String>,
                                                @Path("home_id") homeId: String,
                                                @Path("id") coolId: String,
                                                @Body sendCommandCoolAutomationTemperatureJsonBody: SendCommandCoolAutomationTemperatureJsonBody
    ): Observable<CommandApiResult>

    /**
     * Posts the remote-control body to remote_controls/{id}/run. The body parameter name is only
     * the Kotlin name and has no effect on the request.
     */
    @POST("homes/{home_id}/remote_controls/{id}/run")
    fun sendCommandRemoteControl(@HeaderMap headerMap: Map<String, String>,
                          @Path("home_id") homeId: String,
                          @Path("id") remoteControlId: String,
                          @Body sendCommandJsonBody: SendCommandRemoteControlJsonBody
    ): Observable<CommandApiResult>

    /**
     * Running a scenario follows the device run pattern: homeId "12" and scenarioId "9" post to
     * homes/12/scenarios/9/run. It yields the same CommandApiResult as the device commands.
     */
    @POST("homes/{home_id}/scenarios/{id}/run")
    fun sendCommandScenario(@HeaderMap headerMap: Map<String, String>,
                          @Path("home_id") homeId: String,
                          @Path("id") scenarioId: String,
                          @Body sendCommandScenarioJsonBody: SendCommandScenarioJsonBody
    ): Observable<CommandApiResult>

}
