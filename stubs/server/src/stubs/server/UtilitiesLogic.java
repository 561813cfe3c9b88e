// Part of the stand-in of the app's REST backend (see BackendServer): the utilities answers that need logic
// (MEAService.createMeaContract): a unit's MEA contract made from the contract account it is given; the unlinking
// of a unit's MEA account (MEAService.deleteCA); and the MEA energy SDK's registration (MEAEnergy.registerCA),
// messages (MEAEnergyMessaging) and power-failure report and its cancel (MEAEnergyNotify), whose server is outside.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class UtilitiesLogic {

    static final String CONTRACT = "meter/mea/units/{unitId}/contract";
    static final String PARTNER = "me/units/{unitId}/partners/mea";
    /** The MEA energy server's register-ca, under "energy/" where the SDK's base URL ends. */
    static final String MEA_REGISTER = "energy/register/register-ca";
    static final String MEA_NOTIFY = "energy/notify/send-outage";
    static final String MEA_CANCEL = "energy/notify/cancel-send-outage";
    static final String MEA_MESSAGES = "energy/messaging/message";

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

        // deleteCA: the unit's MEA info stays (its project) without the contract account, so the next
        // getMEAInfo sends the app to the link screen; answers the info as it now is.
        server.on("DELETE", PARTNER, (s, r, p) -> {
            String path = "me/units/" + p.get("unitId") + "/partners/mea";
            JsonElement info = s.get(path);
            if (info == null || !info.isJsonObject()) return null;
            info.getAsJsonObject().remove("contractAccountId");
            info.getAsJsonObject().addProperty("updatedAt", BackendServer.now());
            s.put(path, info);
            return info;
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

        // The CA's messages whole: the SDK's "All" asks limit=0, which the MEA server reads as no limit.
        server.on("GET", MEA_MESSAGES, (s, r, p) -> s.get(MEA_MESSAGES));

        // The SDK's outage report {ca, telNo} -> {data: {message}}, the text its dialog shows; the report joins the
        // CA's messages first as a NOTIOUTAGE in progress (workStatus 0), the one message whose cancel is offered.
        server.on("POST", MEA_NOTIFY, (s, r, p) -> {
            JsonObject body = r.json().getAsJsonObject();
            JsonObject report = new JsonObject();
            report.add("ca", body.get("ca"));
            report.addProperty("title", "Power failure reported");
            report.addProperty("detail", "Reported from " + body.get("telNo").getAsString());
            report.addProperty("messageType", "NOTIOUTAGE");
            report.addProperty("messageDate", BackendServer.now());
            report.addProperty("workStatus", 0);
            JsonObject messages = s.get(MEA_MESSAGES).getAsJsonObject();
            JsonArray list = new JsonArray();
            list.add(report);
            list.addAll(messages.getAsJsonArray("data"));
            messages.add("data", list);
            s.put(MEA_MESSAGES, messages);
            return message("Your power failure report has been sent.");
        });

        // The SDK's cancel {ca} -> {data: {message}}: the CA's report in progress leaves its messages.
        server.on("PUT", MEA_CANCEL, (s, r, p) -> {
            JsonElement ca = r.json().getAsJsonObject().get("ca");
            JsonObject messages = s.get(MEA_MESSAGES).getAsJsonObject();
            JsonArray list = messages.getAsJsonArray("data");
            for (int i = list.size() - 1; i >= 0; i--) {
                JsonObject m = list.get(i).getAsJsonObject();
                if (ca.equals(m.get("ca")) && "NOTIOUTAGE".equals(m.get("messageType").getAsString())
                        && m.has("workStatus") && m.get("workStatus").getAsInt() == 0) {
                    list.remove(i);
                }
            }
            s.put(MEA_MESSAGES, messages);
            return message("Your power failure report has been cancelled.");
        });
    }

    private static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }
}
