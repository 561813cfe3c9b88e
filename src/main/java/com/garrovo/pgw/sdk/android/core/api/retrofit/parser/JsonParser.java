/*
 * fromJson returns Object, so implementations narrow the return type; request models return null
 * from it.
 */
package com.garrovo.pgw.sdk.android.core.api.retrofit.parser;

/**
 * A request or response model that turns itself into JSON (toJson) and reads itself from JSON
 * (fromJson, returning the filled model). JsonWrapper builds request bodies through it.
 */
public interface JsonParser {
    Object fromJson(String json);

    String toJson();
}
