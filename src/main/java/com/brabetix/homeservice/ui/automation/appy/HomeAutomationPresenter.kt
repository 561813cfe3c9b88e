/*
 * Loads a room's controls from the repository, turns them into rows the view can render, and sends
 * commands to devices. fetchData stores the project, home and room ids, swaps in a repository
 * built for the project, and requests the controls. convert maps each supported control type to a
 * row with an icon and widget type, places scenarios after a title row, and starts status requests
 * for lights, toggle switches, dimmers and Daikin units. Status callbacks write into the rows
 * already bound to the view and ask it to refresh. The action overloads use the stored home id to
 * send commands and report success or errors to the view.
 */
package com.brabetix.homeservice.ui.automation.appy

import android.util.Log
import com.cyvelin.android.code.base.data.rest.error.APError
import com.cyvelin.android.sdk.control.APControl
import com.cyvelin.android.sdk.control.ac.APAirConditioner
import com.cyvelin.android.sdk.control.blind.APBlind
import com.cyvelin.android.sdk.control.coolautomation.APCoolAutomation
import com.cyvelin.android.sdk.control.daikin.APDaikin
import com.cyvelin.android.sdk.control.daikin.APDaikinParameter
import com.cyvelin.android.sdk.control.dimmer.APDimmer
import com.cyvelin.android.sdk.control.light.APLight
import com.cyvelin.android.sdk.control.light.LightCommand
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.cyvelin.android.sdk.control.scenario.APScenario
import com.cyvelin.android.sdk.control.toggleswitch.APToggleSwitch
import com.cyvelin.android.sdk.control.toggleswitch.ToggleSwitchCommand
import com.cyvelin.android.sdk.home.APHome
import com.cyvelin.android.sdk.status.light.APStatusLight
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.repository.appy.AppyRepository
import com.brabetix.homeservice.data.repository.appy.AppyRepositoryImpl
import com.brabetix.homeservice.model.automation.AppyHomeAutomation
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.getLocalizeTitle
import com.brabetix.homeservice.util.showHttpError

/**
 * appyRepository is a var because fetchData replaces the injected instance with a project-specific
 * one.
 */
class HomeAutomationPresenter(var appyRepository: AppyRepository) : BasePresenterImpl<HomeAutomationContract.View>(), HomeAutomationContract.Presenter {

    /**
     * These ids are set by fetchData even when it returns early. checkDeviceStatus and both action
     * overloads read them and fall back to an empty id when they are null.
     */
    private var mHomeId: String? = null
    private var mProjectId: String? = null
    private var mRoomId: String? = null

    override fun start() {

    }

    override fun fetchData(projectId: String?, homeId: String?, roomId: String?) {

        mProjectId = projectId
        mHomeId = homeId
        mRoomId = roomId

        // Without a home and a room, no request is made and the loading indicator is never shown.
        // The ids stored above remain in place for later actions.
        if (homeId.isNullOrEmpty() || roomId.isNullOrEmpty()) {
            return
        }

        // A null project becomes empty here. Every later status check and command goes through
        // this new instance rather than the injected one.
        appyRepository = AppyRepositoryImpl(projectId ?: "", "12345")

        mView?.showLoading()
        appyRepository.getControl(homeId, roomId, {
            // Loading is hidden once the response arrives or the request fails; a failure also
            // shows its error.
            mView?.hideLoading()
            // A response without controls still hides loading but binds nothing.
            if (it.datas?.controls != null) {
                it.datas?.controls?.let { controls ->
                    convert(controls)?.let { automations -> mView?.bindData(automations) }
                }
            }
        },{
            Log.e("AppyHomeAutomation", it.message, it)
            mView?.hideLoading()
            processErrorMessage(it)
        })
    }

    private fun checkDeviceStatus(controls: List<AppyHomeAutomation>) {

        // This is built once per check. Only the Daikin request uses it; the other checks pass the
        // raw home id.
        val home = APHome()
        home.id = appyRepository.getDedicatedUnitId(mHomeId ?: "")

        // The SCENE title row has a null control and matches no branch, so it gets no status
        // request.
        controls.forEach { control ->
            if (control.apControl is APLight) {
                appyRepository.checkStatusLight(mHomeId ?: "", control.apControl, {
                    // The response data is cast to a list and only its first entry is read; a null
                    // or empty list falls through to "0" and so to OFF.
                    val apStatusLight = (it.data as List<*>?)?.firstOrNull()
                    val currentValueString = (apStatusLight as APStatusLight?)?.currentValue ?: "0"
                    // For example, "1" gives ON. Any other string gives OFF, and that ordinal is
                    // stored as the row's action.
                    control.action = when (currentValueString) {
                        "1" -> LightCommand.ON
                        "0" -> LightCommand.OFF
                        else -> LightCommand.OFF
                    }.ordinal
                    mView?.updateDevices()
                }, {
                    Log.d("", "")
                })
            } else if (control.apControl is APToggleSwitch) {
                appyRepository.checkStatusToggleSwitch(mHomeId ?: "", control.apControl, {
                    val currentValueString = it.data?.currentValue ?: "0"
                    control.action = when (currentValueString) {
                        "1" -> ToggleSwitchCommand.ON
                        "0" -> ToggleSwitchCommand.OFF
                        else -> ToggleSwitchCommand.OFF
                    }.ordinal
                    mView?.updateDevices()
                }, {
                    Log.d("", "")
                })
            } else if (control.apControl is APDimmer) {
                appyRepository.checkStatusDimmer(mHomeId ?: "", control.apControl, {
                    try {
                        // A non-numeric value makes toInt throw. The catch swallows it, so the row
                        // keeps its previous action and the view is not refreshed.
                        val currentValue = it.data?.currentValue?.toInt() ?: 0
                        // Integer division scales the value to tenths: "75" gives 7, and "9" gives
                        // 0.
                        control.action = currentValue / 10
                        mView?.updateDevices()
                    } catch (e: Exception) {

                    }
                }, {

                })
            } else if (control.apControl is APDaikin) {
                appyRepository.checkStatusDaikin(home, control.apControl, {
                }, {
                })
            }
        }
    }

    /**
     * Unsupported control types are dropped, and order is kept within each group. For example,
     * [scenario A, light B, dimmer C] becomes [B, C, SCENE title, A]. Status checks are started on
     * the same list that is returned, so their callbacks update the objects the caller binds.
     */
    private fun convert(controls: List<APControl>): List<AppyHomeAutomation>? {
        val items = mutableListOf<AppyHomeAutomation>()
        val scenes = mutableListOf<AppyHomeAutomation>()

        for (c in controls) {

            val configKlass = c.klass ?: ""

            // This runs for every control, supported or not, so the view may be told to show the
            // button more than once. A missing klass counts as non-Overkiz.
            isDeviceSupportLocalMode(configKlass)

            var item = if (c is APLight) {
                AppyHomeAutomation(c.getLocalizeTitle(), R.drawable.ic_bulb, HomeAutomation.Type.TOGGLE, c) // APLight
            } else if (c is APDimmer) {
                AppyHomeAutomation(c.getLocalizeTitle(), R.drawable.ic_bulb, HomeAutomation.Type.SEEK_BAR, c) // APDimmer
            } else if (c is APAirConditioner) {
                AppyHomeAutomation(c.getLocalizeTitle(), R.drawable.ic_air_condition, HomeAutomation.Type.TOGGLE, c) // APAirConditioner
            } else if (c is APToggleSwitch) {
                AppyHomeAutomation(c.getLocalizeTitle(), R.drawable.ic_bulb, HomeAutomation.Type.TOGGLE, c) // APToggleSwitch
            } else if (c is APBlind) {
                AppyHomeAutomation(c.getLocalizeTitle(), R.drawable.ic_curtain, HomeAutomation.Type.CURTAIN, c) // APBlind
            } else if (c is APScenario) {
                // The air-conditioner icon is chosen when the lower-cased title contains any of
                // five keywords; otherwise the movie icon is used. Short keywords such as "ac"
                // also match inside longer words.
                val image = if (c.getLocalizeTitle().toLowerCase().contains("ac")
                        || c.getLocalizeTitle().toLowerCase().contains("air")
                        || c.getLocalizeTitle().toLowerCase().contains("แอร์")
                        || c.getLocalizeTitle().toLowerCase().contains("temp")
                        || c.getLocalizeTitle().toLowerCase().contains("อุณหภูมิ")) {
                    R.drawable.ic_air_condition
                } else {
                    R.drawable.ic_movie
                }
                AppyHomeAutomation(c.getLocalizeTitle(), image, HomeAutomation.Type.SWITCH, c) // APScenario
            } else if (c is APCoolAutomation) {
                AppyHomeAutomation(c.getLocalizeTitle(), R.drawable.ic_air_condition, HomeAutomation.Type.AC, c) // APCoolAutomation
            } else if (c is APRemoteControl) {
                AppyHomeAutomation(c.getLocalizeTitle(), R.drawable.ic_air_condition, HomeAutomation.Type.REMOTE_CONTROL, c) // APRemoteControl
            } else if (c is APDaikin) {
                AppyHomeAutomation(c.getLocalizeTitle(), R.drawable.ic_air_condition, HomeAutomation.Type.AC, c) // APDaikin
            } else {
                null
            }

            if (item != null) {
                if (item.apControl is APScenario) {
                    scenes.add(item)
                } else {
                    items.add(item)
                }
            }
        }

        if (scenes.isNotEmpty()) {
            // This header row has no icon and no control. It is added only when at least one
            // scenario exists.
            val title = AppyHomeAutomation("SCENE", 0, HomeAutomation.Type.TITLE, null)
            items.add(title)
            items.addAll(scenes)
        }

        checkDeviceStatus(items)
        return items
    }

    // Shows the local mode button for any device that is not an Overkiz one
    private fun isDeviceSupportLocalMode(configKlass: String) {
        if (!configKlass.toLowerCase().contains("overkiz")) {
            mView?.showLocalModeButton()
        }
    }

    override fun destroy() {

    }

    /**
     * commandNumber is passed through for lights, toggle switches, blinds and dimmers. Scenarios
     * run without it, and remote controls open their own screen with the stored ids. Any other
     * type, such as air conditioners, does nothing here, and Daikin units go through the parameter
     * overload.
     */
    override fun action(control: APControl, commandNumber: Int) {
        val home = APHome()
        home.id = appyRepository.getDedicatedUnitId(mHomeId ?: "")
        try {
            if (control is APLight) {
                appyRepository.commandLight(home, control, commandNumber, {
                    mView?.showMessage("Success")
                }, { processErrorMessage(it) })
            } else if (control is APToggleSwitch) {
                appyRepository.commandToggleSwitch(home, control, commandNumber, {
                    mView?.showMessage("Success")
                }, { processErrorMessage(it) })
            } else if (control is APBlind) {
                appyRepository.commandBlind(home, control, commandNumber, {
                    mView?.showMessage("Success")
                }, { processErrorMessage(it) })
            } else if (control is APDimmer) {
                appyRepository.commandDimmer(home, control, commandNumber, {
                    mView?.showMessage("Success")
                }, { processErrorMessage(it) })
            } else if (control is APScenario) {
                appyRepository.commandScene(home, control, {
                    mView?.showMessage("Success")
                }, { processErrorMessage(it) })
            } else if (control is APRemoteControl) {
                mView?.launchRemoteControl(control, mProjectId ?: "", mHomeId ?: "")
            }
        } catch (e: RuntimeException) {
            // Only exceptions thrown while issuing the call land here. Failures reported through
            // the error callback go to processErrorMessage instead.
            mView?.showError(e.localizedMessage ?: "Error")
        }
    }

    /**
     * Daikin commands take a parameter object instead of a number. Any other control type is
     * ignored.
     */
    override fun action(control: APControl, param: APDaikinParameter) {
        val home = APHome()
        home.id = appyRepository.getDedicatedUnitId(mHomeId ?: "")
        try {
            if (control is APDaikin) {
                appyRepository.commandDaikin(home, control, param, {
                    mView?.showMessage("Success")
                }, { processErrorMessage(it) })
            }
        } catch (e: RuntimeException) {
            mView?.showError(e.localizedMessage ?: "Error")
        }
    }

    private fun processErrorMessage(error: Throwable) {
        if (error is APError) {
            // The description is preferred, then the error text, then the numeric code, then a
            // generic "Error".
            mView?.showError(error.description ?: error.error ?: error.code?.toString() ?: "Error")
        } else {
            // Errors that are not APError are turned into text by the shared HTTP error helper.
            mView?.showError(showHttpError(error))
        }
    }

}
