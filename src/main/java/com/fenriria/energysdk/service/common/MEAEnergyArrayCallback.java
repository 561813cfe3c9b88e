/*
 * Receives a JSON array for either the success or the failure outcome.
 */
package com.fenriria.energysdk.service.common;

import org.json.JSONArray;

public interface MEAEnergyArrayCallback {

    void onSuccess(JSONArray response);

    void onFail(JSONArray response);
}
