// Part of the stand-in of the app's REST backend (see BackendServer): the visitor-pass and mailbox answers that
// need logic. VisitorPassService writes one pass at me/units/{unitId}/visitor[/{visitorId}] while it reads the
// unit's list at me/units/{unitId}/visitors, so the writes are applied to that list. A parcel the resident books a
// pick-up for, receives or rejects moves from the unit's waiting mailboxes to its appointed, received or cancelled ones.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.function.Consumer;

final class VisitorLogic {

    private VisitorLogic() {
    }

    static void install(BackendServer server) {
        // submitVisitor: the pass joins the unit's list with a new objectId; answers it.
        server.on("POST", "me/units/{unitId}/visitor", (s, r, p) -> {
            JsonObject visitor = r.json().getAsJsonObject();
            visitor.addProperty("objectId", "visitor-" + BackendServer.newId());
            visitor.addProperty("createdAt", BackendServer.now());
            visitor.addProperty("updatedAt", BackendServer.now());
            return write(s, p.get("unitId"), null, visitor);
        });
        // getVisitor / editVisitor / deleteVisitor / stamp: the pass with that objectId in the unit's list.
        server.on("GET", "me/units/{unitId}/visitor/{visitorId}", (s, r, p) -> BackendServer.item(list(s, p.get("unitId")), p.get("visitorId")));
        server.on("PUT", "me/units/{unitId}/visitor/{visitorId}", (s, r, p) -> {
            JsonObject visitor = r.json().getAsJsonObject();
            visitor.addProperty("objectId", p.get("visitorId"));
            visitor.addProperty("updatedAt", BackendServer.now());
            return write(s, p.get("unitId"), p.get("visitorId"), visitor);
        });
        server.on("PATCH", "me/units/{unitId}/visitor/{visitorId}/stampedAt", (s, r, p) -> {
            JsonObject visitor = BackendServer.item(list(s, p.get("unitId")), p.get("visitorId"));
            if (visitor == null) return null;
            visitor.addProperty("stampedAt", BackendServer.now());
            visitor.addProperty("updatedAt", BackendServer.now());
            return write(s, p.get("unitId"), p.get("visitorId"), visitor);
        });
        server.on("DELETE", "me/units/{unitId}/visitor/{visitorId}", (s, r, p) -> {
            JsonObject visitor = BackendServer.item(list(s, p.get("unitId")), p.get("visitorId"));
            if (visitor == null) return null;
            write(s, p.get("unitId"), p.get("visitorId"), null);
            return new JsonObject();
        });
        // getMailBoxReject {rejectReason}: the parcel is refused with that reason; answers it.
        server.on("POST", "me/units/{unitId}/mailboxes/{mailboxId}/reject", (s, r, p) ->
                moveParcel(s, p.get("unitId"), p.get("mailboxId"), "cancelMailboxes", parcel -> {
                    parcel.addProperty("status", "RECEIVER_REJECT");
                    parcel.addProperty("statusDisplayText", "Rejected");
                    parcel.add("rejectReason", r.json().getAsJsonObject().get("rejectReason"));
                }));
        // getMailBoxReceive {mailboxIds, recipient, customerId}: those parcels are received by that recipient; answers them.
        server.on("POST", "me/units/{unitId}/mailboxes/receive", (s, r, p) -> {
            JsonObject body = r.json().getAsJsonObject();
            return moveParcels(s, p.get("unitId"), body, "successMailboxes", it -> {
                it.addProperty("status", "SUCCESS");
                it.addProperty("statusDisplayText", "Received");
                it.add("recipient", body.get("recipient"));
                it.addProperty("deliveredAt", BackendServer.now());
            });
        });
        // appointmentMailbox {appointmentDate, mailboxIds}: those parcels are appointed for that time; answers them.
        server.on("POST", "me/units/{unitId}/mailboxes/appointment", (s, r, p) -> {
            JsonObject body = r.json().getAsJsonObject();
            return moveParcels(s, p.get("unitId"), body, "appointedMailboxes", it -> {
                it.addProperty("status", "APPOINTED");
                it.addProperty("statusDisplayText", "Appointed");
                it.add("appointedAt", body.get("appointmentDate"));
            });
        });
    }

    /** Moves each parcel of the body's mailboxIds to the list [to] as moveParcel does; answers those moved. */
    private static JsonArray moveParcels(BackendServer s, String unitId, JsonObject body, String to, Consumer<JsonObject> change) {
        JsonArray moved = new JsonArray();
        for (JsonElement id : body.getAsJsonArray("mailboxIds")) {
            JsonObject parcel = moveParcel(s, unitId, id.getAsString(), to, change);
            if (parcel != null) moved.add(parcel);
        }
        return moved;
    }

    /** Moves the unit's waiting or appointed parcel to the list [to], changed by [change]; answers it (null if none). */
    private static JsonObject moveParcel(BackendServer s, String unitId, String mailboxId, String to, Consumer<JsonObject> change) {
        String path = "me/units/" + unitId + "/mailboxes";
        JsonElement doc = s.get(path);
        if (doc == null || !doc.isJsonObject()) return null;
        JsonObject mailboxes = doc.getAsJsonObject();
        for (String from : new String[]{"waitingMailboxes", "appointedMailboxes"}) {
            JsonArray list = mailboxes.getAsJsonArray(from);
            for (int i = 0; list != null && i < list.size(); i++) {
                JsonObject parcel = list.get(i).getAsJsonObject();
                if (!mailboxId.equals(parcel.get("objectId").getAsString())) continue;
                list.remove(i);
                change.accept(parcel);
                parcel.addProperty("updatedAt", BackendServer.now());
                if (!mailboxes.has(to)) mailboxes.add(to, new JsonArray());
                mailboxes.getAsJsonArray(to).add(parcel);
                s.put(path, mailboxes);
                return parcel;
            }
        }
        return null;
    }

    private static JsonElement list(BackendServer s, String unitId) {
        return s.get("me/units/" + unitId + "/visitors");
    }

    /** Replaces (or, without visitorId, appends; with a null visitor, removes) the pass; answers it. */
    private static JsonElement write(BackendServer s, String unitId, String visitorId, JsonObject visitor) {
        JsonElement doc = list(s, unitId);
        JsonArray items = BackendServer.listOf(doc);
        JsonArray out = new JsonArray();
        for (JsonElement e : items) {
            JsonElement id = e.getAsJsonObject().get("objectId");
            boolean same = visitorId != null && id != null && !id.isJsonNull() && id.getAsString().equals(visitorId);
            if (!same) out.add(e);
            else if (visitor != null) out.add(visitor);
        }
        if (visitorId == null) out.add(visitor);
        JsonObject list = doc.getAsJsonObject();
        list.add("items", out);
        list.addProperty("count", out.size());
        s.put("me/units/" + unitId + "/visitors", list);
        return visitor;
    }
}
