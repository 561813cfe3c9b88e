/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): the result of an instance-id request.
 */
package com.google.firebase.iid;

public interface InstanceIdResult {

    String getId();

    String getToken();
}
