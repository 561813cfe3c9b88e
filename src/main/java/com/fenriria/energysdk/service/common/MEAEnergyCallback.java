/*
 * Receives a JSON object on success and a JSON array on failure.
 */
package com.fenriria.energysdk.service.common;

import org.json.JSONArray;
import org.json.JSONObject;

public interface MEAEnergyCallback {

    void onSuccess(JSONObject response);

    void onFail(JSONArray response);
}
