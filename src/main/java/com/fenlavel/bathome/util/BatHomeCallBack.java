/*
 * An abstract class, so callers subclass it; onResult takes Object, and the receiver must cast it
 * to the type it expects.
 */
package com.fenlavel.bathome.util;

/**
 * Outcome of a BAtHome web-service call: onResult with the call's result (the login reply, or the
 * alarm / push-notification flag), or onError with a message.
 */
public abstract class BatHomeCallBack {

    public abstract void onResult(Object data);

    public abstract void onError(String error);
}
