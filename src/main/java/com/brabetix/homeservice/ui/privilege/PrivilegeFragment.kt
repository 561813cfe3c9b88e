/*
 * Shows the privilege page in the inherited web view. It logs the screen view, hides the toolbar,
 * asks remote config for the privilege button and loads that button's url after filling
 * {langcode}. The token goes with requests only when the button type is
 * EXTERNAL_BROWSER_WITH_HEADER_TOKEN.
 */
package com.brabetix.homeservice.ui.privilege

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.database.Store
import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import com.brabetix.homeservice.model.menu.ActionType
import com.brabetix.homeservice.ui.web.WebFragment
import com.brabetix.homeservice.util.hide

class PrivilegeFragment: WebFragment() {

    companion object {

        fun newInstance(): PrivilegeFragment {
            return PrivilegeFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here so the value is in place before onViewCreated sends it as the screen-view name.
        SCREEN_NAME_LOG = "BRABETIX_FAMILY"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        analyticProvider.sendScreenView(SCREEN_NAME_LOG)

        requireView().findViewById<Toolbar>(R.id.toolbar).hide()

        FirebaseRemoteConfigManager().getPrivilegeDynamicButton {
            var url = it.url ?: ""

            if (url.contains("{langcode}")) {
                url = url.replace("{langcode}", getLanguageCode())
            }

            initWebView(url = url, addTokenWithRequest = it.type == ActionType.EXTERNAL_BROWSER_WITH_HEADER_TOKEN)
        }
    }

    private fun getLanguageCode(): String {
        // Any language other than th, including a null locale, yields en, so {langcode} becomes th
        // only for a th locale.
        return if (Store.locale?.language != "th") "en" else "th"
    }


}
