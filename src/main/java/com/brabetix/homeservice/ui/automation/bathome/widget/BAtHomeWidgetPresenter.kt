/*
 * Supplies a fixed menu of light, AC and scene entries to the widget view; init stores the values
 * passed from the fragment, and start binds the list.
 */
package com.brabetix.homeservice.ui.automation.bathome.widget

import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.menu.LocalIconMenu
import com.brabetix.homeservice.ui.base.BasePresenterImpl

class BAtHomeWidgetPresenter : BasePresenterImpl<BAtHomeWidgetContract.View>(), BAtHomeWidgetContract.Presenter {

    private var mUsername: String? = null
    private var mPassword: String? = null
    private var mProjectId: String? = null

    override fun init(username: String?, password: String?, projectId: String?) {
        mUsername = username
        mPassword = password
        mProjectId = projectId
    }

    override fun start() {
        listOf(
                LocalIconMenu("TYPE_LIGHT", "Light", R.drawable.ic_bulb),
                LocalIconMenu("TYPE_AC", "AC", R.drawable.ic_air_condition),
                LocalIconMenu("TYPE_SCENE", "Scene", R.drawable.ic_book)
        ).let {
            // Nothing is bound when no view is attached; otherwise the three entries reach
            // bindMenu's vertical grid branch.
            mView?.bindMenu(it)
        }
    }

    override fun destroy() {
        
    }

}
