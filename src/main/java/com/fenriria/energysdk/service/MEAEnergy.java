/*
 * Holds process-wide SDK settings and sends the CA registration request. A single lazily created
 * instance stores the API key with its client code, the host package name, the target environment,
 * an optional base URL and a phone number; other classes such as ShowQrCodeActivity read them
 * through getInstance. registerCA sends its fields through MeaApiManager and reports the result
 * through MEAEnergyHandleRespone.
 */
package com.fenriria.energysdk.service;

import android.content.Context;

import com.google.gson.JsonObject;
import com.fenriria.energysdk.common.Env;
import com.fenriria.energysdk.common.MEAEnergyConstant;
import com.fenriria.energysdk.common.MEAEnergyHandleRespone;
import com.fenriria.energysdk.service.common.MEAEnergyCallback;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MEAEnergy {
    private static MEAEnergy instance = null;

    private String clientCode = "";
    private String apiKey = "";
    private String packageName = "";
    private Env env = Env.STAGING;
    private String tellNo = "";
    /** The server the SDK talks to instead of its environment's fixed host; null keeps that host. */
    private String baseUrl = null;

    private MEAEnergy() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static MEAEnergy getInstance() {
        if (instance == null) {
            instance = new MEAEnergy();
        }
        return instance;
    }

    /**
     * Stores only the package name; ShowQrCodeActivity builds its write-settings URI from it, so
     * call this before showing a code.
     */
    public void setInitializeApp(Context context) {
        packageName = context.getPackageName();
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAPIKey() {
        return apiKey;
    }

    public String getClientCode() {
        return clientCode;
    }

    /**
     * The key and the client code are always replaced together.
     */
    public void setAPIKey(String apiKey, String clientCode) {
        this.apiKey = apiKey;
        this.clientCode = clientCode;
    }

    protected Env getEnv() {
        return env;
    }

    public void setEnv(Env env) {
        this.env = env;
    }

    String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Points the SDK at another server (a base URL ending in "/"); set before the first request,
     * as the SDK builds its client once.
     */
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getTellNo() {
        return tellNo;
    }

    public void setTellNo(String tellNo) {
        this.tellNo = tellNo;
    }

    public void registerCA(String CA,
                           String projectCode,
                           String projectNameTh,
                           String projectNameEn,
                           String projectAddressTh,
                           String projectAddressEn,
                           MEAEnergyCallback callback) {
        // Thai values go under the unsuffixed keys projectName and projectAddress, English ones
        // under the En-suffixed keys.
        HashMap<String, Object> params = new HashMap<>();
        params.put(MEAEnergyConstant.JSON_FIELD_CA, CA);
        params.put("projectCode", projectCode);
        params.put("projectName", projectNameTh);
        params.put("projectNameEn", projectNameEn);
        params.put("projectAddress", projectAddressTh);
        params.put("projectAddressEn", projectAddressEn);

        // The call is not stored, so this request cannot be cancelled through this class and every
        // network failure reaches the callback.
        MeaApiManager.getInstance().register(params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                MEAEnergyHandleRespone.handleResponse(callback, response);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                callback.onFail(MEAEnergyHandleRespone.getJsonClientError(t.getMessage()));
            }
        });
    }
}
