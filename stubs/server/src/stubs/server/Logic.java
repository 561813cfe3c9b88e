// Part of the stand-in of the app's REST backend (see BackendServer): the few answers that need logic
// rather than a stored document, written from what the app's models and screens expect.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Logic {

    static final String MENU = "me/dynamics/buttons/homes";
    static final String FAVOURITES = "FAVOURITES";

    private Logic() {
    }

    static void install(BackendServer server) {
        HomefixingLogic.install(server);
        HomeCareLogic.install(server);
        PetsVoteLogic.install(server);
        PaymentsLogic.install(server);
        VisitorLogic.install(server);
        UtilitiesLogic.install(server);
        CommercialLogic.install(server);
        CommunityLogic.install(server);
        PartnerLogic.install(server);
        FacilityLogic.install(server);
        FileLogic.install(server);
        // FavoureiteService: one unit's sections of the Home menu, as DataMapResponse<List<Section>>.
        server.on("GET", "me/units/{unitId}/dynamics/buttons/home", (s, r, p) -> sections(s, p.get("unitId")));

        // FavoureiteService.saveFavourite: FavouriteRequest {menus: [{menu, orderno}]} replaces the unit's
        // FAVOURITES section (items taken from its other sections, in orderno order) and the isFavourite flags;
        // answers the unit's sections like the GET.
        server.on("PUT", "me/units/{unitId}/dynamics/buttons/favourite", (s, r, p) -> {
            JsonObject menu = s.get(MENU).getAsJsonObject();
            JsonArray unit = menu.getAsJsonObject("data").getAsJsonArray(p.get("unitId"));
            if (unit == null) return null;
            List<JsonObject> orders = new ArrayList<>();
            for (JsonElement o : r.json().getAsJsonObject().getAsJsonArray("menus")) orders.add(o.getAsJsonObject());
            orders.sort((a, b) -> Integer.compare(a.get("orderno").getAsInt(), b.get("orderno").getAsInt()));
            List<String> keys = new ArrayList<>();
            for (JsonObject o : orders) keys.add(o.get("menu").getAsString());
            JsonArray favourites = new JsonArray();
            JsonObject favouriteSection = null;
            for (String key : keys) {
                for (JsonElement section : unit) {
                    JsonObject found = section.getAsJsonObject().get("sectionName").getAsString().equals(FAVOURITES)
                            ? null : item(section.getAsJsonObject(), key);
                    if (found != null) {
                        JsonObject copy = found.deepCopy();
                        copy.addProperty("isFavourite", true);
                        favourites.add(copy);
                        break;
                    }
                }
            }
            for (JsonElement section : unit) {
                JsonObject sec = section.getAsJsonObject();
                if (sec.get("sectionName").getAsString().equals(FAVOURITES)) {
                    favouriteSection = sec;
                    continue;
                }
                for (JsonElement i : sec.getAsJsonArray("items")) {
                    i.getAsJsonObject().addProperty("isFavourite", keys.contains(i.getAsJsonObject().get("name").getAsString()));
                }
            }
            if (favouriteSection == null) {
                favouriteSection = new JsonObject();
                favouriteSection.addProperty("sectionName", FAVOURITES);
                favouriteSection.addProperty("displayName", "My favourites");
                JsonArray reordered = new JsonArray();
                reordered.add(favouriteSection);
                reordered.addAll(unit);
                menu.getAsJsonObject("data").add(p.get("unitId"), reordered);
            }
            favouriteSection.add("items", favourites);
            s.put(MENU, menu);
            return sections(s, p.get("unitId"));
        });

        // PdpaService.aceeptAppConsent: the accepted Consent becomes the stored one, complete.
        server.on("POST", "me/consent/app", (s, r, p) -> {
            JsonObject doc = s.get("me/consent/app").getAsJsonObject();
            JsonObject consent = r.json().getAsJsonObject();
            consent.addProperty("isCompleteAppConsent", true);
            doc.add("data", consent);
            s.put("me/consent/app", doc);
            return new JsonObject();
        });

        // ApiUnAuthService.verifyInviteCode: the answer stored under customers/verify/code/{inviteCode}; an unknown
        // code is a 404 with the backend's error code.
        server.on("POST", "customers/verify/code", (s, r, p) -> {
            JsonElement code = r.json() == null ? null : r.json().getAsJsonObject().get("inviteCode");
            JsonElement answer = code == null ? null : s.get("customers/verify/code/" + code.getAsString());
            if (answer != null) return answer;
            return BackendServer.error(404, "404_INVITE_CODE_NOT_FOUND", "The invite code was not found.");
        });
    }

    private static JsonElement sections(BackendServer s, String unitId) {
        JsonElement unit = s.get(MENU).getAsJsonObject().getAsJsonObject("data").get(unitId);
        if (unit == null) return null;
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "OK");
        answer.addProperty("message", "");
        answer.add("data", unit);
        return answer;
    }

    private static JsonObject item(JsonObject section, String key) {
        for (JsonElement i : section.getAsJsonArray("items")) {
            if (i.getAsJsonObject().get("name").getAsString().equals(key)) return i.getAsJsonObject();
        }
        return null;
    }
}
