/*
 * Turns "more" menu selections into navigation calls on the attached view. Signing out clears the
 * local database in the presenter's coroutine scope, then tells the view on the main dispatcher.
 * The presenter also forwards notification unregistration to the auth API repository.
 */
package com.brabetix.homeservice.ui.more

import com.brabetix.homeservice.data.database.AppDatabase
import com.brabetix.homeservice.data.network.ApiRepositoryProvider
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.Menu
import com.brabetix.homeservice.ui.base.CoroutineScopePresenter
import com.brabetix.homeservice.util.observe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MorePresenter(
        val database: AppDatabase
) : CoroutineScopePresenter<MoreContract.View>(), MoreContract.Presenter {

    override fun start() {

    }

    /**
     * Dispatches on menu.id. Ids without a branch are ignored, and every call goes through the
     * nullable mView, so nothing happens when no view is attached.
     */
    override fun selectMenu(menu: Menu) {
        when(menu.id) {
            Feature.PROFILE -> mView?.launchProfile()
            Feature.LOUNGE -> mView?.launchBrabetixLounge()
            Feature.LANGUAGE -> mView?.launchLanguage()
            Feature.NOTIFICATION_SETTINGS -> mView?.launchNotificationSettings()
            Feature.CONNECT_GOOGLE_ASSISTANT -> mView?.launchGoogleAssistant()
            Feature.TERM_OF_SERVICE -> mView?.launchTermOfService()
            // clearAll must finish before signOut runs on the main dispatcher, so the view never
            // signs out while data is still stored.
            Feature.SIGN_OUT -> launch {
                database.clearAll()
                withContext(Dispatchers.Main) {
                    mView?.signOut()
                }
            }
        }
    }

    /**
     * A null deviceId is sent as an empty string. If the provided repository is null, the
     * safe-call chain stops and callback is never invoked.
     */
    override fun unregisterNotification(deviceId: String?, callback: () -> Unit) {
        // The callback runs whether the request succeeds or fails
        ApiRepositoryProvider.provideApiAuthRepository { it?.unregisterNotification(deviceId ?: "")?.observe()?.subscribe({ callback() }, { callback() }) }
    }

    override fun destroy() {

    }
}
