/*
 * Wraps a JSONObject that is either parsed from a string or backed by a model object. build reads
 * only the model, so a wrapper made from a string gets an empty object from it. toString prints
 * the wrapper's own content with a four-space indent.
 */
package com.garrovo.pgw.sdk.android.json;

import org.json.JSONException;
import org.json.JSONObject;

import com.garrovo.pgw.sdk.android.core.api.retrofit.parser.JsonParser;

public final class JsonWrapper extends JSONObject {
    private final String emptyJson = "{}";
    private final int indent = 4;
    private Object model;

    public JsonWrapper() {
    }

    public JsonWrapper(String json) throws JSONException {
        super(json);
    }

    public JsonWrapper(Object modelObject) {
        this.model = modelObject;
    }

    public JSONObject build() throws JSONException, ClassCastException {
        Object model = this.model;
        if (model != null) {
            try {
                // The model must implement JsonParser; otherwise the failed cast is rethrown as a
                // RuntimeException.
                return new JSONObject(((JsonParser) model).toJson());
            } catch (ClassCastException e) {
                throw new RuntimeException("Please make sure your request or response model are implement with JSONParser interface!");
            }
        } else {
            return new JSONObject(this.emptyJson);
        }
    }

    @Override
    public String toString() {
        try {
            // If indented printing throws, this falls back to "{}".
            return super.toString(this.indent);
        } catch (JSONException e) {
            return this.emptyJson;
        }
    }
}
