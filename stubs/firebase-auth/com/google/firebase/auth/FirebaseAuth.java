/*
 * Stand-in for Firebase Auth (com.google.firebase:firebase-auth), which no registry here serves: a plain sign-in
 * service kept in memory for the life of the process. E-mail users are created and signed in with their password
 * (a wrong password fails with FirebaseAuthInvalidCredentialsException, an unknown e-mail with
 * FirebaseAuthInvalidUserException, a taken e-mail with FirebaseAuthUserCollisionException); a Facebook or Google
 * credential signs in the user that credential names, creating it the first time. Every call answers with a
 * completed gms Task, whose listeners run on the main thread.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    /** E-mail users by lower-cased e-mail, and their passwords. */
    private final Map<String, FirebaseUser> usersByEmail = new LinkedHashMap<>();
    private final Map<String, String> passwords = new LinkedHashMap<>();
    /** Users created through a provider credential, by provider and provider token. */
    private final Map<String, FirebaseUser> usersByCredential = new LinkedHashMap<>();

    private FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        // Empty or null arguments give a failed task here, whereas Firebase Auth throws
        // IllegalArgumentException at once; this stub also accepts any non-empty password and
        // e-mail text, while Firebase rejects passwords under six characters and malformed
        // addresses.
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_CREDENTIAL", "The e-mail address and the password must not be empty."));
        }
        String key = email.trim().toLowerCase();
        if (usersByEmail.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthUserCollisionException(
                    "ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(newUid(), email.trim(), null, "password");
        usersByEmail.put(key, user);
        passwords.put(key, password);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        // A null e-mail fails here as an unknown user, whereas Firebase Auth throws
        // IllegalArgumentException for a null or empty e-mail or password.
        String key = email == null ? "" : email.trim().toLowerCase();
        FirebaseUser user = usersByEmail.get(key);
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException(
                    "ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        }
        if (password == null || !password.equals(passwords.get(key))) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password."));
        }
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Any non-empty token is accepted here without asking the provider, and the user is keyed
        // by the token itself, so a new token for the same account makes a new user, whereas
        // Firebase verifies the token and keys the user by the provider's account.
        if (credential == null || credential.token == null || credential.token.isEmpty()) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException(
                    "ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired."));
        }
        String key = credential.getProvider() + ":" + credential.token;
        FirebaseUser user = usersByCredential.get(key);
        if (user == null) {
            user = new FirebaseUser(newUid(), null, null, credential.getProvider());
            usersByCredential.put(key, user);
        }
        return signedIn(user);
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        String key = email == null ? "" : email.trim().toLowerCase();
        if (!usersByEmail.containsKey(key)) {
            return Tasks.forException(new FirebaseAuthInvalidUserException(
                    "ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier."));
        }
        // Nothing is sent: the request is only accepted.
        return Tasks.forResult(null);
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    private Task<AuthResult> signedIn(final FirebaseUser user) {
        currentUser = user;
        return Tasks.forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }
}
