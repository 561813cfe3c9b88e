/*
 * Builds and hands out Retrofit calls for the energy service. Each public method fetches the
 * lazily created MEAService proxy, attaches a freshly built header map and passes the caller's
 * parameter map through unchanged. The Retrofit instance, and with it the base URL, is created
 * once on the first request and then cached. So MEAEnergy's base URL or environment must be set
 * before any call here, and later changes are not picked up, while headers are read from MEAEnergy
 * again on every call. The returned Call is not yet executed; the caller enqueues or executes it.
 */
package com.fenriria.energysdk.service;

import com.google.gson.JsonObject;
import com.fenriria.energysdk.common.Env;
import com.fenriria.energysdk.service.common.MEAService;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MeaApiManager {

    /**
     * Created on the first getInstance call and reused for the life of the process.
     */
    private static MeaApiManager instance;
    private Retrofit retrofit = null;
    private MEAService meaService = null;

    private final String BASE_URL_QA = "https://qa.api.example/energy/";
    private final String BASE_URL_STG = "https://staging.api.example/energy/";
    private final String BASE_URL_PRD = "https://api.example/energy/";

    private String androidPlatform = "android";

    private MeaApiManager() {

    }

    public static MeaApiManager getInstance() {
        if (instance == null) {
            instance = new MeaApiManager();
        }
        return instance;
    }

    Call<JsonObject> register(HashMap<String, Object> params) {
        return getMeaService().register(getHeaders(), params);
    }

    public Call<JsonObject> getBillApi(HashMap<String, Object> params) {
        return getMeaService().getBilling(getHeaders(), params);
    }

    public Call<JsonObject> getHistory(HashMap<String, Object> params) {
        return getMeaService().getHistory(getHeaders(), params);
    }

    public Call<JsonObject> getNotify(HashMap<String, Object> params) {
        return getMeaService().notify(getHeaders(), params);
    }

    public Call<JsonObject> getMessage(HashMap<String, Object> params) {
        return getMeaService().message(getHeaders(), params);
    }

    public Call<JsonObject> getMessageDetail(HashMap<String, Object> params, String id) {
        // The id fills the message path segment, while params become query parameters.
        return getMeaService().messageDetail(id, getHeaders(), params);
    }

    public Call<JsonObject> getCancel(HashMap<String, Object> body) {
        return getMeaService().cancel(getHeaders(), body);
    }

    /**
     * Retrofit requires the resolved base URL to end in a slash, so a URL set through MEAEnergy
     * without one makes this build throw.
     */
    private Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * A base URL the app set wins; otherwise any environment other than QA or STAGING, including
     * null, falls through to production.
     */
    private String getBaseUrl() {
        if (MEAEnergy.getInstance().getBaseUrl() != null) {
            return MEAEnergy.getInstance().getBaseUrl();
        } else if (MEAEnergy.getInstance().getEnv() == Env.QA) {
            return BASE_URL_QA;
        } else if (MEAEnergy.getInstance().getEnv() == Env.STAGING) {
            return BASE_URL_STG;
        } else {
            return BASE_URL_PRD;
        }
    }

    private MEAService getMeaService() {
        if (meaService == null) {
            meaService = getRetrofit().create(MEAService.class);
        }
        return meaService;
    }

    /**
     * Retrofit rejects null header values, so each MEAEnergy getter used here must return non-null
     * by the time a request is built.
     */
    private HashMap<String, String> getHeaders() {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("X-Api-Key", MEAEnergy.getInstance().getAPIKey());
        headerMap.put("X-Client-Code", MEAEnergy.getInstance().getClientCode());
        headerMap.put("X-Sdk-Platform", androidPlatform);
        headerMap.put("X-Sdk-Version", "1.1.3");
        headerMap.put("X-Android-Package", MEAEnergy.getInstance().getPackageName());
        return headerMap;
    }
}
