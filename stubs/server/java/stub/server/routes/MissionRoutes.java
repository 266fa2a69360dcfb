// A stand-in for the app's backend: the paths of the missions tab (missions, banners, partner offers, install-all bonus, VPN and timezone reports).
package stub.server.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stub.server.ApiError;
import stub.server.BackendServer;
import stub.server.Request;
import stub.server.Response;
import stub.server.State;

/**
 * The missions tab. The missions come from the seed ("missions"), each with the status the device
 * has for it: "New" until the device's own calls set another one ({@link #setStatus}); a mission
 * in status "Done" is no longer listed. A multi-day mission's steps (complex_action_data) show the
 * device's progress ({@link #stepsDone}, {@link #stepDone}), and its review blocks the device's
 * reports ({@link #setReviewStatus}). The install-all bonus ("installAllBonus"
 * in the seed) runs per device from the first time the server is asked about it: installing (reported
 * through create/noticeInstall) the target count of missions' apps within the period lets the device
 * claim the coins once.
 */
public final class MissionRoutes {

    public static final String STATUS_NEW = "New";
    public static final String STATUS_DONE = "Done";

    private MissionRoutes() {
    }

    public static void register(BackendServer s) {
        s.route("GET", "get/campaignList", r -> Response.ok(campaignList(r)));
        s.route("GET", "get/bannerList", r -> Response.ok(BackendServer.json("itemList", banners(r.state))));
        s.route("GET", "get/sdkPartnerList", r -> Response.ok(sdkPartners(r.state)));
        s.route("GET", "get/deviceInstallAllBonus", r -> Response.ok(installAllBonus(r.state, r.device().udidLight)));
        s.route("POST", "create/deviceBonusRequest", MissionRoutes::claimInstallAllBonus);
        s.route("POST", "create/detectVpn", r -> {
            boolean vpn = "1".equals(r.param("vpn"));
            report(r.state, "vpnReports", r.device().udidLight, "vpn", vpn);
            return Response.ok(BackendServer.json("vpn", vpn));
        });
        s.route("GET", "get/checkTimezone", r -> {
            String utc = r.param("utc", "");
            report(r.state, "timezoneReports", r.device().udidLight, "utc", utc);
            return Response.ok(BackendServer.json("utc", utc));
        });
    }

    // Missions

    private static Map<String, Object> campaignList(Request r) {
        Map<String, Object> list = new LinkedHashMap<>();
        String country = r.state.customer(r.device().customerId) != null
                ? r.state.customer(r.device().customerId).country : "RU";
        list.put("countryCode", country);
        List<JsonObject> apps = new ArrayList<>();
        for (JsonObject m : missions(r.state, r.device().udidLight)) {
            if (!STATUS_DONE.equalsIgnoreCase(m.get("userStatus").getAsString())) {
                apps.add(m);
            }
        }
        list.put("apps", apps);
        return list;
    }

    /** The seed's missions in seed order, each with the device's status and absolute URLs. */
    public static List<JsonObject> missions(State state, String udidLight) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.seedArray("missions")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            String id = m.get("id").getAsString();
            m.addProperty("userStatus", status(state, udidLight, id));
            if (m.has("complex_action_data")) {
                progress(state, udidLight, m);
            }
            Map<String, Object> reviews = record(state, "reviewBlocks", udidLight, id);
            for (String key : new String[]{"review_word_data", "review_reaction", "review_reaction_multi"}) {
                if (reviews != null && reviews.containsKey(key)) {
                    reviewStatus(m.getAsJsonObject(key), (String) reviews.get(key));
                }
            }
            absolute(m, "icon");
            absolute(m, "promo_link");
            out.add(m);
        }
        return out;
    }

    /** The seed mission of that id (a copy), or null. */
    public static JsonObject mission(State state, String udidLight, String campaignId) {
        for (JsonObject m : missions(state, udidLight)) {
            if (m.get("id").getAsString().equals(campaignId)) {
                return m;
            }
        }
        return null;
    }

    /** The status the device has for the mission: the one last set, else "New". */
    public static String status(State state, String udidLight, String campaignId) {
        Map<String, Object> set = record(state, "missionStatus", udidLight, campaignId);
        return set != null ? (String) set.get("userStatus") : STATUS_NEW;
    }

    /** When the device's mission was last moved (ms), or null. */
    public static Long statusTime(State state, String udidLight, String campaignId) {
        Map<String, Object> set = record(state, "missionStatus", udidLight, campaignId);
        return set != null ? (Long) set.get("at") : null;
    }

    /** Moves the device's mission to that status (userStatus of the Mission model). */
    public static void setStatus(State state, String udidLight, String campaignId, String status) {
        Map<String, Object> s = ownRecord(state, "missionStatus", udidLight, campaignId);
        s.put("userStatus", status);
        s.put("at", System.currentTimeMillis());
    }

    /**
     * Pays the customer coins for the device's mission, and adds them to what the mission paid ({@link #paid});
     * the customer's partner gets its share then.
     */
    public static void pay(State state, State.Customer c, String udidLight, String campaignId, int coins) {
        Map<String, Object> p = ownRecord(state, "missionPaid", udidLight, campaignId);
        p.put("coins", (Integer) p.getOrDefault("coins", 0) + coins);
        c.balance += coins;
        c.balanceActionIn += coins;
        PartnerRoutes.observe(state);
    }

    /** The coins the device's mission paid so far. */
    public static int paid(State state, String udidLight, String campaignId) {
        Map<String, Object> p = record(state, "missionPaid", udidLight, campaignId);
        return p == null ? 0 : (Integer) p.get("coins");
    }

    /** Sets the device's review block of the mission (its seed key) to that status: "Disabled" (checking) or "Done". */
    public static void setReviewStatus(State state, String udidLight, String campaignId, String key, String status) {
        ownRecord(state, "reviewBlocks", udidLight, campaignId).put(key, status);
    }

    /** A review block in that status: "status", or the multi-reaction block's flags. */
    private static void reviewStatus(JsonObject block, String status) {
        if (block.has("done")) {
            block.addProperty("done", STATUS_DONE.equals(status));
            block.addProperty("disabled", "Disabled".equals(status));
        } else {
            block.addProperty("status", status);
        }
    }

    /** The device's record of the mission in that list of the state, or null. */
    private static Map<String, Object> record(State state, String list, String udidLight, String campaignId) {
        for (Map<String, Object> s : state.list(list)) {
            if (udidLight.equals(s.get("udidLight")) && campaignId.equals(s.get("campaignId"))) {
                return s;
            }
        }
        return null;
    }

    /** The device's record of the mission in that list of the state, added when there is none. */
    private static Map<String, Object> ownRecord(State state, String list, String udidLight, String campaignId) {
        Map<String, Object> s = record(state, list, udidLight, campaignId);
        if (s == null) {
            s = new LinkedHashMap<>();
            s.put("udidLight", udidLight);
            s.put("campaignId", campaignId);
            state.list(list).add(s);
        }
        return s;
    }

    /** How many of the multi-day mission's steps the device has done (in day order). */
    public static int stepsDone(State state, String udidLight, String campaignId) {
        Map<String, Object> p = record(state, "complexProgress", udidLight, campaignId);
        return p == null ? 0 : (Integer) p.get("done");
    }

    /** Seconds until the device's current step of the mission opens (0 when it is open). */
    public static long delayLeft(State state, String udidLight, String campaignId) {
        Map<String, Object> p = record(state, "complexProgress", udidLight, campaignId);
        return p == null ? 0 : Math.max(0, ((Long) p.get("openAt") - System.currentTimeMillis() + 999) / 1000);
    }

    /** Marks the device's current step done; the next one opens after that many seconds. */
    public static void stepDone(State state, String udidLight, String campaignId, long interval) {
        Map<String, Object> p = ownRecord(state, "complexProgress", udidLight, campaignId);
        p.put("done", (Integer) p.getOrDefault("done", 0) + 1);
        p.put("openAt", System.currentTimeMillis() + interval * 1000);
    }

    /**
     * Fills in the multi-day mission's steps from the device's progress: the steps done are "Done",
     * the next one is "Current" (its delay_left counting down to when it opens), the rest "New".
     */
    private static void progress(State state, String udidLight, JsonObject m) {
        String id = m.get("id").getAsString();
        JsonObject data = m.getAsJsonObject("complex_action_data");
        int done = stepsDone(state, udidLight, id);
        int step = 0;
        int daysLeft = 0;
        for (JsonElement day : data.getAsJsonArray("day_list")) {
            boolean dayDone = true;
            for (JsonElement block : day.getAsJsonArray()) {
                JsonObject b = block.getAsJsonObject();
                b.addProperty("status", step < done ? STATUS_DONE : step == done ? "Current" : STATUS_NEW);
                b.addProperty("delay_left", step == done ? delayLeft(state, udidLight, id)
                        : step < done ? 0 : data.get("session_interval").getAsLong());
                b.addProperty("session_time_left", step < done ? 0 : data.get("session_time").getAsInt());
                dayDone &= step < done;
                step++;
            }
            daysLeft += dayDone ? 0 : 1;
        }
        data.addProperty("task_count", step);
        data.addProperty("task_left", step - done);
        data.addProperty("day_count", data.getAsJsonArray("day_list").size());
        data.addProperty("day_left", daysLeft);
    }

    private static void absolute(JsonObject o, String key) {
        if (o.has(key) && !o.get(key).isJsonNull()) {
            String v = o.get(key).getAsString();
            if (!v.isEmpty() && !v.contains("://")) {
                o.addProperty(key, BackendServer.url(v));
            }
        }
    }

    // Banners and partner offers

    private static List<JsonObject> banners(State state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.seedArray("banners")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            absolute(b, "banner_url");
            out.add(b);
        }
        return out;
    }

    /** {"sdk_partner_list": {name: {icon_url, description}}} from the seed's list. */
    private static JsonObject sdkPartners(State state) {
        JsonObject list = new JsonObject();
        for (JsonElement e : state.seedArray("sdkPartners")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            String name = p.remove("name").getAsString();
            absolute(p, "icon_url");
            list.add(name, p);
        }
        JsonObject out = new JsonObject();
        out.add("sdk_partner_list", list);
        return out;
    }

    // Install-all bonus

    /** The device's bonus record: when its period started, the context it hands out, whether claimed. */
    private static Map<String, Object> bonusRecord(State state, String udidLight) {
        for (Map<String, Object> b : state.list("installAllBonus")) {
            if (udidLight.equals(b.get("udidLight"))) {
                return b;
            }
        }
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("udidLight", udidLight);
        b.put("startedAt", System.currentTimeMillis());
        b.put("context", "bonus-" + State.random("abcdef0123456789", 16));
        b.put("claimed", false);
        state.list("installAllBonus").add(b);
        return b;
    }

    private static int bonusInt(State state, String key) {
        JsonObject cfg = state.seedObject("installAllBonus");
        return cfg.has(key) ? cfg.get(key).getAsInt() : 0;
    }

    /** How many of the missions' apps the device reported installed (create/noticeInstall). */
    public static int installDoneCount(State state, String udidLight) {
        int done = 0;
        for (JsonElement e : state.seedArray("missions")) {
            if (record(state, "installed", udidLight, e.getAsJsonObject().get("packageName").getAsString()) != null) {
                done++;
            }
        }
        return done;
    }

    /** Notes that the device reported the app of that package installed. */
    public static void installed(State state, String udidLight, String packageName) {
        ownRecord(state, "installed", udidLight, packageName);
    }

    private static long secondsLeft(State state, Map<String, Object> b) {
        long end = (Long) b.get("startedAt") + bonusInt(state, "periodSeconds") * 1000L;
        return Math.max(0, (end - System.currentTimeMillis()) / 1000);
    }

    /** The device reached the target and has not claimed the bonus yet. */
    public static boolean showBonusMessage(State state, String udidLight) {
        Map<String, Object> b = bonusRecord(state, udidLight);
        return !(Boolean) b.get("claimed")
                && installDoneCount(state, udidLight) >= bonusInt(state, "targetCount");
    }

    /** The bonus was claimed, or its period ran out. */
    public static boolean bonusPeriodEnded(State state, String udidLight) {
        Map<String, Object> b = bonusRecord(state, udidLight);
        return (Boolean) b.get("claimed") || secondsLeft(state, b) == 0;
    }

    /** models/responses/DeviceInstallAllBonus. */
    private static Map<String, Object> installAllBonus(State state, String udidLight) {
        Map<String, Object> b = bonusRecord(state, udidLight);
        JsonObject cfg = state.seedObject("installAllBonus");
        int target = bonusInt(state, "targetCount");
        int coins = bonusInt(state, "coins");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("context", b.get("context"));
        out.put("task_message", String.format(Locale.US, cfg.get("taskMessage").getAsString(), target, coins));
        out.put("success_message", String.format(Locale.US, cfg.get("successMessage").getAsString(), target, coins));
        out.put("install_done_count", installDoneCount(state, udidLight));
        out.put("install_target_count", target);
        out.put("seconds_left", secondsLeft(state, b));
        return out;
    }

    /** Gives the bonus coins to the device's customer, once, for the context it was handed. */
    private static Response claimInstallAllBonus(Request r) {
        State.Customer c = r.customer();
        String udidLight = r.device().udidLight;
        Map<String, Object> b = bonusRecord(r.state, udidLight);
        if (!String.valueOf(b.get("context")).equals(r.param("context"))) {
            throw ApiError.refused("ERROR_BONUS_CONTEXT", "This bonus offer is not valid");
        }
        if (!showBonusMessage(r.state, udidLight)) {
            throw ApiError.refused("ERROR_BONUS_NOT_AVAILABLE", "The bonus is not available");
        }
        int coins = bonusInt(r.state, "coins");
        b.put("claimed", true);
        c.balance += coins;
        c.balanceActionIn += coins;
        return Response.ok(BackendServer.json("coins", coins, "balance", c.balance));
    }

    // Device reports

    private static void report(State state, String list, String udidLight, String key, Object value) {
        Map<String, Object> rec = new LinkedHashMap<>();
        rec.put("udidLight", udidLight);
        rec.put(key, value);
        rec.put("at", System.currentTimeMillis());
        state.list(list).add(rec);
    }
}
