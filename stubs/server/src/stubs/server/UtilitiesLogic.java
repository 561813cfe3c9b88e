// Part of the stand-in of the app's REST backend (see BackendServer): the utilities answer that needs logic
// (MEAService.createMeaContract): a unit's MEA contract made from the contract account it is given; and the
// MEA energy SDK's registration (MEAEnergy.registerCA), whose server is outside.
package stubs.server;

import com.google.gson.JsonObject;

final class UtilitiesLogic {

    static final String CONTRACT = "meter/mea/units/{unitId}/contract";
    /** The MEA energy server's register-ca, under "energy/" where the SDK's base URL ends. */
    static final String MEA_REGISTER = "energy/register/register-ca";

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

        // The SDK's register body {ca, projectCode, projectName...} -> {data: {ca, projectCode}}, as
        // MEAEnergyHandleRespone hands only "data" to the caller.
        server.on("PUT", MEA_REGISTER, (s, r, p) -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject data = new JsonObject();
            data.add("ca", body.get("ca"));
            data.add("projectCode", body.get("projectCode"));
            JsonObject answer = new JsonObject();
            answer.add("data", data);
            return answer;
        });
    }
}
