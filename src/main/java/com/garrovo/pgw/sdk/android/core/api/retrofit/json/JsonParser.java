package com.garrovo.pgw.sdk.android.core.api.retrofit.json;

/**
 * The name the payment models implement; it is the parser interface JsonWrapper casts to, so a
 * model implementing this one can be serialised by JsonWrapper.
 */
public interface JsonParser extends com.garrovo.pgw.sdk.android.core.api.retrofit.parser.JsonParser {
}
