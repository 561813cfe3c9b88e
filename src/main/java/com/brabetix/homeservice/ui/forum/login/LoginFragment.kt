/*
 * Hosts a login screen whose concrete subclasses supply the presenter and the screen name. The
 * project id comes from the fragment arguments in onCreate. Once the view exists, the id is handed
 * to the presenter and the presenter is started. A successful login is forwarded to the hosting
 * activity, which must implement Listener.
 */
package com.brabetix.homeservice.ui.forum.login

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.api.community.CommunityProfile
import com.brabetix.homeservice.ui.base.BaseV2Fragment
import com.brabetix.homeservice.util.alert

abstract class LoginFragment: BaseV2Fragment<LoginContract.View, LoginContract.Presenter>(), LoginContract.View {

    abstract val SCREEN_NAME: String

    interface Listener {

        fun onLoginSuccess(profile: CommunityProfile)

    }

    companion object {

        val PROJECT_ID = "PROJECT_ID"
    }

    private var mProjectId: String? = null

    var listener: Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is null when there are no arguments or no PROJECT_ID key, and onViewCreated then
        // passes an empty string instead.
        mProjectId = arguments?.getString(PROJECT_ID)
    }

    override fun onResume() {
        super.onResume()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_community_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.init(mProjectId ?: "")
        mPresenter.start()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Attaching to a host that is not a Listener fails at once with a ClassCastException.
        if (context is Listener) {
            listener = context
        } else {
            throw ClassCastException("$context must implement CommunityLoginFragment.Listener")
        }
    }

    override fun onDetach() {
        listener = null

        super.onDetach()
    }

    /**
     * After onDetach clears the listener, a profile that arrives late is dropped without notice.
     */
    override fun launchHome(profile: CommunityProfile) {
        listener?.onLoginSuccess(profile)
    }

    /**
     * Each error shows an alert and passes a callback that finishes the host activity.
     */
    override fun showError(message: String) {
        requireActivity().alert(message, okText = getString(R.string.error_default_message), onUploadError = {
            requireActivity().finish()
        })
    }
}
