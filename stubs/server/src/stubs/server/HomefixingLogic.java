// Part of the stand-in of the app's REST backend (see BackendServer): the home-fixing answers that need logic
// (HomeFixingService): open slots for a day, a new request, and the state changes of jobs and their worksheets.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

final class HomefixingLogic {

    static final String BASE = "me/units/{unitId}/homefixing";
    static final String JOB = BASE + "/histories/{homefixingId}";
    static final String WORKSHEET = JOB + "/worksheets/{worksheetId}";

    private HomefixingLogic() {
    }

    static void install(BackendServer server) {
        // AvailableTimeSlotRequest -> the day's hourly slots 09:00-16:00; 12:00 is taken. A request without the
        // task's owner type finds no technician team, so no slot.
        server.on("POST", BASE + "/availabilities", (s, r, p) -> {
            JsonObject q = r.json().getAsJsonObject();
            JsonArray slots = new JsonArray();
            String owner = text(q, "ownerType");
            if (owner.equals("HCO") || owner.equals("BOS")) {
                for (int h = 9; h < 17; h++) {
                    JsonObject slot = new JsonObject();
                    slot.addProperty("isAvailable", h != 12);
                    slot.addProperty("dateTimeStart", String.format("%sT%02d:00:00", text(q, "date"), h));
                    slot.addProperty("dateTimeEnd", String.format("%sT%02d:00:00", text(q, "date"), h + 1));
                    slot.addProperty("appointmentTimeID", String.valueOf(h));
                    slots.add(slot);
                }
            }
            return ok(slots);
        });

        // HomefixingRequest -> a new job, WAITING, listed in the unit's histories.
        server.on("POST", BASE, (s, r, p) -> {
            JsonObject q = r.json().getAsJsonObject();
            String unit = "me/units/" + p.get("unitId") + "/homefixing";
            String id = "hf-" + BackendServer.newId();
            JsonObject job = new JsonObject();
            job.addProperty("homeFixingId", id);
            for (String f : new String[]{"taskId", "detail", "building", "floor", "zone", "location", "propertyType", "contactName"}) {
                job.addProperty(f, text(q, f));
            }
            if (q.has("subTaskId") && !q.get("subTaskId").isJsonNull()) job.add("subTaskId", q.get("subTaskId"));
            job.add("images", q.has("images") ? q.get("images") : new JsonArray());
            job.addProperty("appointmentDate", iso(text(q, "dateTimeStart")));
            job.addProperty("createdAt", BackendServer.now());
            job.addProperty("updatedAt", BackendServer.now());
            job.addProperty("rejectReason", "");
            job.addProperty("solution", "");
            job.addProperty("postponeLimitLeft", 2);
            job.add("worksheets", new JsonArray());
            status(job, "WAITING");
            s.put(unit + "/histories/" + id, ok(job));
            JsonObject histories = s.get(unit + "/histories").getAsJsonObject();
            for (JsonElement group : histories.getAsJsonArray("result")) {
                JsonObject g = group.getAsJsonObject();
                if (!text(g, "propertyType").equals(text(q, "propertyType")) && !text(q, "propertyType").isEmpty()) continue;
                JsonObject schedule = new JsonObject();
                schedule.addProperty("homeFixingId", id);
                schedule.addProperty("dateTimeStart", text(q, "dateTimeStart").isEmpty() ? BackendServer.now() : iso(text(q, "dateTimeStart")));
                schedule.addProperty("dateTimeEnd", iso(text(q, "dateTimeEnd")));
                status(schedule, "WAITING");
                g.getAsJsonArray("schedules").add(schedule);
                break;
            }
            s.put(unit + "/histories", histories);
            JsonObject created = new JsonObject();
            created.addProperty("homefixingId", id);
            created.addProperty("appointmentDate", iso(text(q, "dateTimeStart")));
            created.addProperty("status", "WAITING");
            return ok(created);
        });

        // Accepting the fixed work leads to the questionnaire; cancelling ends the job while it waits (for its
        // repair, its estimate or its payment), the states whose detail offers Cancel.
        server.on("GET", JOB + "/accept", (s, r, p) -> done(change(s, p, null, "FIXED", "WAITING_SURVEY")));
        server.on("POST", JOB + "/cancel", (s, r, p) -> done(change(s, p, null, "WAITING WAITING_ESTIMATE WAITING_PAYMENT", "CANCELED")));
        // Declining the fixed work asks for the repair again (its detail, photos and contact come with it).
        server.on("POST", JOB + "/decline", (s, r, p) -> {
            JsonElement failed = change(s, p, null, "FIXED", "WAITING");
            if (failed != null) return failed;
            JsonObject created = new JsonObject();
            created.addProperty("homefixingId", p.get("homefixingId"));
            created.addProperty("status", "WAITING");
            return ok(created);
        });
        server.on("POST", JOB + "/postpone", (s, r, p) -> postpone(s, p, null, r.json().getAsJsonObject()));
        // One postpone for this job and the jobs booked in the same slot (TimeResquest.homeFixingIds).
        server.on("POST", BASE + "/histories/postpone", (s, r, p) -> {
            JsonObject q = r.json().getAsJsonObject();
            JsonElement answer = null;
            for (JsonElement id : q.getAsJsonArray("homeFixingIds")) {
                p.put("homefixingId", id.getAsString());
                answer = postpone(s, p, null, q);
                if (answer.getAsJsonObject().has("$status")) return answer;
            }
            return answer;
        });

        server.on("GET", WORKSHEET + "/accept", (s, r, p) -> done(change(s, p, p.get("worksheetId"), "FIXED", "WAITING_SURVEY")));
        server.on("POST", WORKSHEET + "/cancel", (s, r, p) -> done(change(s, p, p.get("worksheetId"), "WAITING", "CANCELED")));
        server.on("POST", WORKSHEET + "/decline", (s, r, p) -> {
            JsonElement failed = change(s, p, p.get("worksheetId"), "FIXED", "WAITING");
            if (failed != null) return failed;
            JsonObject created = new JsonObject();
            created.addProperty("homefixingId", p.get("homefixingId"));
            created.addProperty("status", "WAITING");
            return ok(created);
        });
        server.on("POST", WORKSHEET + "/postpone", (s, r, p) -> postpone(s, p, p.get("worksheetId"), r.json().getAsJsonObject()));

        // The answers are kept beside the questionnaire; every SCORE answer must be 1..maxScore. The job (or
        // worksheet) waiting for its evaluation is then completed.
        server.on("POST", JOB + "/questionnaire", (s, r, p) -> survey(s, p, null, r.json().getAsJsonObject()));
        server.on("POST", WORKSHEET + "/questionnaire", (s, r, p) -> survey(s, p, p.get("worksheetId"), r.json().getAsJsonObject()));
    }

    private static JsonElement survey(BackendServer s, Map<String, String> p, String worksheet, JsonObject answers) {
        for (JsonElement e : answers.getAsJsonArray("questionnaireItem")) {
            JsonObject item = e.getAsJsonObject();
            int value = item.get("value").getAsInt();
            if (text(item, "type").equals("SCORE") && (value < 1 || value > item.get("maxScore").getAsInt())) {
                return BackendServer.error(400, "HF_4001", "Every score must be between 1 and its maximum.");
            }
        }
        JsonElement failed = change(s, p, worksheet, "WAITING_SURVEY", "COMPLETED");
        if (failed != null) return failed;
        s.put(path(p, worksheet) + "/questionnaire/answers", answers);
        return ok(null);
    }

    /** Postpones to the asked time while postpones are left; none left is the backend's HF_4093. */
    private static JsonElement postpone(BackendServer s, Map<String, String> p, String worksheet, JsonObject time) {
        JsonObject doc = doc(s, p, worksheet);
        if (doc == null) return null;
        JsonObject item = doc.getAsJsonObject("result");
        int left = item.get("postponeLimitLeft").getAsInt();
        if (left <= 0) return BackendServer.error(409, "HF_4093", "This appointment can't be postponed any more.");
        item.addProperty("postponeLimitLeft", left - 1);
        item.addProperty(worksheet == null ? "appointmentDate" : "repairAppointmentDate", iso(text(time, "dateTimeStart")));
        item.addProperty("updatedAt", BackendServer.now());
        s.put(path(p, worksheet), doc);
        if (worksheet == null) {
            // The unit's histories list the job under its new appointment.
            String histories = "me/units/" + p.get("unitId") + "/homefixing/histories";
            JsonElement list = s.get(histories);
            if (list != null) {
                for (JsonElement g : list.getAsJsonObject().getAsJsonArray("result")) {
                    for (JsonElement sc : g.getAsJsonObject().getAsJsonArray("schedules")) {
                        if (!text(sc.getAsJsonObject(), "homeFixingId").equals(p.get("homefixingId"))) continue;
                        sc.getAsJsonObject().addProperty("dateTimeStart", iso(text(time, "dateTimeStart")));
                        sc.getAsJsonObject().addProperty("dateTimeEnd", iso(text(time, "dateTimeEnd")));
                    }
                }
                s.put(histories, list);
            }
            return ok(null);
        }
        JsonObject limit = new JsonObject();
        limit.addProperty("postponeLimitLeft", left - 1);
        return ok(limit);
    }

    /** Moves a job or worksheet from one of the states in `from` to `to`; null when done, else the error answer. */
    private static JsonElement change(BackendServer s, Map<String, String> p, String worksheet, String from, String to) {
        JsonObject doc = doc(s, p, worksheet);
        if (doc == null) return BackendServer.error(404, "NOT_FOUND", "No such job");
        JsonObject item = doc.getAsJsonObject("result");
        if (!(" " + from + " ").contains(" " + text(item, "status") + " ")) {
            return BackendServer.error(409, "HF_4090", "Not possible while the job is " + text(item, "status"));
        }
        status(item, to);
        item.addProperty("updatedAt", BackendServer.now());
        s.put(path(p, worksheet), doc);
        String unit = "me/units/" + p.get("unitId") + "/homefixing";
        if (worksheet == null) {
            JsonElement histories = s.get(unit + "/histories");
            if (histories != null) {
                for (JsonElement g : histories.getAsJsonObject().getAsJsonArray("result")) {
                    for (JsonElement sc : g.getAsJsonObject().getAsJsonArray("schedules")) {
                        if (text(sc.getAsJsonObject(), "homeFixingId").equals(p.get("homefixingId"))) status(sc.getAsJsonObject(), to);
                    }
                }
                s.put(unit + "/histories", histories);
            }
        } else {
            JsonObject job = doc(s, p, null);
            if (job != null) {
                for (JsonElement w : job.getAsJsonObject("result").getAsJsonArray("worksheets")) {
                    if (text(w.getAsJsonObject(), "worksheetId").equals(worksheet)) status(w.getAsJsonObject(), to);
                }
                s.put(path(p, null), job);
            }
        }
        return null;
    }

    private static JsonElement done(JsonElement failed) {
        return failed != null ? failed : ok(null);
    }

    private static String path(Map<String, String> p, String worksheet) {
        String job = "me/units/" + p.get("unitId") + "/homefixing/histories/" + p.get("homefixingId");
        return worksheet == null ? job : job + "/worksheets/" + worksheet;
    }

    private static JsonObject doc(BackendServer s, Map<String, String> p, String worksheet) {
        JsonElement doc = s.get(path(p, worksheet));
        return doc != null && doc.isJsonObject() && doc.getAsJsonObject().has("result") ? doc.getAsJsonObject() : null;
    }

    private static void status(JsonObject item, String status) {
        item.addProperty("status", status);
        item.addProperty("statusDisplay", status.charAt(0) + status.substring(1).toLowerCase().replace('_', ' '));
    }

    private static JsonObject ok(JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "OK");
        answer.addProperty("message", "");
        if (result != null) answer.add("result", result);
        return answer;
    }

    /** The app sends appointment times as "yyyy-MM-dd HH:mm:ss"; they are kept in the ISO form the seed holds. */
    private static String iso(String time) {
        return time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}") ? time.replace(' ', 'T') + ".000Z" : time;
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
