// Part of the stand-in of the app's REST backend (see BackendServer): the facility booking answers that need logic.
// The legacy (Appy) booking marks the facility's slots it covers as booked by the signed-in user (GET me), with the
// note, so the day's time line shows it as the user's, and its cancel frees them again; its times come without a
// zone, in the device's time (the stand-in runs in the app's process).
// FacilityBookingNextService books at me/units/{unitId}/facility-booking/facilities/{facilityId}/bookings while it
// reads the unit's bookings (list and one booking) at me/units/{unitId}/facility-booking/bookings, so an accepted
// booking is kept in that list, with its facility and project and unpaid for the price the stand-in quotes; a
// cancelled one is marked "cancelled" there (the app's spelling).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;

final class FacilityLogic {

    static final String UNIT = "me/units/{unitId}/facility-booking/";

    private FacilityLogic() {
    }

    static void install(BackendServer server) {
        // submitFacilityBooking {facility_id, start_date, end_date, note}: answers the booking with its id.
        server.on("POST", "projects/{projectId}/partners/appy/units/bookings/unit/{unitId}", (s, r, p) -> {
            JsonObject booking = r.json().getAsJsonObject();
            String path = "projects/" + p.get("projectId") + "/partners/appy/units/bookings/" + booking.get("facility_id").getAsString();
            JsonElement facility = s.get(path);
            if (facility == null) return null;
            JsonObject me = s.get("me").getAsJsonObject();
            booking.addProperty("id", "bk-" + BackendServer.newId());
            JsonObject by = new JsonObject();
            by.add("id", me.get("objectId"));
            by.add("booking_id", booking.get("id"));
            by.add("first_name", me.get("firstname"));
            by.add("last_name", me.get("lastname"));
            by.add("email", me.get("email"));
            by.add("note", booking.get("note"));
            long from = appy(booking.get("start_date").getAsString(), "yyyy-MM-dd HH:mm:ss");
            long to = appy(booking.get("end_date").getAsString(), "yyyy-MM-dd HH:mm:ss");
            for (JsonElement date : facility.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("reservation").getAsJsonArray("dates")) {
                for (JsonElement time : date.getAsJsonObject().getAsJsonArray("times")) {
                    long start = appy(time.getAsJsonObject().get("startTime").getAsString(), "yyyy-MM-dd HH:mm:ss Z");
                    if (start >= from && start < to) {
                        time.getAsJsonObject().addProperty("booked", true);
                        time.getAsJsonObject().add("bookedBy", by);
                    }
                }
            }
            s.put(path, facility);
            return booking;
        });
        // cancelFacilityBooking: the slots the booking holds on the facilities of the unit's project are free again.
        server.on("POST", "me/units/{unitId}/partners/appy/facilities/bookings/{bookingId}/cancel", (s, r, p) -> {
            JsonObject unit = BackendServer.item(s.get("me/units"), p.get("unitId"));
            if (unit == null) return null;
            String list = "projects/" + unit.get("projectId").getAsString() + "/partners/appy/units/bookings";
            for (JsonElement each : BackendServer.listOf(s.get(list))) {
                String path = list + "/" + each.getAsJsonObject().get("id").getAsString();
                JsonElement facility = s.get(path);
                if (facility == null) continue;
                for (JsonElement date : facility.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("reservation").getAsJsonArray("dates")) {
                    for (JsonElement time : date.getAsJsonObject().getAsJsonArray("times")) {
                        JsonElement by = time.getAsJsonObject().get("bookedBy");
                        if (by != null && by.isJsonObject() && p.get("bookingId").equals(by.getAsJsonObject().get("booking_id").getAsString())) {
                            time.getAsJsonObject().addProperty("booked", false);
                            time.getAsJsonObject().remove("bookedBy");
                        }
                    }
                }
                s.put(path, facility);
            }
            return s.get(r.path);
        });
        // book: the Booking sent {from, to, guestCount, note, answer} joins the unit's bookings; answers it.
        server.on("POST", UNIT + "facilities/{facilityId}/bookings", (s, r, p) -> {
            String unit = UNIT.replace("{unitId}", p.get("unitId"));
            JsonObject facility = BackendServer.item(s.get(unit + "facilities"), p.get("facilityId"));
            if (facility == null) return null;
            JsonObject booking = r.json().getAsJsonObject();
            String id = "fbn-booking-" + BackendServer.newId();
            booking.addProperty("objectId", id);
            booking.addProperty("status", "unpaid");
            booking.addProperty("qrcode", id);
            JsonObject summary = new JsonObject();
            summary.add("objectId", facility.get("objectId"));
            summary.add("name", facility.get("name"));
            booking.add("facility", summary);
            booking.add("project", facility.get("project"));
            JsonObject price = s.get(unit + "facilities/" + p.get("facilityId") + "/pricing").getAsJsonObject();
            JsonObject payment = new JsonObject();
            payment.addProperty("source", "cash");
            payment.addProperty("spentQuota", 0);
            payment.addProperty("subtotal", price.get("subtotal").getAsInt());
            payment.addProperty("total", price.get("total").getAsInt());
            booking.add("payment", payment);
            booking.addProperty("createdAt", BackendServer.now());
            JsonArray bookings = s.get(unit + "bookings").getAsJsonArray();
            bookings.add(booking);
            s.put(unit + "bookings", bookings);
            return booking;
        });
        // cancel: the unit's booking is marked cancelled; answers it.
        server.on("PATCH", UNIT + "bookings/{bookingId}/cancel", (s, r, p) -> {
            String unit = UNIT.replace("{unitId}", p.get("unitId"));
            JsonArray bookings = s.get(unit + "bookings").getAsJsonArray();
            JsonObject booking = BackendServer.item(bookings, p.get("bookingId"));
            if (booking == null) return null;
            booking.addProperty("status", "cancelled");
            booking.addProperty("updatedAt", BackendServer.now());
            s.put(unit + "bookings", bookings);
            return booking;
        });
    }

    private static long appy(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date: " + date);
        }
    }
}
