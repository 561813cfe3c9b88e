/*
 * Plugs the app's account type into Android's AccountManager. Adding an account is handed to
 * AuthActivity through a returned intent. Token requests are answered only from tokens already
 * cached in AccountManager, feature checks always answer false, and the credential and property
 * operations return null.
 */
package com.brabetix.homeservice.service

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.brabetix.homeservice.ui.auth.AuthActivity

class AccountAuthenticator(val context: Context): AbstractAccountAuthenticator(context) {

    /**
     * Creates no account itself: the KEY_INTENT bundle makes AccountManager launch AuthActivity,
     * passing the account type, the token type under "authTokenLabelKey" and the response that the
     * activity reports back through.
     */
    override fun addAccount(response: AccountAuthenticatorResponse?, accountType: String?, authTokenType: String?, requiredFeatures: Array<out String>?, options: Bundle?): Bundle {
        val i = Intent(context, AuthActivity::class.java)
        i.putExtra(AccountManager.KEY_ACCOUNT_TYPE, accountType)
        i.putExtra("authTokenLabelKey", authTokenType)
        i.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response)

        val bundle = Bundle()
        bundle.putParcelable(AccountManager.KEY_INTENT, i)
        return bundle
    }

    override fun confirmCredentials(response: AccountAuthenticatorResponse?, account: Account?, options: Bundle?): Bundle? {
        return null
    }

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? {
        return null
    }

    /**
     * The token type doubles as its own display label.
     */
    override fun getAuthTokenLabel(authTokenType: String?): String? {
        return authTokenType
    }

    override fun updateCredentials(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle? {
        return null
    }

    /**
     * Answers from the cache only: peekAuthToken returns a stored token or null and never prompts,
     * so a missing token comes back as a null KEY_AUTHTOKEN in an otherwise filled bundle.
     */
    override fun getAuthToken(response: AccountAuthenticatorResponse?, account: Account?, authTokenType: String?, options: Bundle?): Bundle {
        val am = AccountManager.get(context)
        val authToken = am.peekAuthToken(account, authTokenType)
        val result = Bundle()
        result.putString(AccountManager.KEY_ACCOUNT_NAME, account?.name)
        result.putString(AccountManager.KEY_ACCOUNT_TYPE, account?.type)
        result.putString("authTokenLabelKey", authTokenType)
        result.putString(AccountManager.KEY_AUTHTOKEN, authToken)
        return result
    }

    /**
     * Every feature query gets false, whatever features are asked for.
     */
    override fun hasFeatures(response: AccountAuthenticatorResponse?, account: Account?, features: Array<out String>?): Bundle {
        val result = Bundle()
        result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false)
        return result
    }

}
