/*
 * Shows the More menu as a grid and routes taps to the injected presenter, which calls back into
 * the launch and sign-out methods here. The menu list is built locally in onViewCreated after the
 * presenter starts, and is pushed into the adapter through bindMenu. Sign-out shows a progress
 * dialog, starts the Firebase sign-out and clears web cookies. When sign-out reports back, it
 * closes the dialog, opens the welcome screen and finishes the host activity.
 */
package com.brabetix.homeservice.ui.more

import android.app.ProgressDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.FeatureConfig
import com.brabetix.homeservice.data.network.firebase.FirebaseAuthManager
import com.brabetix.homeservice.model.menu.Feature
import com.brabetix.homeservice.model.menu.GenericMenu
import com.brabetix.homeservice.ui.adapter.GridMenuAdapter
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.ui.language.LanguageActivity
import com.brabetix.homeservice.ui.lounge.QRFragment
import com.brabetix.homeservice.ui.more.googleassistant.GoogleAssistantActivity
import com.brabetix.homeservice.ui.notificationsettings.NotificationSettingsActivity
import com.brabetix.homeservice.ui.profile.ProfileActivity
import com.brabetix.homeservice.ui.term_of_service.TermOfServiceActivity
import com.brabetix.homeservice.ui.welcome.WelcomeActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.inflate
import org.jetbrains.anko.indeterminateProgressDialog
import org.koin.androidx.scope.currentScope

class MoreFragment : BaseV2Fragment<MoreContract.View, MoreContract.Presenter>(), MoreContract.View {

    private var mProgressDialog: ProgressDialog? = null
    /**
     * The click lambda reads mPresenter only on each tap, so building the adapter at construction
     * does not need the presenter yet.
     */
    val mMenuAdapter = GridMenuAdapter(null, null) { menu -> mPresenter.selectMenu(menu) }

    /**
     * Resolved lazily from the Koin scope tied to this fragment on first use, here at start in
     * onViewCreated.
     */
    override val mPresenter: MoreContract.Presenter by currentScope.inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container nothing is inflated and null is returned, so onViewCreated is not
        // called.
        return container?.inflate(R.layout.fragment_more)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.listMenu).apply {
            // Column count comes from a resource, so it can vary with screen configuration.
            layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.grid_column))
            adapter = mMenuAdapter
        }

        mPresenter.start()

        // Items are added in display order. Google Assistant sits between terms of service and
        // sign out only when its feature flag is on, giving five or six items.
        arrayListOf(GenericMenu(Feature.PROFILE, resources.getString(R.string.my_profile), null)).apply {
            add(GenericMenu(Feature.LANGUAGE, resources.getString(R.string.language), null))
            add(GenericMenu(Feature.NOTIFICATION_SETTINGS, resources.getString(R.string.notification_settings), null))
            add(GenericMenu(Feature.TERM_OF_SERVICE, getString(R.string.term_of_service), null))

            if (FeatureConfig.GOOGLE_ASSISTANT) {

                add(GenericMenu(Feature.CONNECT_GOOGLE_ASSISTANT, resources.getString(R.string.connect_to_google_assistant), null))
            }

            add(GenericMenu(Feature.SIGN_OUT, resources.getString(R.string.sign_out), null))
                    .also {
                        bindMenu(this)

                        // Sets the version label to a fixed text.
                        view.findViewById<TextView>(R.id.app_version).text = "VERSION 48.8.1"
                    }
        }
    }

    override fun onResume() {

        super.onResume()
        // Sent on every resume, so returning from a launched screen records the view again.
        sendScreenView("MORE")
    }

    override fun bindMenu(menu: List<GenericMenu>) {

        mMenuAdapter.setData(menu)
    }

    override fun launchProfile() {
        ProfileActivity.start(requireActivity())
    }

    override fun launchBrabetixLounge() {
        with(QRFragment.newInstance()) {
            show(requireFragmentManager(), "QRDialogFragment")
        }
    }

    override fun launchLanguage() {
        LanguageActivity.start(requireActivity())
    }

    override fun launchNotificationSettings() {
        NotificationSettingsActivity.start(requireActivity())
    }

    override fun launchGoogleAssistant() {
        GoogleAssistantActivity.start(requireActivity())
    }

    override fun launchTermOfService() {
        TermOfServiceActivity.start(requireActivity())
    }

    override fun showSignOut() {
        // Stays null when the fragment has no activity, and hideSignOut then does nothing.
        mProgressDialog = activity?.indeterminateProgressDialog(getString(R.string.signing_out), null)
    }

    override fun hideSignOut() {
        mProgressDialog?.dismiss()
    }

    override fun signOut() {
        sendEvent("SIGN_OUT", "CLICK", null)

        showSignOut()

        // Leaving this screen happens only inside the callback, after sign-out reports back.
        FirebaseAuthManager.signOut(requireActivity()) {
            hideSignOut()
            WelcomeActivity.start(requireActivity())
            activity?.finish()
        }

        // Called straight after starting the Firebase sign-out, not from its callback.
        clearCookie()
    }

    override fun showError(message: String) {

        activity?.alertError(message)
    }

    @Suppress("DEPRECATION")
    private fun clearCookie() {

        // The sync manager instance is created before CookieManager is used, as older Android
        // versions require; the instance itself is otherwise unused.
        with(CookieSyncManager.createInstance(context)) {
            CookieManager.getInstance().removeAllCookie()
        }
    }

    companion object {

        fun newInstance(): MoreFragment {
            return MoreFragment()
        }
    }

}
