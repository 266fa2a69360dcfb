// A stand-in for the app's backend: what the app tells the server about a simple mission (promo link opened, installs, opens, coins claimed, review text).
package stub.server.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.ApiError;
import stub.server.BackendServer;
import stub.server.Request;
import stub.server.Response;
import stub.server.State;

/**
 * A mission moves through the device's statuses (MissionRoutes.setStatus): "New" -> "Install" (or the
 * seed's "installedStatus", such as "WaitingFakeReview") when create/noticeInstall lists its package.
 * A simple mission then goes "Install" -> "Open" on create/noticeOpen of its package, and "Open" ->
 * "Done" when create/noticeRequestMoney claims its coins (the cost goes to the customer). A multi-day
 * mission (with complex_action_data) takes create/noticeOpen with its campaignId: a session_time of at
 * least the mission's session_time, once the current step is open, marks that step done and pays its
 * coins; the next step opens after session_interval, and after the last one the mission is "Done".
 * A mission's promo link
 * (files/promo/{id}) is the plain URL the app calls when it opens the store; the server notes each call
 * in state.list("promoOpens"). get/review hands each device one of the mission's texts (seed
 * "reviewTexts": id -> texts), in turn, and keeps it for that device.
 */
public final class NoticeRoutes {

    private NoticeRoutes() {
    }

    public static void register(BackendServer s) {
        s.route("POST", "create/noticeInstall", NoticeRoutes::noticeInstall);
        s.route("POST", "create/noticeOpen", NoticeRoutes::noticeOpen);
        s.route("POST", "create/noticeRequestMoney", NoticeRoutes::requestMoney);
        s.route("GET", "get/review", NoticeRoutes::review);
        // The seed's promo links, as the server holds them when it starts.
        for (JsonElement e : s.state().seedArray("missions")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("promo_link") && !m.get("promo_link").getAsString().contains("://")) {
                String id = m.get("id").getAsString();
                s.routeUnsigned("GET", m.get("promo_link").getAsString(), r -> {
                    Map<String, Object> open = new LinkedHashMap<>();
                    open.put("campaignId", id);
                    open.put("at", System.currentTimeMillis());
                    r.state.list("promoOpens").add(open);
                    return Response.ok(BackendServer.json("campaignId", id));
                });
            }
        }
    }

    /** Moves the device's missions with a listed package from "New" to "Install". */
    private static Response noticeInstall(Request r) {
        String udid = r.device().udidLight;
        List<String> packages = new ArrayList<>();
        for (JsonElement e : new JsonParser().parse(r.param("applicationPackageNameList", "[]")).getAsJsonArray()) {
            packages.add(e.getAsString());
        }
        List<String> installed = new ArrayList<>();
        for (JsonObject m : MissionRoutes.missions(r.state, udid)) {
            if (packages.contains(m.get("packageName").getAsString())) {
                MissionRoutes.installed(r.state, udid, m.get("packageName").getAsString());
                if (MissionRoutes.STATUS_NEW.equals(m.get("userStatus").getAsString())) {
                    MissionRoutes.setStatus(r.state, udid, m.get("id").getAsString(),
                            m.has("installedStatus") ? m.get("installedStatus").getAsString() : "Install");
                    installed.add(m.get("id").getAsString());
                }
            }
        }
        return Response.ok(BackendServer.json("campaignIdList", installed));
    }

    /** Moves the device's installed mission of that package to "Open", or a multi-day one a step on. */
    private static Response noticeOpen(Request r) {
        String udid = r.device().udidLight;
        String processName = r.param("processName", "");
        JsonObject complex = MissionRoutes.mission(r.state, udid, r.param("campaignId", ""));
        if (complex != null && complex.has("complex_action_data")) {
            return sessionDone(r, complex);
        }
        for (JsonObject m : simpleMissions(r.state, udid)) {
            if ("Install".equals(m.get("userStatus").getAsString())
                    && processName.equals(m.get("packageName").getAsString())) {
                MissionRoutes.setStatus(r.state, udid, m.get("id").getAsString(), "Open");
            }
        }
        return Response.ok(BackendServer.json("processName", processName));
    }

    /** A long enough session on the open current step of an installed multi-day mission: done and paid. */
    private static Response sessionDone(Request r, JsonObject m) {
        String udid = r.device().udidLight;
        String id = m.get("id").getAsString();
        String status = m.get("userStatus").getAsString();
        JsonObject data = m.getAsJsonObject("complex_action_data");
        int done = MissionRoutes.stepsDone(r.state, udid, id);
        int steps = data.get("task_count").getAsInt();
        if (status.equals(MissionRoutes.STATUS_NEW) || status.equals(MissionRoutes.STATUS_DONE)
                || r.intParam("session_time", 0) < data.get("session_time").getAsInt()
                || MissionRoutes.delayLeft(r.state, udid, id) > 0) {
            return Response.ok(BackendServer.json("campaignId", id, "stepsDone", done));
        }
        int coins = 0;
        for (JsonElement day : data.getAsJsonArray("day_list")) {
            for (JsonElement block : day.getAsJsonArray()) {
                if ("Current".equals(block.getAsJsonObject().get("status").getAsString())) {
                    coins = block.getAsJsonObject().get("coins").getAsInt();
                }
            }
        }
        State.Customer c = r.customer();
        MissionRoutes.stepDone(r.state, udid, id, data.get("session_interval").getAsLong());
        if (done + 1 == steps) {
            MissionRoutes.setStatus(r.state, udid, id, MissionRoutes.STATUS_DONE);
            c.tasksInstalls++;
        } else if ("Install".equals(status)) {
            MissionRoutes.setStatus(r.state, udid, id, "WaitingComplexAction");
        }
        MissionRoutes.pay(r.state, c, udid, id, coins);
        return Response.ok(BackendServer.json("campaignId", id, "stepsDone", done + 1, "balance", c.balance));
    }

    /** Pays the opened mission of that context to the customer once; the mission is then done. */
    private static Response requestMoney(Request r) {
        State.Customer c = r.customer();
        String udid = r.device().udidLight;
        for (JsonObject m : simpleMissions(r.state, udid)) {
            if (m.get("context").getAsString().equals(r.param("context"))) {
                if (!"Open".equals(m.get("userStatus").getAsString())) {
                    throw ApiError.refused("ERROR_TASK_NOT_OPENED", "Open the app first");
                }
                int coins = m.get("cost").getAsInt();
                MissionRoutes.setStatus(r.state, udid, m.get("id").getAsString(), MissionRoutes.STATUS_DONE);
                c.tasksInstalls++;
                MissionRoutes.pay(r.state, c, udid, m.get("id").getAsString(), coins);
                return Response.ok(BackendServer.json("coins", coins, "balance", c.balance));
            }
        }
        throw ApiError.refused("ERROR_TASK_NOT_FOUND", "This mission is not available");
    }

    /** models/data/mission/MissionReview: the device's text for the mission. */
    private static Response review(Request r) {
        String udid = r.device().udidLight;
        String campaignId = r.param("campaignId", "");
        List<Map<String, Object>> given = r.state.list("reviewTexts");
        int count = 0;
        for (Map<String, Object> g : given) {
            if (campaignId.equals(g.get("campaignId"))) {
                if (udid.equals(g.get("udidLight"))) {
                    return Response.ok(BackendServer.json("text", g.get("text")));
                }
                count++;
            }
        }
        JsonObject texts = r.state.seedObject("reviewTexts");
        if (!texts.has(campaignId) || texts.get(campaignId).getAsJsonArray().size() == 0) {
            throw ApiError.refused("ERROR_REVIEW_NOT_FOUND", "No review text for this mission");
        }
        String text = texts.get(campaignId).getAsJsonArray().get(count % texts.get(campaignId).getAsJsonArray().size()).getAsString();
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("campaignId", campaignId);
        g.put("udidLight", udid);
        g.put("text", text);
        given.add(g);
        return Response.ok(BackendServer.json("text", text));
    }

    private static List<JsonObject> simpleMissions(State state, String udidLight) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : MissionRoutes.missions(state, udidLight)) {
            if (!m.has("complex_action_data")) {
                out.add(m);
            }
        }
        return out;
    }
}
