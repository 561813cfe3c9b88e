/*
 * Sends two CA requests through MeaApiManager: getNotify with a phone number and getCancel with
 * the CA alone. Both store their call in one shared field, so cancel() aborts only the latest, and
 * both deliver the reply's data object through handleResponse.
 */
package com.fenriria.energysdk.service;

import com.google.gson.JsonObject;
import com.fenriria.energysdk.common.MEAEnergyConstant;
import com.fenriria.energysdk.common.MEAEnergyHandleRespone;
import com.fenriria.energysdk.service.common.MEAEnergyCallback;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MEAEnergyNotify {
    private Call<JsonObject> call;

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public void getNotify(String ca, String telNo, MEAEnergyCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(MEAEnergyConstant.JSON_FIELD_CA, ca);
        // The number comes from the argument, not from MEAEnergy's stored tellNo.
        params.put("telNo", telNo);

        call = MeaApiManager.getInstance().getNotify(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                MEAEnergyHandleRespone.handleResponse(callback, response);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Cancelled calls are dropped without a callback.
                if (!call.isCanceled()) {
                    callback.onFail(MEAEnergyHandleRespone.getJsonClientError(t.getMessage()));
                }
            }
        });
    }

    public void getCancel(String ca, MEAEnergyCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(MEAEnergyConstant.JSON_FIELD_CA, ca);

        call = MeaApiManager.getInstance().getCancel(params);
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
