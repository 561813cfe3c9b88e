/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), whose registration server can't be reached
 * here: the instance id and its push token are made on the device, once per process, and sent nowhere.
 */
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String id = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * The Task is already complete when returned, whereas Firebase's completes only after the
     * registration call.
     */
    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return id + ":" + Integer.toHexString(id.hashCode());
            }
        });
    }
}
