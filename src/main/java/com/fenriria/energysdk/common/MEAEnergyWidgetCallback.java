/*
 * Callback pair: completion with no payload, or failure with a JSON error array.
 */
package com.fenriria.energysdk.common;

import org.json.JSONArray;

public interface MEAEnergyWidgetCallback {
    void onDone();
    void onFail(JSONArray error);
}
