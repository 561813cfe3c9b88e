/*
 * Lets the user pick a home unit and sign in with Google, passes both to a presenter that
 * validates and submits them, and turns the presenter's callbacks into visibility changes on the
 * screen. onCreate ties the buttons to presenter calls, builds the sign-in client and then calls
 * fetch. Results from the project list screen and from Google sign-in both come back through
 * onActivityResult. Each result is handed to the presenter, followed at once by validateAndSubmit.
 * The presenter then drives the screen through the View methods, such as bindData, showSyncing and
 * showSuccess.
 */
package com.brabetix.homeservice.ui.more.googleassistant

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import com.bumptech.glide.Glide
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.brabetix.homeservice.R
import com.brabetix.homeservice.model.Home
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.projectlist.ProjectListActivity
import com.brabetix.homeservice.util.glide.loadCache
import com.brabetix.homeservice.util.hide
import com.brabetix.homeservice.util.setBackToolbar
import com.brabetix.homeservice.util.show
import com.brabetix.homeservice.util.snackError
import com.brabetix.homeservice.util.withDelay
import kotlinx.android.synthetic.main.activity_google_assistant.*

class GoogleAssistantActivity: BaseActivity<GoogleAssistantContract.View, GoogleAssistantContract.Presenter>(),
    GoogleAssistantContract.View {

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, GoogleAssistantActivity::class.java)
            activity.startActivity(intent)
        }
    }

    private var mGoogleSignInClient: GoogleSignInClient? = null
    override var mPresenter: GoogleAssistantContract.Presenter = GoogleAssistantPresenter()
    // Request code that separates the Google sign-in result from ProjectListActivity.CODE in
    // onActivityResult.
    private val GOOGLE_SIGN_IN = 123

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_assistant)

        setBackToolbar(getString(R.string.connect_to_google_assistant))

        buttonSelectUnit.setOnClickListener { mPresenter.requestForSelectUnit() }
        buttonGoogle.setOnClickListener {
            val signInIntent: Intent? = mGoogleSignInClient?.signInIntent
            startActivityForResult(signInIntent, GOOGLE_SIGN_IN)
        }
        buttonLogout.setOnClickListener { mPresenter.logout() }
        // Tapping the bound project card reopens unit selection, just as buttonSelectUnit does.
        layout.setOnClickListener { mPresenter.requestForSelectUnit() }

        // Configure Google Sign In
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.google_server_client_id))
            .requestEmail()
            .build()

        // Assigned before onCreate returns, so the client exists before any click on buttonGoogle
        // can run.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        mPresenter.fetch()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == ProjectListActivity.CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing intent or extra becomes an empty string, so selectUnit always gets a
                // non-null id; a non-OK result, such as a cancel, leaves the presenter untouched.
                val selectedUnit = data?.getStringExtra(ProjectListActivity.HOME)
                mPresenter.selectUnit(selectedUnit?:"")
                mPresenter.validateAndSubmit()
            }
        }
        else if (requestCode == GOOGLE_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)

            try {
                // getResult throws ApiException when sign-in did not succeed, so the presenter and
                // validateAndSubmit are reached only on success.
                val account: GoogleSignInAccount? = task.getResult(ApiException::class.java)
                mPresenter.onGoogleLoggedIn(account?.idToken, account?.email)
                mPresenter.validateAndSubmit()
            }
            catch (e: ApiException) {
                // Falls back to a fixed message when the exception carries none.
                showError(e.message?: "Something went wrong")
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow acts like the back button; super is still called afterwards.
            android.R.id.home -> onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.destroy()
    }

    override fun bindData(home: Home) {
        // Shows the chosen project card and hides the pick button; showUnregister reverses both.
        projectSelected.show()
        buttonSelectUnit.hide()

        textAddress.text = home.address
        textProject.text = home.title

        Glide.with(this).loadCache(home.image, imageProject)
    }

    override fun launchProjectSelector(homes: List<Home>) {
        // Each Home is converted with toHut and copied into an ArrayList for the project list
        // screen, whose result comes back under ProjectListActivity.CODE.
        ProjectListActivity.start(this, ArrayList(homes.map { it.toHut() }))
    }

    override fun showGoogleLoginButton() {
        buttonGoogle.show()
        layoutLoggedIn.hide()
    }

    override fun showGoogleLoggedIn(email: String?) {
        buttonGoogle.hide()
        layoutLoggedIn.show()
        textEmail.text = email
    }

    override fun showLoading() {
        progressBar.show()
    }

    override fun hideLoading() {
        progressBar.hide()
    }

    override fun showUnregister() {
        // Returns to the signed-out state: the Google button is visible and no project is bound.
        showGoogleLoginButton()
        projectSelected.hide()
        buttonSelectUnit.show()
    }

    override fun showSyncing() {
        progressBarSyncing.show()
        textSyncing.text = getString(R.string.syncing)
        layoutSyncing.show()
    }

    override fun hideSyncing() {
        layoutSyncing.hide()
    }

    override fun showSuccess() {
        // Reuses the syncing layout with its spinner hidden to show the success text, then hides
        // it after 3000 ms through withDelay.
        layoutSyncing.show()
        progressBarSyncing.hide()
        textSyncing.text = getString(R.string.success)

        withDelay({
            hideSyncing()
        }, 3000)
    }

    override fun showTutorial(tutorialImageUrl: String?) {
        // A null URL hides the tutorial image and its title together.
        if (tutorialImageUrl != null) {
            imageTutorial.show()
            titleTutorial.show()
            Glide.with(this).load(tutorialImageUrl).into(imageTutorial)
        } else {
            imageTutorial.hide()
            titleTutorial.hide()
        }
    }

    override fun showError(message: String) {
        snackError(message)
    }
}
