// Part of the stand-in of the app's REST backend (see BackendServer): the community forum and marketplace answers
// that need logic (CommunityService): topics and replies keyed by "_id", each written with the signed-in forum user,
// seller chat rooms, and photo uploads (a marketplace "avatar" becomes the user's avatar).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class CommunityLogic {

    static final String PROJECT = "me/projects/{projectId}/";
    static final String[] HUBS = {"community-hub", "marketplace"};

    private CommunityLogic() {
    }

    static void install(BackendServer server) {
        for (String hub : HUBS) {
            String topics = PROJECT + hub + "/topics";
            // A new reply goes into its topic's replies, written by the forum user of the hub's login.
            server.on("POST", topics + "/{topicId}/replies", (s, r, p) -> {
                String list = list(p, hub);
                JsonElement doc = s.get(list);
                JsonObject topic = find(BackendServer.listOf(doc), p.get("topicId"));
                if (topic == null) return null;
                JsonObject reply = written(s, p, hub, r.json(), "reply");
                reply.addProperty("topic", p.get("topicId"));
                replies(topic).add(reply);
                topic.addProperty("numberOfReplies", replies(topic).size());
                topic.addProperty("updatedAt", BackendServer.now());
                s.put(list, doc);
                return reply;
            });
            // Editing a reply changes its text; deleting takes it out of the topic.
            for (String method : new String[]{"PUT", "DELETE"}) {
                server.on(method, topics + "/{topicId}/replies/{replyId}", (s, r, p) -> {
                    String list = list(p, hub);
                    JsonElement doc = s.get(list);
                    JsonObject topic = find(BackendServer.listOf(doc), p.get("topicId"));
                    JsonObject reply = topic == null ? null : find(replies(topic), p.get("replyId"));
                    if (reply == null) return null;
                    if (method.equals("DELETE")) {
                        replies(topic).remove(reply);
                        topic.addProperty("numberOfReplies", replies(topic).size());
                    } else {
                        copy(r.json(), reply, "content");
                        reply.addProperty("updatedAt", BackendServer.now());
                    }
                    s.put(list, doc);
                    return reply;
                });
            }
        }

        String market = PROJECT + "marketplace/topics";
        // The listings carrying the tagId the app asks for (all of them without one), paged by offset/limit.
        server.on("GET", market, (s, r, p) -> {
            JsonElement doc = s.get(list(p, "marketplace"));
            if (doc == null) return null;
            java.util.Map<String, String> query = BackendServer.query(r.query);
            String tagId = query.get("tagId");
            JsonArray kept = new JsonArray();
            for (JsonElement topic : BackendServer.listOf(doc)) {
                JsonElement tags = topic.getAsJsonObject().get("tagIds");
                if (tagId == null || (tags != null && tags.isJsonArray() && tags.getAsJsonArray().contains(new com.google.gson.JsonPrimitive(tagId)))) kept.add(topic);
            }
            doc.getAsJsonObject().add("items", kept);
            doc.getAsJsonObject().addProperty("count", kept.size());
            return BackendServer.page(doc, query);
        });
        // TopicRequest -> a new listing (its category names the project), newest first.
        server.on("POST", market, (s, r, p) -> {
            String list = list(p, "marketplace");
            JsonElement doc = s.get(list);
            JsonObject request = r.json().getAsJsonObject();
            JsonObject topic = written(s, p, "marketplace", request, "topic");
            for (String f : new String[]{"title", "images", "youtubeUrl", "tagIds"}) copy(request, topic, f);
            topic.add("category", category(request));
            topic.addProperty("pin", false);
            topic.addProperty("views", 0);
            topic.addProperty("numberOfReplies", 0);
            topic.add("replies", new JsonArray());
            JsonArray items = BackendServer.listOf(doc);
            JsonArray reordered = new JsonArray();
            reordered.add(topic);
            reordered.addAll(items);
            doc.getAsJsonObject().add("items", reordered);
            doc.getAsJsonObject().addProperty("count", reordered.size());
            s.put(list, doc);
            return topic;
        });
        // An edited listing keeps its replies and owner; title and text change.
        server.on("PUT", market + "/{topicId}", (s, r, p) -> {
            String list = list(p, "marketplace");
            JsonElement doc = s.get(list);
            JsonObject topic = find(BackendServer.listOf(doc), p.get("topicId"));
            if (topic == null) return null;
            for (String f : new String[]{"title", "content", "images", "youtubeUrl", "tagIds"}) copy(r.json(), topic, f);
            topic.addProperty("updatedAt", BackendServer.now());
            s.put(list, doc);
            return topic;
        });

        // ChatRoomRequest {userId} -> the room with that user, opened if there is none yet.
        server.on("POST", PROJECT + "marketplace/profile/chat", (s, r, p) -> {
            String path = "me/projects/" + p.get("projectId") + "/marketplace/profile/chat";
            JsonElement doc = s.get(path);
            String userId = r.json().getAsJsonObject().get("userId").getAsString();
            for (JsonElement room : BackendServer.listOf(doc)) {
                JsonElement talker = room.getAsJsonObject().get("talker");
                if (talker != null && talker.isJsonObject() && userId.equals(text(talker.getAsJsonObject(), "id"))) return room;
            }
            JsonObject room = new JsonObject();
            room.addProperty("roomId", "room-" + BackendServer.newId());
            JsonObject talker = new JsonObject();
            talker.addProperty("id", userId);
            room.add("talker", talker);
            room.addProperty("isRead", true);
            BackendServer.listOf(doc).add(room);
            doc.getAsJsonObject().addProperty("count", BackendServer.listOf(doc).size());
            s.put(path, doc);
            return room;
        });

        // CommunityFileRequest {filename, imageType} -> a new place for the file, as POST files gives; an "avatar" one
        // becomes the avatar of the marketplace login's user, so the next login (my profile) shows it.
        server.on("POST", PROJECT + "marketplace/files", (s, r, p) -> {
            JsonObject answer = FileLogic.place(s, r);
            if ("avatar".equals(text(r.json().getAsJsonObject(), "imageType"))) {
                String path = "me/projects/" + p.get("projectId") + "/marketplace/auth";
                JsonObject auth = s.get(path).getAsJsonObject();
                auth.getAsJsonObject("user").add("avatarUrl", answer.get("downloadUrl"));
                s.put(path, auth);
            }
            return answer;
        });

        // The PUT of a photo to the uploadUrl the files calls give out.
        server.on("PUT", "uploads/{folder}/{file}", (s, r, p) -> new JsonObject());
    }

    private static String list(java.util.Map<String, String> p, String hub) {
        return "me/projects/" + p.get("projectId") + "/" + hub + "/topics";
    }

    /** A topic or reply from the request, with a new "_id" (also as objectId, so paths resolve), times and user. */
    private static JsonObject written(BackendServer s, java.util.Map<String, String> p, String hub, JsonElement body, String kind) {
        JsonObject out = new JsonObject();
        String id = kind + "-" + BackendServer.newId();
        out.addProperty("_id", id);
        out.addProperty("objectId", id);
        copy(body, out, "content");
        copy(body, out, "youtubeUrl");
        copy(body, out, "imageUrl");
        copy(body, out, "images");
        JsonElement auth = s.get("me/projects/" + p.get("projectId") + "/" + hub + (hub.equals("marketplace") ? "/auth" : "/auth/hsa"));
        if (auth != null && auth.isJsonObject() && auth.getAsJsonObject().has("user")) out.add("user", auth.getAsJsonObject().get("user"));
        out.addProperty("createdAt", BackendServer.now());
        out.addProperty("updatedAt", BackendServer.now());
        return out;
    }

    private static JsonObject category(JsonObject request) {
        JsonObject category = new JsonObject();
        String slug = text(request, "category");
        category.addProperty("_id", slug);
        category.addProperty("slug", slug);
        category.addProperty("title", "Marketplace");
        return category;
    }

    private static JsonArray replies(JsonObject topic) {
        if (!topic.has("replies") || !topic.get("replies").isJsonArray()) topic.add("replies", new JsonArray());
        return topic.getAsJsonArray("replies");
    }

    private static JsonObject find(JsonArray list, String id) {
        if (list == null) return null;
        for (JsonElement e : list) {
            if (e.isJsonObject() && (id.equals(text(e.getAsJsonObject(), "_id")) || id.equals(text(e.getAsJsonObject(), "objectId")))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static void copy(JsonElement from, JsonObject to, String field) {
        if (from != null && from.isJsonObject() && from.getAsJsonObject().has(field)) to.add(field, from.getAsJsonObject().get(field));
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v != null && v.isJsonPrimitive() ? v.getAsString() : "";
    }
}
