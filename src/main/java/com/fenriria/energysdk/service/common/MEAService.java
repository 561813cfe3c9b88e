/*
 * Declares the service's HTTP routes for Retrofit, each path relative to the base URL chosen in
 * MeaApiManager. Every method takes a header map. The PUT and POST routes send their map as a JSON
 * body through the Gson converter, the GET routes flatten it into query parameters, and
 * messageDetail also fills the id path segment. Each call yields the response parsed as a Gson
 * JsonObject.
 */
package com.fenriria.energysdk.service.common;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface MEAService {

    @PUT("register/register-ca")
    Call<JsonObject> register(@HeaderMap Map<String, String> headers, @Body HashMap<String, Object> body);

    @GET("billing/enquiry")
    Call<JsonObject> getBilling(@HeaderMap Map<String, String> headers, @QueryMap HashMap<String, Object> body);

    @GET("consumption-history/history")
    Call<JsonObject> getHistory(@HeaderMap Map<String, String> headers, @QueryMap HashMap<String, Object> body);

    @POST("notify/send-outage")
    Call<JsonObject> notify(@HeaderMap Map<String, String> headers, @Body HashMap<String, Object> body);

    @PUT("notify/cancel-send-outage")
    Call<JsonObject> cancel(@HeaderMap Map<String, String> headers, @Body HashMap<String, Object> body);

    @GET("messaging/message")
    Call<JsonObject> message(@HeaderMap Map<String, String> headers, @QueryMap HashMap<String, Object> body);

    @GET("messaging/message/{id}")
    Call<JsonObject> messageDetail(@Path("id") String id, @HeaderMap Map<String, String> headers, @QueryMap HashMap<String, Object> body);

}
