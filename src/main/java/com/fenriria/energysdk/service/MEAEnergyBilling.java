/*
 * Fetches bill data for a CA, with optional flags for QR and barcode content. Each getBilling
 * overload builds a parameter map, stores the new call in the shared call field and enqueues it.
 * handleResponse then delivers the data object. cancel() aborts only the most recent call, because
 * each new request overwrites the field.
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

public class MEAEnergyBilling {
    private Call<JsonObject> call;

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public void getBilling(String ca, MEAEnergyCallback callback) {
        MEAEnergy.getInstance().getAPIKey();
        HashMap<String, Object> params = new HashMap<>();
        params.put(MEAEnergyConstant.JSON_FIELD_CA, ca);

        call = MeaApiManager.getInstance().getBillApi(params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                MEAEnergyHandleRespone.handleResponse(callback, response);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A cancelled call also ends in onFailure; skipping it means cancel() produces no
                // callback at all.
                if (!call.isCanceled()) {
                    callback.onFail(MEAEnergyHandleRespone.getJsonClientError(t.getMessage()));
                }
            }
        });
    }

    /**
     * Adds requireQRCodeString; the first overload leaves the key out entirely rather than sending
     * false.
     */
    public void getBilling(String ca, boolean requireQRCodeString, MEAEnergyCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(MEAEnergyConstant.JSON_FIELD_CA, ca);
        params.put("requireQRCodeString", requireQRCodeString);
        call = MeaApiManager.getInstance().getBillApi(params);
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

    /**
     * Sends all three flags as booleans in the same map to the same bill endpoint.
     */
    public void getBilling(String ca, boolean requireQRCodeString, boolean requireQRCodeHint, boolean requireBarcodeHint, MEAEnergyCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(MEAEnergyConstant.JSON_FIELD_CA, ca);
        params.put("requireQRCodeString", requireQRCodeString);
        params.put("requireQRCodeHint", requireQRCodeHint);
        params.put("requireBarcodeHint", requireBarcodeHint);
        call = MeaApiManager.getInstance().getBillApi(params);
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
