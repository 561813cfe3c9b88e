/*
 * Each sign-in presenter gets an anonymous view that writes its callbacks into calls, and the
 * tests check those callbacks and the resulting FirebaseAuth and backend state. setUp starts a new
 * BackendServer, and tearDown stops it and Koin. Field checks report synchronously, so they are
 * asserted at once, while anything that reaches Firebase or the backend is awaited with awaitMain
 * until a callback arrives. Within a test, calls is cleared between steps so each assertion sees
 * only that step's callbacks. Two tests also go through AuthActivity itself and click its real
 * buttons.
 */
package com.brabetix.homeservice.ui.auth

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import com.brabetix.homeservice.R
import com.brabetix.homeservice.nextStarted
import com.brabetix.homeservice.signedIn
import com.brabetix.homeservice.data.network.RuntimeCache
import com.brabetix.homeservice.ui.auth.emaillogin.EmailContract
import com.brabetix.homeservice.ui.auth.emaillogin.EmailFragment
import com.brabetix.homeservice.ui.auth.emaillogin.EmailPresenter
import com.brabetix.homeservice.ui.auth.federatiallogin.LoginContract
import com.brabetix.homeservice.ui.auth.federatiallogin.LoginFragment
import com.brabetix.homeservice.ui.auth.federatiallogin.LoginPresenter
import com.brabetix.homeservice.ui.auth.forgotpassword.ForgotPasswordActivity
import com.brabetix.homeservice.ui.auth.forgotpassword.ForgotPasswordContract
import com.brabetix.homeservice.ui.auth.forgotpassword.ForgotPasswordPresenter
import com.brabetix.homeservice.ui.auth.signup.SignUpContract
import com.brabetix.homeservice.ui.auth.signup.SignUpPresenter
import com.brabetix.homeservice.ui.base.BaseView
import com.brabetix.homeservice.ui.main.MainActivity
import com.brabetix.homeservice.util.replaceFragment
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.BackendServer

/** E-mail, sign-up, Facebook/Google and reset-password presenters against the Firebase Auth and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SignInPresentersTest {

    private lateinit var server: BackendServer
    /**
     * JUnit makes a new test instance for each test method, so this recorder starts empty in every
     * test; only steps within one test need to clear it.
     */
    private val calls = Calls()
    /**
     * Expected messages come from the app's own string resources rather than copied text, so
     * changes to the wording do not break the assertions.
     */
    private fun res(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * The common base of the anonymous views: the analytics calls do nothing and showError is
     * recorded as "error:<message>". getStringFromRes resolves through the outer res helper,
     * because its Int parameter is called with the function of the same name.
     */
    private abstract inner class Screen : BaseView {
        override fun sendScreenView(screenName: String) {}
        override fun sendEvent(category: String, action: String, label: String?, logVersion: String, vararg optionalProp: Pair<String, String>) {}
        override fun showError(message: String) = calls.add("error:$message")
        fun showLoading() {}
        fun hideLoading() {}
        fun getStringFromRes(res: Int) = res(res)
    }

    /** The sign-in screen with [fragment] in it, laid out. */
    private fun authWith(fragment: androidx.fragment.app.Fragment): AuthActivity {
        signedIn(false)
        val auth = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        auth.replaceFragment(fragment, true)
        // Idling runs the fragment transaction that replaceFragment queued, so the fragment's
        // buttons exist before the test looks them up.
        shadowOf(Looper.getMainLooper()).idle()
        // Drains the activity starts queued while the screen was set up, so later nextStarted()
        // calls see only what the test's own clicks launch.
        while (nextStarted() != null) Unit
        return auth
    }

    @Before
    fun setUp() {
        server = startBackend()
    }

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun emailSignInChecksTheFieldsAndTheAccount() {
        // The account exists but is signed out, so the successful step below must sign in through
        // the presenter.
        emailUser("somchai@example.com", "secret123")
        val presenter = EmailPresenter()
        presenter.attachView(object : Screen(), EmailContract.View {
            override fun usernameError(message: String) = calls.add("username:$message")
            override fun passwordError(message: String) = calls.add("password:$message")
            override fun showError(email: String, message: String) = calls.add("error:$email")
            override fun nextScreen() = calls.add("next")
            override fun signOut() = calls.add("signOut")
        })

        // A single space is expected to be rejected like an empty field. Both errors use the
        // fill-out message and are reported before any wait, and no Firebase user results.
        presenter.validateAndSignIn(" ", "")
        val fill = res(R.string.please_fill_out_this_field)
        assertEquals(listOf("username:$fill", "password:$fill"), calls.list)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)

        calls.list.clear()
        // A wrong password comes back through the two-argument showError, which this view records
        // with the e-mail only.
        presenter.validateAndSignIn("somchai@example.com", "wrong!")
        awaitMain { calls.list.isNotEmpty() }
        assertEquals(listOf("error:somchai@example.com"), calls.list)

        calls.list.clear()
        presenter.validateAndSignIn("somchai@example.com", "secret123")
        awaitMain { calls.list.isNotEmpty() }
        assertEquals(listOf("next"), calls.list)
        // A successful sign-in must be followed by a GET of me that carries a non-empty
        // authorization header.
        assertTrue(server.requests("GET", "me").single().headers["authorization"]!!.isNotEmpty())
    }

    @Test
    fun federatedSignInWithoutABackendAccountSignsOut() {
        // A tap on Google or Facebook opens the provider's sign-in screen for a result (the stand-in's, which hands
        // back an account made on the device); with it the app signs in to Firebase, finds the customer and opens Home
        // (registering the device under its Android ID, which a device has and Robolectric's lacks).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "device-1")
        // The same flow runs for both providers, with a new AuthActivity each time so one
        // provider's started activities cannot satisfy the other's checks.
        for ((button, provider) in listOf(R.id.buttonGoogle to "google.com", R.id.buttonFacebook to "facebook.com")) {
            val auth = authWith(LoginFragment.newInstance())
            auth.findViewById<View>(button).performClick()
            // The click must start the provider's screen for a result. The matching start on the
            // application's queue is taken too, so the later wait for the next started activity
            // does not find it.
            val request = shadowOf(auth).nextStartedActivityForResult
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            // The screen is built from the class the intent names and set up with that intent. It
            // must finish by itself and leave a result code and intent.
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(Class.forName(request.intent.component!!.className) as Class<Activity>, request.intent).setup().get()
            assertTrue(screen.isFinishing)
            // Passing the result back to AuthActivity stands in for the provider screen returning,
            // and it starts the Firebase sign-in.
            shadowOf(auth).receiveResult(request.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
            var started: String? = null
            // started keeps the first non-null nextStarted(), which must be MainActivity. The
            // provider string labels the assertion's failure message.
            awaitMain { nextStarted().also { started = it } != null }
            assertEquals(provider, MainActivity::class.java.name, started)
            assertEquals(provider, FirebaseAuth.getInstance().currentUser!!.providerId)
        }

        // The same Google path runs directly on LoginPresenter. googleLogin must sign in with
        // provider google.com and call launchNext, and validateAccount then finds the customer and
        // calls launchMainPage.
        val presenter = LoginPresenter()
        presenter.attachView(object : Screen(), LoginContract.View {
            override fun launchNext() = calls.add("next")
            override fun launchMainPage() = calls.add("main")
            override fun showMissingUser() = calls.add("missing")
            override fun signOut() = calls.add("signOut")
        })

        presenter.googleLogin("g-1", "malee@example.com", "google-id-token-1")
        awaitMain { "next" in calls }
        assertEquals("google.com", FirebaseAuth.getInstance().currentUser!!.providerId)
        presenter.validateAccount()
        awaitMain { "main" in calls }

        calls.list.clear()
        // With the cache cleared, validateAccount has to ask the backend again. An empty JSON
        // object for me is expected to produce the missing-account error first and then signOut.
        RuntimeCache.clear()
        server.put("me", JsonObject())
        presenter.validateAccount()
        awaitMain { "signOut" in calls }
        assertEquals(listOf("error:This account doesn't exist", "signOut"), calls.list)
    }

    @Test
    fun signUpNeedsMatchingFieldsThenBindsTheNewUser() {
        val presenter = SignUpPresenter()
        presenter.attachView(object : Screen(), SignUpContract.View {
            override fun nextScreen() = calls.add("next")
            override fun usernameError(message: String) {}
            override fun emailError(message: String) = calls.add("email:$message")
            override fun emailConfirmError(message: String) = calls.add("emailConfirm:$message")
            override fun passwordError(message: String) = calls.add("password:$message")
            override fun passwordConfirmError(message: String) = calls.add("passwordConfirm:$message")
        })

        // One pass reports every failing field: the confirmation e-mail differs, and the
        // five-character password gets the length message. The matching password confirmation gets
        // no message.
        presenter.validate("new@example.com", "other@example.com", "abc12", "abc12")
        assertEquals(listOf("emailConfirm:" + res(R.string.please_match_your_confirmation_email),
                "password:" + res(R.string.password_must_be_at_least)), calls.list)

        calls.list.clear()
        // Passwords of an accepted length that differ only in their last character fail on
        // confirmation alone, and no Firebase user is created.
        presenter.validate("new@example.com", "new@example.com", "abcdef", "abcdeg")
        assertEquals(listOf("passwordConfirm:" + res(R.string.please_match_your_confirmation_password)), calls.list)
        assertEquals(null, FirebaseAuth.getInstance().currentUser)

        calls.list.clear()
        // With all fields valid, the account is created and signed in before nextScreen, so
        // currentUser carries the new e-mail.
        presenter.validate("new@example.com", "new@example.com", "abcdef", "abcdef")
        awaitMain { calls.list.isNotEmpty() }
        assertEquals(listOf("next"), calls.list)
        assertEquals("new@example.com", FirebaseAuth.getInstance().currentUser!!.email)
    }

    @Test
    fun passwordResetNeedsAKnownValidEmail() {
        emailUser("reset@example.com", "secret1")
        // The e-mail sign-in shows the way to the reset screen (Remote Config's forgot_password_android).
        val auth = authWith(EmailFragment.newInstance())
        val forgot = auth.findViewById<View>(R.id.buttonForgotPassword)
        // The button's visibility is settled after the fragment is laid out, so the click waits
        // until it is actually shown.
        awaitMain { forgot.isShown }
        forgot.performClick()
        assertEquals(ForgotPasswordActivity::class.java.name, nextStarted())

        val presenter = ForgotPasswordPresenter()
        presenter.attachView(object : Screen(), ForgotPasswordContract.View {
            override fun emailError(message: String) = calls.add("email:$message")
            override fun showSuccess() = calls.add("sent")
        })

        // An address with no @ is rejected synchronously with the valid-email message, before any
        // wait.
        presenter.validateAndSend("reset.example.com")
        assertEquals(listOf("email:" + res(R.string.please_enter_a_valid_email)), calls.list)

        calls.list.clear()
        // A well-formed address with no account fails in FirebaseAuth. Only the error: prefix is
        // checked, so the exact wording is free to change.
        presenter.validateAndSend("nobody@example.com")
        awaitMain { calls.list.isNotEmpty() }
        assertTrue(calls.list.single().startsWith("error:"))

        calls.list.clear()
        presenter.validateAndSend("reset@example.com")
        awaitMain { calls.list.isNotEmpty() }
        assertEquals(listOf("sent"), calls.list)
    }
}
