// A stand-in for the app's backend: the payout paths (methods by country, payout requests, their history).
package stub.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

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
 * Payout methods come from seed.json "payoutMethods": a list of tickets in the app's WithdrawTicket
 * shape, each with a "country", holding method groups ("item_list") that hold the payable options
 * ("item_list" again). An option may carry "popular" and "min_level" for this server. Requests made are
 * kept in state.list("payouts").
 */
public final class PayoutRoutes {

    /** The error text the app maps to WithdrawNotAvailableByLevelException (any non-support code). */
    static final String TEXT_LEVEL = "ERROR_PAYOUT_NOT_AVAILABLE_BY_LEVEL";

    private PayoutRoutes() {
    }

    public static void register(BackendServer s) {
        s.route("GET", "get/payout_ticket_method_item_list", PayoutRoutes::methods);
        s.route("GET", "get/payoutTicketCountry", r -> Response.ok(r.state.seedObject("payoutCountries")));
        s.route("POST", "create/customerPayoutTicketRequest", PayoutRoutes::createRequest);
        s.route("GET", "get/payoutList", PayoutRoutes::payoutList);
    }

    /** The tickets of the country asked for (the customer's by default); with onlyPopular=1 the popular options only. */
    private static Response methods(Request r) {
        State.Customer c = r.customer();
        String country = r.param("country", c.country);
        boolean onlyPopular = "1".equals(r.param("onlyPopular"));
        JsonArray out = new JsonArray();
        for (JsonElement e : r.state.seedArray("payoutMethods")) {
            JsonObject ticket = e.getAsJsonObject();
            if (!country.equalsIgnoreCase(str(ticket, "country"))) {
                continue;
            }
            ticket = ticket.deepCopy();
            if (onlyPopular) {
                JsonArray groups = new JsonArray();
                for (JsonElement g : items(ticket)) {
                    JsonArray options = new JsonArray();
                    for (JsonElement o : items(g.getAsJsonObject())) {
                        if (o.getAsJsonObject().has("popular") && o.getAsJsonObject().get("popular").getAsBoolean()) {
                            options.add(o);
                        }
                    }
                    if (options.size() > 0) {
                        g.getAsJsonObject().add("item_list", options);
                        groups.add(g);
                    }
                }
                if (groups.size() == 0) {
                    continue;
                }
                ticket.add("item_list", groups);
            }
            out.add(ticket);
        }
        return Response.ok(out);
    }

    /**
     * Pays the option out to the destination named by its destination_property: refused when the option is
     * unknown, the destination empty or not an email where one is asked for, the customer's level below the
     * option's min_level, or its coins above the balance; otherwise the coins leave the balance and the
     * request is kept as "New".
     */
    private static Response createRequest(Request r) {
        State.Customer c = r.customer();
        JsonObject option = null, group = null;
        for (JsonElement e : r.state.seedArray("payoutMethods")) {
            for (JsonElement g : items(e.getAsJsonObject())) {
                for (JsonElement o : items(g.getAsJsonObject())) {
                    if (str(o.getAsJsonObject(), "id").equals(r.param("payoutTicketMethodItemId", ""))) {
                        option = o.getAsJsonObject();
                        group = g.getAsJsonObject();
                    }
                }
            }
        }
        if (option == null) {
            throw ApiError.refused("ERROR_PAYOUT_METHOD_NOT_FOUND", "This payout method is not available");
        }
        String destination = r.param(str(option, "destination_property"), "").trim();
        if (destination.isEmpty()) {
            throw ApiError.refused("ERROR_DESTINATION_EMPTY", "Enter where to send the payout");
        }
        if ("destinationEmail".equals(str(option, "destination_property"))
                && !destination.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiError.refused("ERROR_INVALID_EMAIL", "Enter a valid email address");
        }
        int minLevel = option.has("min_level") ? option.get("min_level").getAsInt() : 0;
        if (c.level < minLevel) {
            throw ApiError.refused(TEXT_LEVEL, "This payout method opens at level " + minLevel
                    + ". Raise your level in the profile.");
        }
        int coins = Integer.parseInt(str(option, "coins"));
        if (coins > c.balance) {
            throw ApiError.refused("ERROR_NOT_ENOUGH_BALANCE", "Not enough coins for this payout");
        }
        c.balance -= coins;
        c.balancePayOut += coins;
        c.balanceOut += coins;
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", r.state.newId());
        p.put("customerId", c.id);
        p.put("price", str(option, "price"));
        p.put("currency", str(option, "price_currency"));
        p.put("status", "New");
        p.put("coins", String.valueOf(coins));
        p.put("groupId", str(group, "group_id"));
        p.put("createdAt", System.currentTimeMillis() / 1000);
        p.put("iconUrl", group.has("icon_url") ? str(group, "icon_url") : null);
        p.put("name", str(option, "name"));
        p.put("destination", destination);
        r.state.list("payouts").add(p);
        return Response.ok(BackendServer.json("id", p.get("id"), "balance", c.balance));
    }

    /** The customer's requests, newest first, a page of offset/limit. */
    private static Response payoutList(Request r) {
        State.Customer c = r.customer();
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> p : r.state.list("payouts")) {
            if (c.id.equals(p.get("customerId"))) {
                mine.add(0, p);
            }
        }
        int offset = Math.max(0, r.intParam("offset", 0));
        int limit = Math.max(1, r.intParam("limit", 30));
        List<Map<String, Object>> page = new ArrayList<>();
        for (int i = offset; i < mine.size() && page.size() < limit; i++) {
            Map<String, Object> item = new LinkedHashMap<>(mine.get(i));
            item.remove("customerId");
            page.add(item);
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("perPage", String.valueOf(limit));
        meta.put("pageCount", String.valueOf(mine.isEmpty() ? 0 : (mine.size() - 1) / limit + 1));
        meta.put("totalCount", String.valueOf(mine.size()));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("count", String.valueOf(page.size()));
        out.put("_meta", meta);
        out.put("itemList", page);
        return Response.ok(out);
    }

    private static JsonArray items(JsonObject o) {
        JsonElement e = o.get("item_list");
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
