/*
 * Hands the user off to a separate call app through a deep link that carries a stored token, and
 * sends logout through the presenter. When the view is created, the unit id from the arguments
 * goes to the presenter, the action bar is set up and the token is fetched. If the fetch succeeds,
 * the external app is opened for a result; if that app is missing, a consent dialog offers to
 * install it; if the token fails, a message is shown and the user is logged out. Logout ends in
 * launchLogin, which clears the token before handing over to the host activity.
 */
package com.brabetix.homeservice.ui.visitor.akuvox.video_call

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import com.dranoria.android.tokeninterceptor.NotFoundTokenException
import com.dranoria.android.tokeninterceptor.RefreshTokenException
import com.dranoria.android.tokeninterceptor.RefreshTokenExpired
import com.dranoria.android.tokeninterceptor.TokenManager
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.firebase.AccountHelper
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.visitor.akuvox.AkuvoxActivity
import com.brabetix.homeservice.util.alert
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.startApp
import org.koin.androidx.scope.currentScope

class AkuvoxVideoCallFragment : BaseV2Fragment<AkuvoxVideoCallContract.View, AkuvoxVideoCallContract.Presenter>(), AkuvoxVideoCallContract.View {

    companion object {
        const val UNIT_ID = "UNIT_ID"

        fun newInstance(unitId: String) : AkuvoxVideoCallFragment {
            return AkuvoxVideoCallFragment().apply {
                arguments = Bundle().apply {
                    putString(UNIT_ID, unitId)
                }
            }
        }
    }

    /**
     * Set only on the install path; onResume clears it and retries navToExternalApp, so the launch
     * repeats once per trip to install, not on every resume.
     */
    var comeBackFromPlayStore = false

    override val mPresenter: AkuvoxVideoCallContract.Presenter by currentScope.inject()
    /**
     * Request code passed to startActivityForResult and matched again in onActivityResult.
     */
    val PHONE_CALL = 1234

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_akuvox_video_call, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument becomes an empty unit id, which the presenter later sends unchanged
        // when logging out.
        mPresenter.init(arguments?.getString(UNIT_ID) ?: "")

        setUpActionBar()
        navToExternalApp()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHONE_CALL) {
                data?.let {
                    // Only an OK result for this request whose STATUS is REQUIRE_AUTH logs out; a
                    // cancelled result, a null intent or any other status is ignored.
                    if (data.getStringExtra("STATUS") == "REQUIRE_AUTH"){
                        mPresenter.logout()
                    }
                }

            }
        }
    }

    override fun onResume() {
        super.onResume()
        sendScreenView("AKUVOX_VIDEO_DOOR_PHONE")
        if (comeBackFromPlayStore) {
            comeBackFromPlayStore = false
            navToExternalApp()
        }
    }

    private fun setUpActionBar() {
        // The title and the logout menu are set up only under AkuvoxActivity; otherwise
        // setHasOptionsMenu is never called, so no logout item appears.
        if (requireActivity() is AkuvoxActivity) {
            (requireActivity() as AkuvoxActivity).supportActionBar?.setTitle(requireActivity().getString(R.string.video_call))
            setHasOptionsMenu(true)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_logout, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_logout) {
            sendEvent("AKUVOX_VIDEO_DOOR_PHONE", "CLICK", "LOGOUT")
            mPresenter.logout()
        }
        // Selecting logout does not consume the event; the superclass result is returned either
        // way.
        return super.onOptionsItemSelected(item)
    }

    private fun navToExternalApp() {
        var deepLink = "hsa-aktalk://app/call"
        // If the fragment has no context, nothing runs: no launch, no error and no logout.
        context?.apply {
            AccountHelper.setupAccountManager(requireContext())
            TokenManager.getToken(this, "AKUVOX", success = {
                deepLink += "?akuvox_token=${it}"
                deepLink += "&hsa_app_version=48.8.1"
                try {
                    val uriIntent = Intent(Intent.ACTION_VIEW)
                    uriIntent.data = Uri.parse(deepLink)
                    // Pinning the package makes a missing app throw ActivityNotFoundException
                    // instead of letting another handler open the link.
                    uriIntent.setPackage("vc.siriventures.hsa_aktalk")
                    startActivityForResult(uriIntent, PHONE_CALL)
                }catch (e: ActivityNotFoundException)
                {
                    // The call plugin app is not installed; offer to install it
                    launchConsentDialog {
                        // Set before leaving so that onResume retries the launch once the user
                        // comes back.
                        comeBackFromPlayStore = true
                        requireActivity().startApp("vc.siriventures.hsa_aktalk", true)
                    }
                }
            }, error = {
                if (it is NotFoundTokenException){
                    showError("Please log in before using this feature.")
                    mPresenter.logout()
                } else if (it is RefreshTokenException) {
                    showError("Failed to refreshing token. Please log in again.")
                    mPresenter.logout()
                } else if (it is RefreshTokenExpired) {
                    showError("Please log in again.")
                    mPresenter.logout()
                } else {
                    showError(it.message ?: getString(R.string.error_something_went_wrong))
                }
            })
        }
    }

    internal fun launchConsentDialog(function: () -> Unit) {
        requireActivity().alert(getString(R.string.akuvox_plugin_installation_message), getString(R.string.install_plugin)) {
            function()
        }
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
    }

    override fun showError(message: String) {
        activity?.snackError(message)
    }

    override fun launchLogin() {
        // The token is cleared first so a later navToExternalApp cannot reuse it; outside
        // AkuvoxActivity, clearing the token is the only effect.
        TokenManager.clear(requireContext(), "AKUVOX")
        if (requireActivity() is AkuvoxActivity) {
            (requireActivity() as AkuvoxActivity).launchLogin()
        }
    }
}
