/*
 * Shows the Facebook, Google and email login screen for sign-in or sign-up mode and turns each
 * provider's result into a presenter call. Facebook results come through the CallbackManager
 * registered in onCreate, which onActivityResult feeds; Google results come back from the sign-in
 * intent under GOOGLE_SIGN_IN. The presenter answers through the View methods: launchNext binds
 * the user first in sign-up mode and then asks for validateAccount, while showMissingUser and
 * launchMainPage end the flow. When a provider argument is given and the remote config
 * LOGIN_PRIORITY flag is true, only that provider's button stays visible.
 */
package com.brabetix.homeservice.ui.auth.federatiallogin

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.firebase.FirebaseAuthManager
import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import com.brabetix.homeservice.ui.auth.AuthActivity
import com.brabetix.homeservice.ui.auth.emaillogin.EmailFragment
import com.brabetix.homeservice.ui.auth.signup.SignUpFragment
import com.brabetix.homeservice.ui.base.BaseFragment
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.showHttpError

class LoginFragment : BaseFragment<LoginContract.View, LoginContract.Presenter>(), LoginContract.View {

    companion object {

        val SIGN_UP = "SIGN_UP"
        val PROVIDER = "PROVIDER"
        val REGISTERED_EMAIL = "REGISTERED_EMAIL"

        /**
         * Request code passed to startActivityForResult for the Google intent, and matched again
         * in onActivityResult.
         */
        val GOOGLE_SIGN_IN = 123

        val GOOGLE = "GOOGLE"
        val FACEBOOK = "FACEBOOK"
        val EMAIL = "EMAIL"

        /**
         * Stores the options in the fragment arguments so onCreate can read them back after
         * recreation; a null provider or name is stored as null and read back as null.
         */
        fun newInstance(signUp: Boolean = false, provider: String? = null, registeredWithEmailOrName: String? = null): LoginFragment {
            val fragment = LoginFragment()
            val bundle = Bundle()
            bundle.putBoolean(SIGN_UP, signUp)
            bundle.putString(PROVIDER, provider)
            bundle.putString(REGISTERED_EMAIL, registeredWithEmailOrName)
            fragment.arguments = bundle
            return fragment
        }

    }

    override var mPresenter: LoginContract.Presenter = LoginPresenter()

    private var isSignUp: Boolean = false
    private var mGoogleSignInClient: GoogleSignInClient? = null

    private var provider: String? = null

    private var registeredWithEmailOrName: String? = null

    /**
     * The same manager is registered with LoginManager in onCreate and fed results in
     * onActivityResult; the Facebook callback only fires if both use this instance.
     */
    val mCallbackManager = CallbackManager.Factory.create()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stay: sign-in mode, no provider, no registered name.
        if(arguments != null) {
            isSignUp = arguments?.getBoolean(SIGN_UP) ?: false
            provider = arguments?.getString(PROVIDER)
            registeredWithEmailOrName = arguments?.getString(REGISTERED_EMAIL)
        }

        LoginManager.getInstance().registerCallback(
            mCallbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult?) {
                    Log.d("facebookLogin", loginResult.toString())
                    // Only a result that carries a non-null token string reaches the presenter;
                    // otherwise success does nothing visible.
                    loginResult?.accessToken?.token?.let {
                        mPresenter.facebookLogin(loginResult?.accessToken)
                    }
                }

                override fun onCancel() {
                    Log.d("facebookLogin", "")
                }

                override fun onError(exception: FacebookException) {
                    exception.message?.let { Log.d("facebookLogin", exception.message ?: "") }
                    // Falls back to a default message when the exception has no text.
                    showError(exception.message ?: getString(R.string.error_default_message))
                }
            })

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<LinearLayout>(R.id.buttonFacebook).setOnClickListener {
            // Disabled on tap so repeated taps cannot start a second login; onResume and
            // onActivityResult enable it again.
            requireView().findViewById<LinearLayout>(R.id.buttonFacebook).isEnabled = false
            if (isSignUp) sendEvent("SIGN_IN", "CLICK", "FACEBOOK")
            LoginManager.getInstance().apply {
                // Drops the current Facebook login before requesting a new one with the
                // public_profile and email permissions.
                logOut()
                logInWithReadPermissions(this@LoginFragment, listOf("public_profile", "email"))
            }
        }

        requireView().findViewById<LinearLayout>(R.id.buttonGoogle).setOnClickListener {
            requireView().findViewById<LinearLayout>(R.id.buttonGoogle).isEnabled = false
            if (isSignUp) sendEvent("SIGN_IN", "CLICK", "GOOGLE")
            // Requests an ID token for the server client ID plus the email, which onActivityResult
            // then passes to googleLogin.
            val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestEmail()
                .build()
            mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso)
            val signInIntent = mGoogleSignInClient?.signInIntent
            startActivityForResult(signInIntent, GOOGLE_SIGN_IN)
        }

        requireView().findViewById<RelativeLayout>(R.id.buttonEmail).setOnClickListener {
            // Sign-up mode opens SignUpFragment and sign-in mode opens EmailFragment, each added
            // to the back stack.
            if (isSignUp) {
                sendEvent("SIGN_IN", "CLICK", EMAIL)
                (activity as AuthActivity).replaceFragment(SignUpFragment.newInstance(), true)
            } else {
                sendEvent("SIGN_UP", "CLICK", EMAIL)
                (activity as AuthActivity).replaceFragment(EmailFragment.newInstance(), true)
            }
        }

        provider?.let {
            FirebaseRemoteConfigManager().fetch {
                // The fetch finishes asynchronously, so the view may already be gone; requireView
                // inside showCorrectLoginProvider would throw then.
                if (this@LoginFragment.view != null && it.getBoolean(FirebaseRemoteConfigManager.LOGIN_PRIORITY)) showCorrectLoginProvider(provider!!)
            }
        }

        // Called after every listener is attached.
        mPresenter.start()

    }

    override fun onResume() {
        super.onResume()
        if (isSignUp) {
            sendScreenView("SIGN_UP")
        } else {
            sendScreenView("SIGN_IN")
        }
        // Buttons disabled by a tap come back enabled whenever the screen resumes, including after
        // a cancelled provider dialog.
        requireView().findViewById<LinearLayout>(R.id.buttonGoogle).isEnabled = true
        requireView().findViewById<LinearLayout>(R.id.buttonFacebook).isEnabled = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == GOOGLE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // getResult throws ApiException when Google sign-in fails or is cancelled.
                val account = task.getResult(
                    ApiException::class.java
                )

                account?.let {
                    // A missing id, email or token is sent as an empty string rather than skipping
                    // the call.
                    mPresenter.googleLogin(it.id ?: "", it.email ?: "", it.idToken ?: "")
                }

            } catch (e: ApiException) {
                // A user cancel is dropped silently; every other status code shows the exception
                // text or a generic error.
                if (e.statusCode != GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                    showError(e.localizedMessage ?: getString(R.string.error_something_went_wrong))
                }
            }
        } else {
            // Only the Facebook login request code is forwarded, which makes the callback
            // registered in onCreate run.
            if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()) {
                mCallbackManager.onActivityResult(requestCode, resultCode, data)
            }
        }
        // Re-enabled after every result, whatever its request code or outcome.
        requireView().findViewById<LinearLayout>(R.id.buttonGoogle).isEnabled = true
        requireView().findViewById<LinearLayout>(R.id.buttonFacebook).isEnabled = true

    }

    /**
     * In sign-up mode the activity binds the user first, and validateAccount runs only if that
     * succeeds; on failure loading is hidden and the HTTP error is shown. Sign-in mode validates
     * at once.
     */
    override fun launchNext() {
        val authActivity = (activity as AuthActivity)
        if (isSignUp) {
            showLoading()
            authActivity.bindUser({
                mPresenter.validateAccount()
            }, {
                hideLoading()
                showError(it.showHttpError())
            })
        } else {
            mPresenter.validateAccount()
        }
    }

    override fun launchMainPage() {
        (activity as AuthActivity).launchMainPage()
    }

    override fun showLoading() {
        requireView().findViewById<View>(R.id.progressBar)?.show()
    }

    override fun hideLoading() {
        requireView().findViewById<View>(R.id.progressBar)?.hide()
    }

    override fun showMissingUser() {
        // When a registered name or email was given to newInstance, it fills the placeholder of
        // hint_registered_with_email; otherwise the generic no_user_error text is used.
        val errorMessage = if (registeredWithEmailOrName != null) {
            String.format(getString(R.string.hint_registered_with_email), registeredWithEmailOrName)
        } else {
            getString(R.string.no_user_error)
        }
        showError(errorMessage)
    }

    override fun showError(message: String) {
        activity?.alertError(message)
    }

    override fun signOut() {
        // The completion callback is empty, so nothing on screen changes after sign-out.
        FirebaseAuthManager.signOut(requireActivity()) {

        }
    }

    /**
     * Hides all three buttons and the separator, then shows only the one that matches. For
     * example, "GOOGLE" leaves just the Google button, and a value matching none of GOOGLE,
     * FACEBOOK or EMAIL leaves no buttons visible.
     */
    private fun showCorrectLoginProvider(provider: String) {
        requireView().findViewById<LinearLayout>(R.id.buttonFacebook).hide()
        requireView().findViewById<LinearLayout>(R.id.buttonGoogle).hide()
        requireView().findViewById<RelativeLayout>(R.id.buttonEmail).hide()
        requireView().findViewById<RelativeLayout>(R.id.line).hide()

        if (provider == FACEBOOK) {
            requireView().findViewById<LinearLayout>(R.id.buttonFacebook).show()
        }
        if (provider == GOOGLE) {
            requireView().findViewById<LinearLayout>(R.id.buttonGoogle).show()
        }
        if (provider == EMAIL) {
            requireView().findViewById<RelativeLayout>(R.id.buttonEmail).show()
        }
    }

}
