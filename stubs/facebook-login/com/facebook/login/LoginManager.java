/*
 * Stand-in for Facebook Login's LoginManager (com.facebook.android:facebook-login / facebook-common), a plain sign-in
 * service: Facebook's login screens need its servers, so a login starts the stand-in's own screen (FacebookActivity)
 * for a result under the SDK's login request code, as the SDK does; that screen hands back an access token made on
 * the device, which the callback registered on the caller's CallbackManager receives as a LoginResult.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    /** The token of the last login, until logOut. */
    private AccessToken current;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        return LoginManager.this.onActivityResult(resultCode, data, callback);
                    }
                });
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        Intent intent = new Intent(fragment.requireContext(), FacebookActivity.class)
                .putStringArrayListExtra(FacebookActivity.PERMISSIONS, new java.util.ArrayList<>(permissions));
        fragment.startActivityForResult(intent, CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    public void logOut() {
        // Only this field is cleared here, whereas Facebook's logOut also clears the current
        // AccessToken and Profile.
        current = null;
    }

    boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        AccessToken token = data == null ? null : (AccessToken) data.getParcelableExtra(FacebookActivity.ACCESS_TOKEN);
        if (resultCode == Activity.RESULT_OK && token != null) {
            // The token is only kept in this field, whereas Facebook's LoginManager also makes a
            // successful login's token the current AccessToken; this stub does not.
            current = token;
            callback.onSuccess(new LoginResult(token, new LinkedHashSet<>(token.getPermissions()), Collections.<String>emptySet()));
        } else if (resultCode == Activity.RESULT_OK) {
            callback.onError(new FacebookException("The login screen gave no access token."));
        } else {
            callback.onCancel();
        }
        return true;
    }
}
