/*
 * Stand-in for Google Sign-In's sign-in screen (SignInHubActivity of play-services-auth), which needs Google's
 * sign-in servers: it finishes at once, handing back the Google account of this device, made here once per process
 * (id, e-mail, ID token and name stay the same for every sign-in); the e-mail is that of the device's Google account
 * in AccountManager when it has one. The e-mail and ID token are given when the options ask for them.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Random;
import java.util.UUID;

public class SignInHubActivity extends Activity {

    public static final String OPTIONS = "com.google.android.gms.auth.standin.OPTIONS";
    public static final String ACCOUNT = "com.google.android.gms.auth.standin.ACCOUNT";

    private static final String ID = String.valueOf(100000000000000000L + new Random().nextInt(Integer.MAX_VALUE));
    /**
     * A random string, not a token signed by Google's servers, so it cannot pass ID-token
     * signature checks.
     */
    private static final String ID_TOKEN = "eyJstandin." + UUID.randomUUID().toString().replace("-", "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions options = getIntent().getParcelableExtra(OPTIONS);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        String email = accounts.length > 0 ? accounts[0].name : "user" + ID.substring(ID.length() - 6) + "@gmail.com";
        boolean withEmail = options == null || options.getScopes().contains(new Scope("email"));
        String idToken = options != null && options.isIdTokenRequested() ? ID_TOKEN : null;
        // play-services-base's factory: id, ID token, e-mail, display name, given name, family name, photo, expiry
        // (seconds), obfuscated identifier, granted scopes.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(ID, idToken, withEmail ? email : null, email.substring(0, email.indexOf('@')),
                null, null, null, System.currentTimeMillis() / 1000 + 3600, ID, Collections.emptySet());
        setResult(RESULT_OK, new Intent().putExtra(ACCOUNT, account));
        finish();
    }
}
