/*
 * Stand-in for Facebook Login's FacebookCallback (com.facebook.android:facebook-login / facebook-common), whose login
 * screens need Facebook's sign-in servers: what LoginManager tells the app about a login.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
