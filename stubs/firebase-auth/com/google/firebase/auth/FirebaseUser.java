/*
 * Stand-in for Firebase Auth's FirebaseUser (com.google.firebase:firebase-auth), which no registry here serves:
 * a signed-in user of the in-memory FirebaseAuth stand-in, with its uid, e-mail, display name and ID tokens.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String displayName;
    private final String providerId;
    private String idToken;
    private int issued;

    FirebaseUser(String uid, String email, String displayName, String providerId) {
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
        this.providerId = providerId;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getProviderId() {
        return providerId;
    }

    /**
     * The ID token is "standin.<uid>.<n>"; a forced refresh (or the first call) issues the next n, otherwise the
     * last token is given again.
     */
    public synchronized Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // This token is plain text, unlike Firebase's ID tokens, which are signed JWTs that a
        // server can verify.
        if (forceRefresh || idToken == null) {
            issued++;
            idToken = "standin." + uid + "." + issued;
        }
        return Tasks.forResult(new GetTokenResult(idToken));
    }
}
