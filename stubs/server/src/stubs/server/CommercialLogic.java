// Part of the stand-in of the app's REST backend (see BackendServer): the commercial-service bookings
// (CleaningService), whose history lists and detail documents move together when a booking is made,
// cancelled, rated or edited.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

final class CommercialLogic {

    static final String BOOKINGS = "commercial-service/services/{service}/units/{unitId}/bookings";
    static final String BOOKING = BOOKINGS + "/{bookingId}";
    static final String[] LISTS = {"waitingBookings", "progressBookings", "reviewingBookings", "completeBookings"};

    private CommercialLogic() {
    }

    static void install(BackendServer server) {
        // CommercialBooking -> a PENDING booking in the waiting tab, with its detail; the price is the sum of the
        // items' price x quantity. A booking without an appointment date is refused and nothing is stored.
        server.on("POST", BOOKINGS, (s, r, p) -> {
            JsonObject q = r.json().getAsJsonObject();
            if (undated(q.get("AppointedAt"))) return noDate();
            String id = "b-" + BackendServer.newId();
            double price = 0;
            JsonArray items = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("Items")) {
                JsonObject i = e.getAsJsonObject();
                price += i.get("Price").getAsDouble() * i.get("Quantity").getAsInt();
                JsonObject item = new JsonObject();
                item.addProperty("vendorItem", i.get("VendorItemId").getAsString());
                item.addProperty("price", i.get("Price").getAsDouble());
                item.addProperty("quantity", i.get("Quantity").getAsInt());
                items.add(item);
            }
            JsonObject option = new JsonObject();
            option.addProperty("bookingId", id);
            option.addProperty("bookingNo", id.toUpperCase());
            option.addProperty("vendorName", q.get("VendorId").getAsString());
            option.addProperty("statusCode", "PENDING");
            option.addProperty("statusText", "Waiting for confirmation");
            option.addProperty("statusColor", "#F5A623");
            option.addProperty("appointedAt", q.get("AppointedAt").getAsString());
            option.add("completedAt", JsonNull.INSTANCE);
            option.addProperty("price", price);
            JsonObject history = history(s, p);
            history.getAsJsonObject("data").getAsJsonArray("waitingBookings").add(option);
            s.put(concrete(BOOKINGS, p), history);

            JsonObject contact = new JsonObject();
            contact.addProperty("contactName", q.get("ContactName").getAsString());
            contact.addProperty("tel", q.get("Tel").getAsString());
            contact.addProperty("email", q.get("Email").getAsString());
            contact.addProperty("address", q.get("Address").getAsString());
            contact.addProperty("appointedAt", q.get("AppointedAt").getAsString());
            contact.addProperty("slotId", q.get("SlotId").getAsString());
            JsonObject vendor = new JsonObject();
            vendor.addProperty("vendorId", q.get("VendorId").getAsString());
            JsonObject detail = new JsonObject();
            detail.addProperty("bookingId", id);
            detail.addProperty("statusCode", "PENDING");
            detail.add("vendor", vendor);
            detail.add("contact", contact);
            detail.add("items", items);
            s.put(concrete(BOOKINGS, p) + "/" + id, ok(detail));
            return new JsonObject();
        });

        // CommercialCancelBooking -> the booking leaves its tab for the completed one as CANCELED, the reason kept.
        server.on("POST", BOOKING + "/cancel", (s, r, p) -> {
            JsonObject q = r.json().getAsJsonObject();
            return finish(s, p, "CANCELED", "Cancelled", "rejectReason", q.get("reason"));
        });

        // CommercialRating -> a rated booking leaves the to-review tab for the completed one as REVIEWED.
        server.on("POST", BOOKING + "/rating", (s, r, p) -> finish(s, p, "REVIEWED", "Reviewed", "rating", r.json()));

        // ContactOrder -> only the fields sent (not null) change in the booking's contact; a change that leaves it
        // without an appointment date is refused and nothing is stored.
        server.on("PATCH", BOOKING, (s, r, p) -> {
            JsonObject detail = s.get(concrete(BOOKING, p)).getAsJsonObject();
            JsonObject contact = detail.getAsJsonObject("data").getAsJsonObject("contact");
            for (Map.Entry<String, JsonElement> e : r.json().getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) contact.add(e.getKey(), e.getValue());
            }
            if (undated(contact.get("appointedAt"))) return noDate();
            s.put(concrete(BOOKING, p), detail);
            return new JsonObject();
        });
    }

    private static JsonElement finish(BackendServer s, Map<String, String> p, String status, String text, String field, JsonElement value) {
        JsonObject history = history(s, p);
        JsonObject data = history.getAsJsonObject("data");
        JsonObject moved = null;
        for (String list : LISTS) {
            JsonArray bookings = data.getAsJsonArray(list);
            for (int i = 0; i < bookings.size(); i++) {
                if (bookings.get(i).getAsJsonObject().get("bookingId").getAsString().equals(p.get("bookingId"))) {
                    moved = bookings.remove(i).getAsJsonObject();
                    break;
                }
            }
        }
        if (moved == null) {
            return BackendServer.error(404, "NOT_FOUND", "No booking " + p.get("bookingId"));
        }
        moved.addProperty("statusCode", status);
        moved.addProperty("statusText", text);
        moved.addProperty("completedAt", BackendServer.now());
        data.getAsJsonArray("completeBookings").add(moved);
        s.put(concrete(BOOKINGS, p), history);
        JsonElement stored = s.get(concrete(BOOKING, p));
        if (stored != null) {
            JsonObject detail = stored.getAsJsonObject();
            detail.getAsJsonObject("data").addProperty("statusCode", status);
            detail.getAsJsonObject("data").add(field, value);
            s.put(concrete(BOOKING, p), detail);
        }
        return new JsonObject();
    }

    private static boolean undated(JsonElement date) {
        return date == null || date.isJsonNull() || date.getAsString().trim().isEmpty();
    }

    private static JsonObject noDate() {
        return BackendServer.error(400, "APPOINTMENT_REQUIRED", "Choose an appointment date for the booking.");
    }

    private static JsonObject history(BackendServer s, Map<String, String> p) {
        return s.get(concrete(BOOKINGS, p)).getAsJsonObject();
    }

    private static String concrete(String template, Map<String, String> p) {
        String path = template;
        for (Map.Entry<String, String> e : p.entrySet()) path = path.replace("{" + e.getKey() + "}", e.getValue());
        return path;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "OK");
        answer.addProperty("message", "");
        answer.add("data", data);
        return answer;
    }
}
