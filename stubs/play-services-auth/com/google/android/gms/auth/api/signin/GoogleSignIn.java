/*
 * Stand-in for Google Sign-In's GoogleSignIn (com.google.android.gms:play-services-auth), a plain sign-in service:
 * Google's sign-in screens need its servers, so the client's sign-in intent opens the stand-in's own screen
 * (internal.SignInHubActivity), which hands back a Google account made on the device; this reads it from the result.
 * GoogleSignInAccount and GoogleSignInOptions stay the served ones of play-services-base.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** The account the sign-in screen handed back, or a failed task (cancelled) when it gave none. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        GoogleSignInAccount account = data == null ? null
                : (GoogleSignInAccount) data.getParcelableExtra(SignInHubActivity.ACCOUNT);
        // Any intent without an account gives SIGN_IN_CANCELLED; the library reports the status
        // the sign-in screen returned, such as SIGN_IN_FAILED.
        if (account == null) {
            return Tasks.forException(new ApiException(new Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        }
        return Tasks.forResult(account);
    }
}
