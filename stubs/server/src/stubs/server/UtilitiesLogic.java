// Part of the stand-in of the app's REST backend (see BackendServer): the utilities answer that needs logic
// (MEAService.createMeaContract): a unit's MEA contract made from the contract account it is given.
package stubs.server;

import com.google.gson.JsonObject;

final class UtilitiesLogic {

    static final String CONTRACT = "meter/mea/units/{unitId}/contract";

    private UtilitiesLogic() {
    }

    static void install(BackendServer server) {
        // MeaContractAccount {contractAccountId} -> DataMapResponse<MeaContract>, kept as the unit's contract
        // (read by GET, removed by DELETE).
        server.on("POST", CONTRACT, (s, r, p) -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject contract = new JsonObject();
            contract.addProperty("objectId", "mea-c-" + BackendServer.newId());
            contract.add("contractAccountId", body.get("contractAccountId"));
            contract.addProperty("createdAt", BackendServer.now());
            contract.addProperty("updatedAt", BackendServer.now());
            JsonObject answer = new JsonObject();
            answer.addProperty("code", "200_APP_SUCCESS");
            answer.addProperty("message", "");
            answer.add("data", contract);
            s.put("meter/mea/units/" + p.get("unitId") + "/contract", answer);
            return answer;
        });
    }
}
