/*
 * Keeps the control and ids handed over by init, builds its repository from the project id, and on
 * start passes a copy of the control's actions to the view. action wraps the home id as a unit id,
 * sends the command, and reports either success text or an error message.
 */
package com.brabetix.homeservice.ui.automation.appy.remotecontrol

import com.cyvelin.android.code.base.data.rest.error.APError
import com.cyvelin.android.sdk.control.remotecontrol.APActionRemoteControl
import com.cyvelin.android.sdk.control.remotecontrol.APRemoteControl
import com.cyvelin.android.sdk.home.APHome
import com.brabetix.homeservice.data.repository.appy.AppyRepositoryImpl
import com.brabetix.homeservice.ui.base.BasePresenterImpl
import com.brabetix.homeservice.util.showHttpError

class HomeAutomationRemoteControlPresenter : BasePresenterImpl<HomeAutomationRemoteControlContract.View>(), HomeAutomationRemoteControlContract.Presenter {

    lateinit var control: APRemoteControl
    lateinit var homeId: String
    lateinit var projectId: String
    lateinit var mAppyManager: AppyRepositoryImpl

    override fun init(control: APRemoteControl, homeId: String, projectId: String) {
        this.control = control
        this.homeId = homeId
        this.projectId = projectId
        mAppyManager = AppyRepositoryImpl(projectId, "12345")
    }

    /**
     * Needs init first, because control is lateinit; a null action list binds nothing.
     */
    override fun start() {
        if (control.mActions != null) {
            mView?.bindData(control.mActions!!.toMutableList())
        }
    }

    override fun destroy() {}

    override fun action(actionRemoteControl: APActionRemoteControl) {
        val home = APHome()
        home.id = mAppyManager.getDedicatedUnitId(homeId)
        mAppyManager.commandRemoteControl(
                home,
                control,
                actionRemoteControl,
                { mView?.showMessage("Success") },
                { processErrorMessage(it) }
        )
    }

    private fun processErrorMessage(error: Throwable) {
        if (error is APError) {
            // Picks the first non-null of description, error and code. For example, with no
            // description, no error and code 404 it shows "404", and with all three null it shows
            // "Error".
            mView?.showError(error.description ?: error.error ?: error.code?.toString() ?: "Error")
        } else {
            mView?.showError(showHttpError(error))
        }
    }
}
