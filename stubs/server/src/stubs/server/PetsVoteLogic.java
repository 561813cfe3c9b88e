// Part of the stand-in of the app's REST backend (see BackendServer): the pet registry (PetService) and the
// owners'-meeting e-vote (VoteService) answers that need logic, written from the app's models and screens.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class PetsVoteLogic {

    static final String PETS = "pet/me/pets";
    static final String DETAILS = "pet/details";
    static final String SETTINGS = "pet/settings";
    static final String MEETING = "vote/me/projects/{projectId}/meetings/{meetingId}";

    private PetsVoteLogic() {
    }

    static void install(BackendServer server) {
        // The cards of one unit (unitId given) or of every unit of the user (unitId empty or left out).
        server.on("GET", PETS, (s, r, p) -> {
            String unitId = queryValue(r.query, "unitId");
            JsonObject doc = s.get(PETS).getAsJsonObject();
            JsonArray out = new JsonArray();
            for (JsonElement pet : doc.getAsJsonArray("data")) {
                if (unitId.isEmpty() || unitId.equals(text(pet, "unitId"))) out.add(pet);
            }
            return ok(out);
        });

        server.on("GET", "pet/units/{unitId}/pets/{petId}", (s, r, p) -> {
            JsonElement detail = s.get(DETAILS).getAsJsonObject().get(p.get("petId"));
            return detail == null ? BackendServer.error(404, "NOT_FOUND", "No such pet") : ok(detail);
        });

        // PetCreate (wire names ImageUrl, PetCardColorId) becomes a card in the unit and a detail.
        server.on("POST", "pet/units/{unitId}/pets", (s, r, p) -> {
            JsonObject body = r.json().getAsJsonObject();
            for (String field : new String[]{"petTypeId", "petBreedId", "name", "birthdate", "petSexId"}) {
                if (text(body, field).isEmpty()) return BackendServer.error(400, "PET_4001", field + " is required");
            }
            JsonObject setting = s.get(SETTINGS).getAsJsonObject().getAsJsonObject("data");
            JsonObject type = byId(setting.getAsJsonArray("petTypes"), text(body, "petTypeId"));
            JsonObject breed = type == null ? null : byId(type.getAsJsonArray("petBreeds"), text(body, "petBreedId"));
            JsonObject sex = byId(setting.getAsJsonArray("petSexes"), text(body, "petSexId"));
            JsonObject color = byId(setting.getAsJsonArray("petCardColors"), text(body, "PetCardColorId"));
            if (type == null || breed == null || sex == null) return BackendServer.error(400, "PET_4002", "Unknown type, breed or sex");
            String petId = "pet-" + BackendServer.newId();
            String typeName = text(body, "petType").isEmpty() ? text(type, "displayEn") : text(body, "petType");
            String breedName = text(body, "petBreed").isEmpty() ? text(breed, "displayEn") : text(body, "petBreed");
            JsonObject card = new JsonObject();
            card.addProperty("petId", petId);
            card.addProperty("unitId", p.get("unitId"));
            card.addProperty("petType", typeName);
            card.addProperty("petBreed", breedName);
            card.addProperty("imageUrl", text(body, "ImageUrl"));
            card.addProperty("name", text(body, "name"));
            card.addProperty("birthDate", text(body, "birthdate"));
            card.add("weight", body.get("weight"));
            card.addProperty("sex", text(sex, "display"));
            card.addProperty("profileUrl", "http://127.0.0.1:18089/pet/profiles/" + petId);
            card.addProperty("petCardColorId", color == null ? "" : text(color, "objectId"));
            card.addProperty("petCardColor", color == null ? "#4A90E2" : text(color, "color"));
            JsonObject pets = s.get(PETS).getAsJsonObject();
            pets.getAsJsonArray("data").add(card);
            s.put(PETS, pets);
            JsonObject detail = new JsonObject();
            JsonObject info = body.deepCopy();
            info.addProperty("petId", petId);
            info.addProperty("imageUrl", text(body, "ImageUrl"));
            info.addProperty("birthDate", text(body, "birthdate"));
            detail.add("detail", info);
            detail.add("card", card.deepCopy());
            JsonObject profile = card.deepCopy();
            profile.addProperty("weight", String.valueOf(body.get("weight")));
            profile.add("vaccines", vaccineNames(s, body));
            detail.add("profile", profile);
            JsonObject details = s.get(DETAILS).getAsJsonObject();
            details.add(petId, detail);
            s.put(DETAILS, details);
            return ok(card);
        });

        // PetUpdate.Information: the detail takes the fields, the card the name and image, the profile (which the
        // detail screen shows) these and the weight, characteristic, disease and vaccines.
        server.on("PATCH", "pet/units/{unitId}/pets/{petId}", (s, r, p) -> updatePet(s, p.get("petId"), r.json().getAsJsonObject(), false));
        // PetUpdate.CardColor: the card's colour.
        server.on("PATCH", "pet/units/{unitId}/pets/{petId}/cards", (s, r, p) -> updatePet(s, p.get("petId"), r.json().getAsJsonObject(), true));

        server.on("PATCH", "pet/units/{unitId}/pets/{petId}/delete", (s, r, p) -> {
            JsonObject details = s.get(DETAILS).getAsJsonObject();
            if (details.remove(p.get("petId")) == null) return BackendServer.error(404, "NOT_FOUND", "No such pet");
            s.put(DETAILS, details);
            JsonObject pets = s.get(PETS).getAsJsonObject();
            JsonArray data = pets.getAsJsonArray("data");
            for (int i = 0; i < data.size(); i++) {
                if (p.get("petId").equals(text(data.get(i), "petId"))) data.remove(i--);
            }
            s.put(PETS, pets);
            return ok(new JsonObject());
        });

        // PetMove {petIds}: those pets now belong to the unit in the path, and their profiles give its address.
        server.on("POST", "pet/units/{unitId}/pets/move", (s, r, p) -> {
            JsonArray ids = r.json().getAsJsonObject().getAsJsonArray("petIds");
            if (ids == null || ids.size() == 0) return BackendServer.error(400, "PET_4003", "No pet to move");
            JsonObject pets = s.get(PETS).getAsJsonObject();
            JsonObject details = s.get(DETAILS).getAsJsonObject();
            JsonElement unit = s.get("me/units/" + p.get("unitId"));
            for (JsonElement pet : pets.getAsJsonArray("data")) {
                if (!ids.contains(pet.getAsJsonObject().get("petId"))) continue;
                pet.getAsJsonObject().addProperty("unitId", p.get("unitId"));
                if (unit != null) details.getAsJsonObject(text(pet, "petId")).getAsJsonObject("profile").addProperty("address", text(unit, "address"));
            }
            s.put(PETS, pets);
            s.put(DETAILS, details);
            return ok(new JsonObject());
        });

        // VoteRegister {token, unitList}: the token read from the meeting's QR registers those units.
        server.on("POST", MEETING + "/voters", (s, r, p) -> {
            String path = lobbyPath(p);
            JsonElement lobbyDoc = s.get(path);
            if (lobbyDoc == null) return BackendServer.error(404, "NOT_FOUND", "No such meeting");
            JsonObject lobby = lobbyDoc.getAsJsonObject().getAsJsonObject("data");
            JsonObject body = r.json().getAsJsonObject();
            if (!text(lobby, "registerToken").equals(text(body, "token"))) {
                return BackendServer.error(400, "VOTE_4001", "The QR code is not this meeting's");
            }
            JsonArray units = body.getAsJsonArray("unitList");
            for (JsonElement voter : lobby.getAsJsonArray("voters")) {
                if (units.contains(voter.getAsJsonObject().get("unitId"))) {
                    voter.getAsJsonObject().addProperty("isRegistered", true);
                    voter.getAsJsonObject().addProperty("voterStatusCode", "REGISTERED");
                }
            }
            JsonObject button = lobby.getAsJsonObject("button");
            button.addProperty("action", "VOTE");
            button.addProperty("labelTh", "ลงคะแนน");
            button.addProperty("labelEn", "Vote");
            s.put(path, lobbyDoc);
            JsonObject success = new JsonObject();
            success.addProperty("code", "OK");
            success.addProperty("message", "");
            return success;
        });

        // VoteSubmit (wire names VoterIds, Answers): each voter's ballot is kept with its selections.
        server.on("POST", MEETING + "/voters/ballot", (s, r, p) -> {
            String path = lobbyPath(p);
            JsonElement lobbyDoc = s.get(path);
            if (lobbyDoc == null) return BackendServer.error(404, "NOT_FOUND", "No such meeting");
            JsonObject lobby = lobbyDoc.getAsJsonObject().getAsJsonObject("data");
            if ("CLOSED".equals(text(lobby, "meetingStatusCode"))) return BackendServer.error(409, "409_CLOSED_VOTE", "Voting is closed");
            JsonObject body = r.json().getAsJsonObject();
            JsonArray voterIds = body.getAsJsonArray("VoterIds");
            for (JsonElement voter : lobby.getAsJsonArray("voters")) {
                JsonObject v = voter.getAsJsonObject();
                if (voterIds.contains(v.get("voterId")) && v.get("isVoted").getAsBoolean()) {
                    return BackendServer.error(409, "409_ALREADY_VOTED", "Already voted");
                }
            }
            JsonObject ballot = s.get("vote/me/projects/" + p.get("projectId") + "/meetings/" + p.get("meetingId") + "/ballot").getAsJsonObject();
            for (JsonElement answer : body.getAsJsonArray("Answers")) {
                for (JsonElement selected : answer.getAsJsonObject().getAsJsonArray("SelectedAnswers")) {
                    markSelected(ballot, text(selected, "AnswerId"), text(selected, "AnswerText"));
                }
            }
            for (JsonElement voter : lobby.getAsJsonArray("voters")) {
                JsonObject v = voter.getAsJsonObject();
                if (!voterIds.contains(v.get("voterId"))) continue;
                v.addProperty("isVoted", true);
                v.addProperty("voterStatusCode", "VOTED");
                s.put("vote/me/projects/" + p.get("projectId") + "/meetings/" + p.get("meetingId") + "/voters/" + text(v, "voterId") + "/ballot", ballot.deepCopy());
            }
            s.put(path, lobbyDoc);
            return ok(new JsonObject());
        });
    }

    private static JsonElement updatePet(BackendServer s, String petId, JsonObject body, boolean colour) {
        JsonObject details = s.get(DETAILS).getAsJsonObject();
        JsonObject detail = details.getAsJsonObject(petId);
        if (detail == null) return BackendServer.error(404, "NOT_FOUND", "No such pet");
        JsonObject pets = s.get(PETS).getAsJsonObject();
        JsonObject card = null;
        for (JsonElement pet : pets.getAsJsonArray("data")) if (petId.equals(text(pet, "petId"))) card = pet.getAsJsonObject();
        if (colour) {
            JsonObject color = byId(s.get(SETTINGS).getAsJsonObject().getAsJsonObject("data").getAsJsonArray("petCardColors"), text(body, "petCardColorId"));
            if (color == null) return BackendServer.error(400, "PET_4004", "Unknown card colour");
            for (JsonObject target : new JsonObject[]{detail.getAsJsonObject("card"), card}) {
                if (target == null) continue;
                target.addProperty("petCardColorId", text(color, "objectId"));
                target.addProperty("petCardColor", text(color, "color"));
            }
        } else {
            JsonObject info = detail.getAsJsonObject("detail");
            for (String key : body.keySet()) info.add(key.equals("birthdate") ? "birthDate" : key, body.get(key));
            for (JsonObject target : new JsonObject[]{detail.getAsJsonObject("card"), detail.getAsJsonObject("profile"), card}) {
                if (target == null) continue;
                target.addProperty("name", text(body, "name"));
                target.addProperty("imageUrl", text(body, "imageUrl"));
            }
            JsonObject profile = detail.getAsJsonObject("profile");
            profile.addProperty("weight", String.valueOf(body.get("weight")));
            for (String key : new String[]{"characteristic", "disease"}) profile.add(key, body.get(key));
            profile.add("vaccines", vaccineNames(s, body));
        }
        s.put(DETAILS, details);
        s.put(PETS, pets);
        return ok(new JsonObject());
    }

    // The profile lists the vaccines sent ({vaccineId, vaccine}) by their names in the vaccine settings the app reads,
    // a typed one ("Other") by its text.
    private static JsonArray vaccineNames(BackendServer s, JsonObject body) {
        JsonArray settings = s.get(SETTINGS + "/vaccines").getAsJsonObject().getAsJsonArray("data");
        JsonArray names = new JsonArray();
        for (JsonElement sent : body.getAsJsonArray("vaccines")) {
            JsonObject setting = byId(settings, text(sent, "vaccineId"));
            names.add(text(sent, "vaccine").isEmpty() && setting != null ? text(setting, "displayEn") : text(sent, "vaccine"));
        }
        return names;
    }

    private static void markSelected(JsonObject ballot, String answerId, String text) {
        for (JsonElement section : ballot.getAsJsonObject("data").getAsJsonArray("sections")) {
            for (JsonElement question : section.getAsJsonObject().getAsJsonArray("questions")) {
                for (JsonElement answer : question.getAsJsonObject().getAsJsonArray("answers")) {
                    if (!answerId.equals(text(answer, "objectId"))) continue;
                    answer.getAsJsonObject().addProperty("isSelected", true);
                    if (!text.isEmpty()) answer.getAsJsonObject().addProperty("voterAnswer", text);
                }
            }
        }
    }

    private static String lobbyPath(java.util.Map<String, String> p) {
        return "vote/me/projects/" + p.get("projectId") + "/meetings/" + p.get("meetingId") + "/lobby";
    }

    private static JsonObject byId(JsonArray list, String id) {
        if (list == null) return null;
        for (JsonElement e : list) if (id.equals(text(e, "objectId"))) return e.getAsJsonObject();
        return null;
    }

    private static String text(JsonElement e, String field) {
        JsonElement v = e.getAsJsonObject().get(field);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : "";
    }

    private static String queryValue(String query, String name) {
        if (query == null) return "";
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv[0].equals(name)) return kv.length > 1 ? java.net.URLDecoder.decode(kv[1], java.nio.charset.StandardCharsets.UTF_8) : "";
        }
        return "";
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "OK");
        answer.addProperty("message", "");
        answer.add("data", data);
        return answer;
    }
}
