// Part of the stand-in of the app's REST backend (see BackendServer): the home-care answer that needs logic
// (ApiAuthService.submitHomeCare): each item of a HomeCareRequest becomes a new request in the unit's history, as
// the history list (ListHomeCareResponse<HomeCareHistory>) and its detail read one.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class HomeCareLogic {

    static final String HISTORY = "me/units/{unitId}/partners/brabetix/homecare";
    static final String TYPES = "partners/brabetix/homecare/type";

    private HomeCareLogic() {
    }

    static void install(BackendServer server) {
        // HomeCareRequest {contactName, phoneNo, email, items: [{typeId, detail, attachments}]} -> new requests, newest
        // first: the type and its name from the categories, the detail and photos sent, a new status with its name and
        // colour, and the dates. Answers the new requests.
        server.on("POST", HISTORY, (s, r, p) -> {
            String path = HISTORY.replace("{unitId}", p.get("unitId"));
            JsonObject history = s.get(path).getAsJsonObject();
            JsonArray list = history.getAsJsonArray("items");
            JsonElement unit = s.get("me/units/" + p.get("unitId"));
            JsonArray created = new JsonArray();
            for (JsonElement e : r.json().getAsJsonObject().getAsJsonArray("items")) {
                JsonObject sent = e.getAsJsonObject();
                JsonObject type = type(s, sent.get("typeId").getAsString());
                JsonObject item = new JsonObject();
                item.addProperty("requestId", "hc-" + BackendServer.newId());
                item.addProperty("source", "APP");
                item.addProperty("typeId", sent.get("typeId").getAsInt());
                item.addProperty("typeName", type == null ? "" : type.get("title").getAsString());
                if (type != null && type.has("icon")) item.add("typeIconUrl", type.get("icon"));
                item.add("detail", sent.get("detail"));
                item.addProperty("statusId", 1);
                item.addProperty("statusName", "Received");
                item.addProperty("statusBgColor", "#1565C0");
                item.addProperty("unitId", p.get("unitId"));
                if (unit != null && unit.isJsonObject()) item.add("projectId", unit.getAsJsonObject().get("projectId"));
                JsonArray attachments = new JsonArray();
                JsonArray urls = sent.has("attachments") && sent.get("attachments").isJsonArray() ? sent.getAsJsonArray("attachments") : new JsonArray();
                for (int i = 0; i < urls.size(); i++) {
                    JsonObject attachment = new JsonObject();
                    attachment.addProperty("itemNo", i + 1);
                    attachment.add("url", urls.get(i));
                    attachments.add(attachment);
                }
                item.add("attachments", attachments);
                item.add("subItems", new JsonArray());
                item.addProperty("createdAt", BackendServer.now());
                item.addProperty("updatedAt", BackendServer.now());
                created.add(item);
            }
            JsonArray items = new JsonArray();
            items.addAll(created);
            items.addAll(list);
            history.add("items", items);
            history.addProperty("count", items.size());
            s.put(path, history);
            return created;
        });
    }

    private static JsonObject type(BackendServer s, String typeId) {
        JsonElement types = s.get(TYPES);
        if (types == null) return null;
        for (JsonElement t : types.getAsJsonArray()) {
            if (t.getAsJsonObject().get("typeId").getAsString().equals(typeId)) return t.getAsJsonObject();
        }
        return null;
    }
}
