// Part of the stand-in of the app's REST backend (see BackendServer): the partner lifestyle-service answer that needs
// logic: a Samitivej hospital registration (POST …/generates/request) is kept as the unit's customer record with the
// partner's redirect URL, which is how the app tells a registered unit (SVVHPresenter) from then on.
package stubs.server;

import com.google.gson.JsonObject;

final class PartnerLogic {

    static final String SVVH = "me/units/{unitId}/partners/samitivej/hospital/";

    private PartnerLogic() {
    }

    static void install(BackendServer server) {
        server.on("POST", SVVH + "generates/request", (s, r, p) -> {
            String unit = SVVH.replace("{unitId}", p.get("unitId"));
            JsonObject answer = s.get(unit + "generates/request").getAsJsonObject();
            JsonObject customer = r.json().getAsJsonObject();
            customer.add("redirectUrl", answer.get("redirectUrl"));
            s.put(unit + "informations/customer", customer);
            return answer;
        });
    }
}
