// A stand-in for the app's backend: the paths of the More tab (levels, name and email, the coin game, missions history).
package stub.server.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import stub.server.ApiError;
import stub.server.BackendServer;
import stub.server.Request;
import stub.server.Response;
import stub.server.State;

/**
 * The More tab. Levels come from the seed ("levels", by levelNumber, each with the installs it takes);
 * the customer's level is State.Customer.level and the progress counts its tasksInstalls toward the
 * next level. The history lists the missions of the customer's devices that ended ("Done" or
 * "Rejected", see MissionRoutes.setStatus), each with the time it ended and the coins it paid.
 */
public final class ProfileRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private ProfileRoutes() {
    }

    public static void register(BackendServer s) {
        s.route("GET", "get/customerLevelList", r -> Response.ok(r.state.seedArray("levels")));
        s.route("POST", "update/customer", ProfileRoutes::updateCustomer);
        s.route("POST", "create/flipCoin", r -> {
            r.customer();
            String side = r.param("side", "");
            if (!side.equals("eagle") && !side.equals("tails")) {
                throw ApiError.refused("ERROR_SIDE_INVALID", "Pick a side of the coin");
            }
            String flipped = RANDOM.nextBoolean() ? "eagle" : "tails";
            r.state.list("flips").add(flip(r.customer().id, side, flipped));
            return Response.ok(BackendServer.json("is_win", side.equals(flipped)));
        });
        s.route("GET", "get/campaignHistoryList", ProfileRoutes::history);
    }

    private static Map<String, Object> flip(String customerId, String side, String flipped) {
        Map<String, Object> f = new LinkedHashMap<>();
        f.put("customerId", customerId);
        f.put("side", side);
        f.put("flipped", flipped);
        return f;
    }

    /** update/customer with name or email (the social tokens are StartRoutes'). */
    private static Response updateCustomer(Request r) {
        String name = r.param("name"), email = r.param("email");
        if (name == null && email == null) {
            return null;
        }
        State.Customer c = r.customer();
        if (email != null) {
            if (!EMAIL.matcher(email).matches()) {
                throw ApiError.refused("ERROR_EMAIL_INVALID", "Invalid email");
            }
            c.email = email;
        }
        if (name != null) {
            if (name.trim().isEmpty()) {
                throw ApiError.refused("ERROR_NAME_EMPTY", "Enter a name");
            }
            c.name = name;
        }
        return Response.ok(StartRoutes.profile(r.state, c));
    }

    /** currentLevel and nextLevel of get/profile (models/data/user/UserProfile). */
    public static Map<String, Object> levels(State state, State.Customer c) {
        Map<String, Object> out = new LinkedHashMap<>();
        JsonObject current = null, next = null;
        for (JsonElement e : state.seedArray("levels")) {
            JsonObject l = e.getAsJsonObject();
            int n = l.get("levelNumber").getAsInt();
            if (n == c.level) {
                current = l;
            } else if (n == c.level + 1) {
                next = l;
            }
        }
        if (current != null) {
            out.put("currentLevel", level(current, c.tasksInstalls,
                    next == null ? 0 : Math.max(0, next.get("installCount").getAsInt() - c.tasksInstalls)));
        }
        if (next != null) {
            out.put("nextLevel", level(next, next.get("installCount").getAsInt(),
                    Math.max(0, next.get("installCount").getAsInt() - c.tasksInstalls)));
        }
        return out;
    }

    private static Map<String, Object> level(JsonObject l, int installCount, int left) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("levelNumber", l.get("levelNumber").getAsInt());
        m.put("name", l.get("name").getAsString());
        m.put("bonusPercent", l.get("bonusPercent").getAsInt());
        m.put("installCount", installCount);
        m.put("installLeftCount", left);
        return m;
    }

    /** models/data/task_history/TaskHistory: the ended missions of the customer's devices, offset/limit. */
    private static Response history(Request r) {
        State.Customer c = r.customer();
        List<Map<String, Object>> items = new ArrayList<>();
        for (String udidLight : c.devices) {
            for (JsonObject m : MissionRoutes.missions(r.state, udidLight)) {
                String status = m.get("userStatus").getAsString();
                if (status.equalsIgnoreCase(MissionRoutes.STATUS_DONE) || status.equalsIgnoreCase("Rejected")) {
                    Map<String, Object> h = new LinkedHashMap<>();
                    h.put("icon", m.get("icon").getAsString());
                    h.put("name", m.get("name").getAsString());
                    h.put("created", MissionRoutes.statusTime(r.state, udidLight, m.get("id").getAsString()) / 1000);
                    h.put("status", status.equalsIgnoreCase("Rejected") ? "Rejected" : "Done");
                    h.put("coins", String.valueOf(MissionRoutes.paid(r.state, udidLight, m.get("id").getAsString())));
                    items.add(h);
                }
            }
        }
        int offset = Math.max(0, r.intParam("offset", 0));
        int limit = Math.max(0, r.intParam("limit", 20));
        List<Map<String, Object>> page = items.subList(Math.min(offset, items.size()),
                (int) Math.min((long) offset + limit, items.size()));
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("perPage", String.valueOf(limit));
        meta.put("pageCount", String.valueOf(limit == 0 ? 0 : (items.size() + limit - 1) / limit));
        meta.put("totalCount", String.valueOf(items.size()));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("_meta", meta);
        out.put("task_total", String.valueOf(items.size()));
        out.put("tasks_history", new ArrayList<>(page));
        return Response.ok(out);
    }
}
