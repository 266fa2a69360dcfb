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
 * A simple mission moves through the device's statuses (MissionRoutes.setStatus): "New" -> "Install"
 * when create/noticeInstall lists its package, "Install" -> "Open" on create/noticeOpen of its package,
 * "Open" -> "Done" when create/noticeRequestMoney claims its coins (the cost goes to the customer).
 * Multi-day missions (with complex_action_data) are left to their own paths. A mission's promo link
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
        for (JsonObject m : simpleMissions(r.state, udid)) {
            if (MissionRoutes.STATUS_NEW.equals(m.get("userStatus").getAsString())
                    && packages.contains(m.get("packageName").getAsString())) {
                MissionRoutes.setStatus(r.state, udid, m.get("id").getAsString(), "Install");
                installed.add(m.get("id").getAsString());
            }
        }
        return Response.ok(BackendServer.json("campaignIdList", installed));
    }

    /** Moves the device's installed mission of that package to "Open". */
    private static Response noticeOpen(Request r) {
        String udid = r.device().udidLight;
        String processName = r.param("processName", "");
        for (JsonObject m : simpleMissions(r.state, udid)) {
            if ("Install".equals(m.get("userStatus").getAsString())
                    && processName.equals(m.get("packageName").getAsString())) {
                MissionRoutes.setStatus(r.state, udid, m.get("id").getAsString(), "Open");
            }
        }
        return Response.ok(BackendServer.json("processName", processName));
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
                c.balance += coins;
                c.balanceActionIn += coins;
                c.tasksInstalls++;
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
