/*
 * Converts Retrofit responses carrying Gson JSON into org.json values and hands them to SDK
 * callbacks. On success the data field is unwrapped, or the whole body is passed on. On a server
 * error the errors array is read from the error body. Parse or read failures become a one-element
 * client error array built by getJsonClientError.
 */
package com.fenriria.energysdk.common;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.fenriria.energysdk.service.common.MEAEnergyArrayCallback;
import com.fenriria.energysdk.service.common.MEAEnergyCallback;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class MEAEnergyHandleRespone {
    public static void handleResponse(MEAEnergyCallback callback, Response<JsonObject> response) {
        try {
            if (response.isSuccessful()) {
                JsonObject body = response.body();
                // Rejects a missing body, or a data field that is absent or not an object, as a
                // client error before anything is parsed.
                if (body == null || !body.has(MEAEnergyConstant.JSON_FIELD_DATA) || !body.get(MEAEnergyConstant.JSON_FIELD_DATA).isJsonObject()) {
                    callback.onFail(MEAEnergyHandleRespone.getJsonClientError("Missing data in response"));
                    return;
                }
                // Converts Gson to org.json by serialising the data object and reparsing the text.
                JSONObject respone = new JSONObject(body.getAsJsonObject(MEAEnergyConstant.JSON_FIELD_DATA).toString());
                callback.onSuccess(respone);
            } else {
                // An error body that is not JSON or has no errors array throws JSONException and
                // falls to the client error below.
                JSONObject respone = new JSONObject(response.errorBody().string());
                callback.onFail(respone.getJSONArray(MEAEnergyConstant.JSON_FIELD_ERROR));
            }
        } catch (JSONException | IOException ex) {
            callback.onFail(MEAEnergyHandleRespone.getJsonClientError(ex.getMessage()));
        }
    }

    public static void handleResponseJsonArray(MEAEnergyCallback callback, Response<JsonObject> response) {
        try {
            if (response.isSuccessful()) {
                // Passes the whole body object to onSuccess, not its data field.
                JSONObject respone = new JSONObject(response.body().toString());
                callback.onSuccess(respone);
            } else {
                JSONObject respone = new JSONObject(response.errorBody().string());
                callback.onFail(respone.getJSONArray(MEAEnergyConstant.JSON_FIELD_ERROR));
            }
        } catch (JSONException | IOException ex) {
            callback.onFail(MEAEnergyHandleRespone.getJsonClientError(ex.getMessage()));
        }
    }

    public static void handleResponseJsonArray(MEAEnergyArrayCallback callback, Response<JsonObject> response) {
        try {
            if (response.isSuccessful()) {
                JsonObject body = response.body();
                // Same checks as the object variant, except that data must be an array.
                if (body == null || !body.has(MEAEnergyConstant.JSON_FIELD_DATA) || !body.get(MEAEnergyConstant.JSON_FIELD_DATA).isJsonArray()) {
                    callback.onFail(MEAEnergyHandleRespone.getJsonClientError("Missing data in response"));
                    return;
                }
                JsonArray data = body.getAsJsonArray(MEAEnergyConstant.JSON_FIELD_DATA);
                JSONArray respone = new JSONArray(data.toString());
                callback.onSuccess(respone);
            } else {
                JSONObject respone = new JSONObject(response.errorBody().string());
                callback.onFail(respone.getJSONArray(MEAEnergyConstant.JSON_FIELD_ERROR));
            }
        } catch (JSONException | IOException ex) {
            callback.onFail(MEAEnergyHandleRespone.getJsonClientError(ex.getMessage()));
        }
    }

    /**
     * Reads the errors array from a raw error body, or returns a client error carrying the
     * exception message when it cannot.
     */
    public static JSONArray getJSONArrayResponseBody(ResponseBody response) {
        JSONArray responeError = new JSONArray();
        try {
            JSONObject respone = new JSONObject(response.string());
            responeError = respone.getJSONArray(MEAEnergyConstant.JSON_FIELD_ERROR);
        } catch (JSONException | IOException ex) {
            responeError = MEAEnergyHandleRespone.getJsonClientError(ex.getMessage());
        }
        return responeError;
    }

    /**
     * Builds a one-element array holding an object with title CLIENT_ERROR and the given detail,
     * the form each handler here passes to onFail for local failures.
     */
    public static JSONArray getJsonClientError(String detail) {
        JSONArray error = new JSONArray();
        JSONObject respone = new JSONObject();
        try {
            respone.put(MEAEnergyConstant.JSON_FIELD_TITLE, "CLIENT_ERROR");
            respone.put(MEAEnergyConstant.JSON_FIELD_DETAIL, detail);
            error.put(respone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }
}
