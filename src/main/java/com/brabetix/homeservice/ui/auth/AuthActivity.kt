/*
 * Hosts the sign-up flow: it starts with the citizen ID verification fragment, lets fragments
 * store the customer id and bind the user through the presenter, then registers the device and
 * opens the main screen. On creation it compares a remote-config message version with
 * SharedPreferences and asks the presenter to download the app message only when the version
 * changed or no message is saved; the text returns through setAppMessagePreferences.
 */
package com.brabetix.homeservice.ui.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem

import com.brabetix.homeservice.R
import com.brabetix.homeservice.data.network.firebase.AccountHelper
import com.brabetix.homeservice.data.network.firebase.FirebaseRemoteConfigManager
import com.brabetix.homeservice.ui.auth.idcard.CitizenIDVerifyFragment
import com.brabetix.homeservice.ui.base.BaseActivity
import com.brabetix.homeservice.ui.main.MainActivity
import com.brabetix.homeservice.util.alertError
import com.brabetix.homeservice.util.replaceFragment
import com.brabetix.homeservice.util.setBackToolbar

class AuthActivity : BaseActivity<AuthContract.View, AuthContract.Presenter>(), AuthContract.View {

    override var mPresenter: AuthContract.Presenter = AuthPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        fetchRemoteMessage()
        setBackToolbar("")
        replaceFragment(CitizenIDVerifyFragment.newInstance(), addToBackStack = false)
    }

    /**
     * Called by hosted fragments; the id must be stored before bindUser, which fails when it is
     * empty.
     */
    fun storeCustomerId(customerId: String) {
        mPresenter.storeCustomerId(customerId)
    }

    fun bindUser(onSuccess: () -> Unit, onFail: (Throwable) -> Unit) {
        mPresenter.bindUser(onSuccess, onFail)
    }

    fun launchMainPage() {
        // The ANDROID_ID is the device identifier sent for registration; finish() afterwards
        // removes this screen so back does not return to it.
        val androidId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        AccountHelper.sendRegistrationToServer(this, androidId)
        AccountHelper.setupAccountManager(this)

        MainActivity.start(this@AuthActivity)
        finish()
    }

    override fun showError(message: String) {
        alertError(message)
    }

    companion object {
        fun start(activity: Activity) {
            val intent = Intent(activity, AuthActivity::class.java)
            activity.startActivity(intent)
        }
    }

    /**
     * Passes each result on to every attached fragment so a fragment that started an activity also
     * receives the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            android.R.id.home ->  onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun fetchRemoteMessage() {
        val manager = FirebaseRemoteConfigManager()
        manager.fetch {
            val messageVersion = it.getString(FirebaseRemoteConfigManager.APP_MESSAGE)
            // Only a non-empty version string is parsed; toFloat throws on non-numeric text, and
            // "2" becomes 2.0, compared against the saved float that defaults to 0.
            if (!messageVersion.isNullOrEmpty() && messageVersion.isNotEmpty()) {
                val messageVersionNo = messageVersion.toFloat()
                val messageVersionPreferences = getSharedPreferences("VersionAppMessage", Context.MODE_PRIVATE)
                val versionPreferences = messageVersionPreferences.getFloat("VersionAppMessage", 0F)
                val messagePreferences = getSharedPreferences("AppMessage",Context.MODE_PRIVATE)
                val preferencesMessage =  messagePreferences.getString("AppMessage", "")

                // Skip the download when the saved version equals the remote one (both 2.0, say)
                // and a message is saved; otherwise the new version is recorded first, then the
                // message is fetched.
                if (messageVersionNo == versionPreferences && !preferencesMessage.isNullOrEmpty()){
                   return@fetch
                }

                setMessageVersionPreferences(messageVersionNo)
                mPresenter.fetchAppMessageConfig(getString(R.string.app_message_path))
            }

        }
    }

    fun setMessageVersionPreferences(messageVersion: Float){
        val sharedPreferences = getSharedPreferences("VersionAppMessage", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putFloat("VersionAppMessage", messageVersion)
        editor?.apply()
    }

    override fun setAppMessagePreferences(message: String){
        val sharedPreferences = getSharedPreferences("AppMessage", Context.MODE_PRIVATE)
        val editor = sharedPreferences?.edit()
        editor?.putString("AppMessage", message)
        editor?.apply()
    }
}
