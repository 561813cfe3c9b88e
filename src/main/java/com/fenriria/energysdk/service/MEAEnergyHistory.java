/*
 * Fetches usage history for a CA as a JSON array, filtered by type. The request is kept in the
 * call field so cancel() can abort the latest one, and the reply must carry data as an array.
 */
package com.fenriria.energysdk.service;

import com.google.gson.JsonObject;
import com.fenriria.energysdk.common.MEAEnergyConstant;
import com.fenriria.energysdk.common.MEAEnergyHandleRespone;
import com.fenriria.energysdk.service.common.MEAEnergyArrayCallback;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MEAEnergyHistory {
    public enum MEAEnergyHistoryType {
        AMOUNT,
        UNIT,
        ALL
    }

    private Call<JsonObject> call;

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Failures of cancelled calls are dropped, so cancelling yields no callback.
     */
    public void getHistory(String ca, MEAEnergyHistoryType type, MEAEnergyArrayCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put(MEAEnergyConstant.JSON_FIELD_CA, ca);
        params.put("type", getStringType(type));

        call = MeaApiManager.getInstance().getHistory(params);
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
     * Maps the enum to the lowercase API value; ALL and a null type both fall through to "all".
     */
    private String getStringType(MEAEnergyHistoryType type) {
        if (type == MEAEnergyHistoryType.AMOUNT) {
            return "amount";
        } else if (type == MEAEnergyHistoryType.UNIT) {
            return "unit";
        }
        return "all";
    }
}
