/*
 * Fetches messages for a CA: a list through the array handler, or a single message by id through
 * the object handler. All three requests share one call field, so cancel() aborts whichever was
 * started last, and cancelled calls produce no callback.
 */
package com.fenriria.energysdk.service;

import com.google.gson.JsonObject;
import com.fenriria.energysdk.common.MEAEnergyHandleRespone;
import com.fenriria.energysdk.service.common.MEAEnergyArrayCallback;
import com.fenriria.energysdk.service.common.MEAEnergyCallback;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MEAEnergyMessaging {
    /**
     * Request parameter keys, held as instance fields.
     */
    private String PARAM_CA = "ca";
    private String PARAM_MESSAGE_ID = "messageId";
    private String PARAM_LIMIT = "limit";

    private Call<JsonObject> call;

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Sends no limit key, unlike the overload below.
     */
    public void getMessaging(String ca, MEAEnergyArrayCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(PARAM_CA, ca);

        call = MeaApiManager.getInstance().getMessage(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                MEAEnergyHandleRespone.handleResponseJsonArray(callback, response);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFail(MEAEnergyHandleRespone.getJsonClientError(t.getMessage()));
                }
            }
        });
    }

    public void getMessaging(String ca, int limit, MEAEnergyArrayCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(PARAM_CA, ca);
        // limit is autoboxed to Integer in the map.
        params.put(PARAM_LIMIT, limit);

        call = MeaApiManager.getInstance().getMessage(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                MEAEnergyHandleRespone.handleResponseJsonArray(callback, response);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFail(MEAEnergyHandleRespone.getJsonClientError(t.getMessage()));
                }
            }
        });
    }

    /**
     * messageId goes to getMessageDetail apart from the parameter map, while ca stays in the map;
     * the reply's data must be an object.
     */
    public void getMessagingWithMessageId(String messageId, String ca, MEAEnergyCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(PARAM_CA, ca);

        call = MeaApiManager.getInstance().getMessageDetail(params, messageId);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                MEAEnergyHandleRespone.handleResponse(callback, response);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (!call.isCanceled()) {
                    callback.onFail(MEAEnergyHandleRespone.getJsonClientError(t.getMessage()));
                }
            }
        });
    }
}
