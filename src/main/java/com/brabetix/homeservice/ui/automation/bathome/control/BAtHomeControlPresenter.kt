/*
 * Presenter that signs in to the BAtHome SDK, fetches one kind of component (scenes, ACs or
 * lights), flattens it into rows grouped by group name, binds them to the view and sends user
 * actions back to the SDK. init only stores the values; start then chains SDK init, login and
 * fetch, so init must come first. mControls holds the bound rows and is shared by the fetch path
 * and the group toggle, which edits component statuses in place. Every SDK failure hides loading
 * if it was shown and shows the throwable's message, or "Error" when the message is null.
 */
package com.brabetix.homeservice.ui.automation.bathome.control

import android.app.Activity

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.automation.BAtHomeAutomation
import com.brabetix.homeservice.model.automation.HomeAutomation
import com.brabetix.homeservice.ui.base.BasePresenterImpl

import vc.siriventures.bathome.BAtHomeSDK
import vc.siriventures.bathome.model.BAtHomeComponent

class BAtHomeControlPresenter(
        val bAtHomeSDK: BAtHomeSDK
): BasePresenterImpl<BAtHomeControlContract.View>(), BAtHomeControlContract.Presenter {

    private var mActivity: Activity? = null
    private var mUsername: String? = null
    private var mPassword: String? = null
    private var mProjectId: String? = null
    /**
     * Rows last bound to the view; replaced on each non-empty fetch and edited in place by
     * updateGroupStatus before notifyList.
     */
    private var mControls: MutableList<BAtHomeAutomation>? = null
    private var mType: String? = null

    override fun init(activity: Activity, username: String?, password: String?, projectId: String?, type: String?) {
        this.mActivity = activity
        this.mUsername = username
        this.mPassword = password
        this.mProjectId = projectId
        this.mType = type
    }

    override fun start() {
        // If any stored value is null, start returns without loading, error or request.
        if (mActivity != null && mProjectId != null && mUsername != null
                && mPassword != null && mType != null) {
            mView?.showLoading()
            bAtHomeSDK.init(mActivity!!, mProjectId!!, mUsername!!, mPassword!!,
                    {
                        bAtHomeSDK.login(
                                {
                                    mView?.hideLoading()
                                    // Loading is hidden here and shown again at once by fetch.
                                    fetch(mType)
                                },
                                {
                                    mView?.hideLoading()
                                    mView?.showError(it.localizedMessage ?: "Error")
                                }
                        )
                    },
                    {
                        mView?.hideLoading()
                        mView?.showError(it.localizedMessage ?: "Error")
                    }
            )
        }
    }

    override fun fetch(type: String?) {
        mView?.showLoading()
        // Only these three exact strings send a request; any other value, including null, sends
        // none.
        when(type) {
            "TYPE_SCENE" -> bAtHomeSDK.getScenes(onFetchSuccess, onFetchError)
            "TYPE_AC" -> bAtHomeSDK.getACs(onFetchSuccess, onFetchError)
            "TYPE_LIGHT" -> bAtHomeSDK.getLights(onFetchSuccess, onFetchError)
        }
    }

    /**
     * One callback serves all three fetch kinds; an empty result shows the no-device state and
     * leaves mControls unchanged.
     */
    private val onFetchSuccess = { it: List<BAtHomeComponent> ->
        mView?.hideLoading()
        if (it.isEmpty()) {
            mView?.showNoDevice()
        } else {
            extractToGroup(it)
        }
        Unit
    }

    private val onFetchError = { it: Throwable ->
        mView?.hideLoading()
        mView?.showError(it.localizedMessage ?: "Error")
        Unit
    }

    private fun extractToGroup(components: List<BAtHomeComponent>) {
        // Components without a group are collected under an empty key and get no header row
        val groups = HashMap<String, MutableList<BAtHomeComponent>>()
        // Example: A("Kitchen"), B(null), C("Kitchen") gives {"Kitchen": [A, C], "": [B]}, keeping
        // input order inside each group.
        for (component in components) {
            val group = component.group ?: ""

            if (groups[group] == null) {
                groups[group] = mutableListOf(component)
            } else {
                groups[group]?.add(component)
            }
        }

        mControls = ArrayList()
        // HashMap iteration order is unspecified, so the order of groups in the list need not
        // follow the input.
        for ((groupName, componentsOfGroup)in groups) {

            // For the example this adds a "Kitchen" header, then rows A and C, and rows B with no
            // header; the position of B's rows relative to Kitchen's may vary.
            if (groupName.isNotEmpty()) {
                // Header rows carry no component; their title is the group name that
                // actionToggleGroup sends to the SDK.
                mControls?.add(BAtHomeAutomation(
                        groupName,
                        icon = 0,
                        type = HomeAutomation.Type.GROUP_TOGGLE,
                        component = null
                ))
            }

            mControls?.addAll(componentsOfGroup.map {
                BAtHomeAutomation(
                        it.description ?: "",
                        icon = getIcon(it),
                        type = getType(it),
                        component = it
                )
            })
        }

        mControls?.let { mView?.bindData(it) }
    }

    /**
     * "scenario" gives the air-condition icon when ac is set, else the book icon; "light" gives
     * the bulb; any other type, including null, gives the placeholder.
     */
    private fun getIcon(component: BAtHomeComponent): Int {
        when (component.type) {
            "scenario" -> {
                return if (component.ac) {
                    R.drawable.ic_air_condition
                } else {
                    R.drawable.ic_book
                }
            }
            "light" -> {
                return R.drawable.ic_bulb
            }
        }

        return R.drawable.placeholder_menu
    }

    /**
     * Same cases as getIcon: an AC scenario becomes a remote control, other scenarios and unknown
     * types a switch, lights a toggle.
     */
    private fun getType(component: BAtHomeComponent): HomeAutomation.Type {
        when (component.type) {
            "scenario" -> {
                return if (component.ac) {
                    HomeAutomation.Type.REMOTE_CONTROL
                } else {
                    HomeAutomation.Type.SWITCH
                }
            }
            "light" -> {
                return HomeAutomation.Type.TOGGLE
            }
        }

        return HomeAutomation.Type.SWITCH
    }

    override fun action(homeAutomation: BAtHomeAutomation, command: Any) {
        // A header row with an Int command is toggled; a header row with any other command matches
        // nothing below, since its component is null.
        if (homeAutomation.type == HomeAutomation.Type.GROUP_TOGGLE && command is Int) {
            actionToggleGroup(homeAutomation, command)
        } else if (homeAutomation.component?.type == "light") {
            actionLight(homeAutomation)
        } else if (homeAutomation.component?.type?.contains("scenario") == true) {
            actionScene(homeAutomation)
        }
    }

    private fun actionLight(homeAutomation: BAtHomeAutomation) {
        if (homeAutomation.component?.id != null) {
            // The status already stored on the component picks the call: "on" turns the light on,
            // any other value turns it off.
            if (homeAutomation.component?.status == "on") {
                bAtHomeSDK.turnOnLight(homeAutomation.component?.id!!, {
                    mView?.showMessage("Success")
                }, {
                    mView?.showError(it.localizedMessage ?: "Error")
                })
            } else {
                bAtHomeSDK.turnOffLight(homeAutomation.component?.id!!, {
                    mView?.showMessage("Success")
                }, {
                    mView?.showError(it.localizedMessage ?: "Error")
                })
            }
        }
    }

    /**
     * Scenes only have an on command here.
     */
    private fun actionScene(homeAutomation: BAtHomeAutomation) {
        if (homeAutomation.component?.id != null) {
            bAtHomeSDK.turnOnScene(homeAutomation.component?.id!!, {
                mView?.showMessage("Success")
            }, {
                mView?.showError(it.localizedMessage ?: "Error")
            })
        }
    }

    private fun actionToggleGroup(homeAutomation: BAtHomeAutomation, command: Int) {
        // 1 turns the group on; any other Int turns it off.
        if (command == 1) {
            bAtHomeSDK.turnOnGroup(homeAutomation.title, {
                mView?.showMessage("Success")
                // Local statuses change only after the SDK reports success; on failure the rows
                // keep their old status.
                updateGroupStatus(homeAutomation.title, "on")
            }, {
                mView?.showError(it.localizedMessage ?: "Error")
            })
        } else {
            bAtHomeSDK.turnOffGroup(homeAutomation.title, {
                mView?.showMessage("Success")
                updateGroupStatus(homeAutomation.title, "off")
            }, {
                mView?.showError(it.localizedMessage ?: "Error")
            })
        }
    }

    private fun updateGroupStatus(group: String, status: String) {
        // Only the components of the toggled group get the new status before the view redraws.
        mControls?.filter { it.component?.group == group }?.forEach { it.component?.status = status }
        mView?.notifyList()
    }

    override fun destroy() {
        // Only the SDK is released; the stored fields and rows are left as they are.
        bAtHomeSDK.destroy()
    }
}
