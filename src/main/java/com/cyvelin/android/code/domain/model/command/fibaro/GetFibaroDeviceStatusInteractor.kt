/*
 * Reads one Fibaro device's state from its local HTTP API and turns it into the app's status
 * result. The form supplies the URL parts and the credentials. The reply is parsed into
 * DeviceJsonModel, and the control's type decides whether a dimmer or a toggle-switch status is
 * built.
 */
package com.cyvelin.android.code.domain.model.command.fibaro

import com.cyvelin.android.code.base.data.rest.result.AppyApiResult
import com.cyvelin.android.code.base.domain.executor.PostExecutionThread
import com.cyvelin.android.code.base.domain.executor.ThreadExecutor
import com.cyvelin.android.code.base.domain.interactor.AppyRestInteractor
import com.cyvelin.android.code.data.rest.JsonModel.fibaro.DeviceJsonModel
import com.cyvelin.android.code.data.rest.RestClient
import com.cyvelin.android.code.data.rest.service.GenericNetworkService
import com.cyvelin.android.sdk.control.dimmer.APDimmer
import com.cyvelin.android.sdk.status.dimmer.APStatusDimmer
import com.cyvelin.android.sdk.status.dimmer.StatusDimmerApiResult
import com.cyvelin.android.sdk.status.toggleswitch.APStatusToggleSwitch
import com.cyvelin.android.sdk.status.toggleswitch.StatusToggleSwitchApiResult
import com.google.gson.Gson
import io.reactivex.Observable
import java.text.MessageFormat
import javax.inject.Inject

class GetFibaroDeviceStatusInteractor
@Inject
constructor(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    restClient: RestClient
) : AppyRestInteractor<AppyApiResult<*>, GetFibaroDeviceStatusForm>(
    threadExecutor,
    postExecutionThread,
    restClient
) {

    override fun buildApiUseCaseObservable(params: GetFibaroDeviceStatusForm): Observable<AppyApiResult<*>> {

        val url = MessageFormat.format("http://{0}/api/devices/{1}", params.host, params.controlId )

        // Both credentials are unwrapped with !!, so a control without a username or password
        // throws NullPointerException before any request is made.
        return restClient
            .createAPIService(GenericNetworkService::class.java, params.username!!, params.password!!)
            .get(url, HashMap())
            .map {
                val deviceJson = Gson().fromJson("${it.body()}", DeviceJsonModel::class.java)
                val statusModel: AppyApiResult<*>

                // Any control that is not an APDimmer is treated as a toggle switch.
                if (params.control is APDimmer) {
                    statusModel = StatusDimmerApiResult()
                    // The value is parsed as an Int, divided by 10 and rounded, so 57 gives 5.7
                    // and then 6. A non-numeric value throws NumberFormatException.
                    val percent = Math.round(deviceJson.properties.value.toInt() / 10.0f)
                    statusModel.data = APStatusDimmer(params.control, percent.toString())
                } else {
                    statusModel = StatusToggleSwitchApiResult()
                    // Only "false", in any letter case, maps to "0". Every other value, such as
                    // "true" or a number, maps to "1".
                    val status = if (deviceJson.properties.value.equals("false", true)) "0" else "1"
                    statusModel.data = APStatusToggleSwitch(params.control, status)
                }

                statusModel
            }
    }

}
