// A stand-in for the app's backend: the lottery paths (list, bids, participants, history, prize requests).
package stub.server.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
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
 * Lotteries come from seed.json "lotteries" and are kept in state.list("lotteries"), made from the seed on
 * first use. Each has a bid price ("bidAmount"), a most bids per customer ("maxBidCount") and the coins that
 * draw it ("coinsRequired"); seeded participants ("participants": name, bidCount) bid alongside the
 * customers. The bid that brings the coins to coinsRequired draws the lottery: a participant wins with a
 * chance by his bids, and a customer who wins may ask for the prize once (prizeStatus New -> InProgress).
 * A seeded lottery with "status" Finished names its "winner" and its "dateResolve" (epoch s).
 */
public final class LotteryRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LotteryRoutes() {
    }

    public static void register(BackendServer s) {
        s.route("GET", "get/lotteryList", LotteryRoutes::list);
        s.route("POST", "create/lotteryBid", LotteryRoutes::bid);
        s.route("GET", "get/lotteryCustomerList", LotteryRoutes::customerList);
        s.route("GET", "get/lotteryHistory", LotteryRoutes::history);
        s.route("POST", "create/lotteryPrizeRequest", LotteryRoutes::prizeRequest);
    }

    /** The active lotteries. */
    private static Response list(Request r) {
        State.Customer c = r.customer();
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> l : lotteries(r.state)) {
            if ("Active".equals(l.get("status"))) {
                items.add(item(l, c));
            }
        }
        return Response.ok(BackendServer.json("itemList", items));
    }

    /**
     * One bid of the lottery's price: refused when the lottery is unknown or drawn, the customer has made
     * the most bids allowed, or the price is above the balance. Answers the lottery as it is now.
     */
    private static Response bid(Request r) {
        State.Customer c = r.customer();
        Map<String, Object> l = lottery(r);
        if (!"Active".equals(l.get("status"))) {
            throw ApiError.refused("ERROR_LOTTERY_FINISHED", "This lottery is already drawn");
        }
        Map<String, Object> mine = participant(l, c);
        if (mine != null && count(mine) >= (int) l.get("maxBidCount")) {
            throw ApiError.refused("ERROR_LOTTERY_MAX_BIDS", "You have made the most bids allowed in this lottery");
        }
        int price = (int) l.get("bidAmount");
        if (price > c.balance) {
            throw ApiError.refused("ERROR_NOT_ENOUGH_BALANCE", "Not enough coins for this bid");
        }
        c.balance -= price;
        c.balanceOut += price;
        if (mine == null) {
            mine = new LinkedHashMap<>();
            mine.put("customerId", c.id);
            mine.put("name", c.name != null && !c.name.isEmpty() ? c.name : "Player " + c.id);
            mine.put("bidCount", 0);
            participants(l).add(mine);
        }
        mine.put("bidCount", count(mine) + 1);
        if (bids(l) * price >= (int) l.get("coinsRequired")) {
            draw(l);
        }
        return Response.ok(BackendServer.json("item", item(l, c)));
    }

    /** Picks the winner by bids; a customer winner gets a prize to ask for. */
    private static void draw(Map<String, Object> l) {
        int n = RANDOM.nextInt(bids(l));
        for (Map<String, Object> p : participants(l)) {
            n -= count(p);
            if (n < 0) {
                l.put("winner", p);
                break;
            }
        }
        l.put("status", "Finished");
        l.put("dateResolve", System.currentTimeMillis() / 1000);
        @SuppressWarnings("unchecked") Map<String, Object> w = (Map<String, Object>) l.get("winner");
        l.put("prizeStatus", w.get("customerId") != null ? "New" : null);
    }

    /** The participants of one lottery, most bids first. */
    private static Response customerList(Request r) {
        r.customer();
        Map<String, Object> l = lottery(r);
        List<Map<String, Object>> all = new ArrayList<>(participants(l));
        all.sort((a, b) -> count(b) - count(a));
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> p : all) {
            items.add(customer(p));
        }
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("perPage", String.valueOf(items.size()));
        meta.put("pageCount", items.isEmpty() ? "0" : "1");
        meta.put("totalCount", String.valueOf(items.size()));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("count", items.size());
        out.put("_meta", meta);
        out.put("itemList", items);
        return Response.ok(out);
    }

    /** The drawn lotteries, last drawn first, a page of offset/limit, each with its winner. */
    private static Response history(Request r) {
        State.Customer c = r.customer();
        List<Map<String, Object>> drawn = new ArrayList<>();
        for (Map<String, Object> l : lotteries(r.state)) {
            if ("Finished".equals(l.get("status"))) {
                drawn.add(l);
            }
        }
        drawn.sort((a, b) -> Long.compare((long) b.get("dateResolve"), (long) a.get("dateResolve")));
        int offset = Math.max(0, r.intParam("offset", 0));
        int limit = Math.max(1, r.intParam("limit", 30));
        List<Object> page = new ArrayList<>();
        for (int i = offset; i < drawn.size() && page.size() < limit; i++) {
            Map<String, Object> l = drawn.get(i);
            Map<String, Object> h = item(l, c);
            h.remove("customerList");
            @SuppressWarnings("unchecked") Map<String, Object> w = (Map<String, Object>) l.get("winner");
            boolean me = w != null && c.id.equals(w.get("customerId"));
            if (w != null) {
                Map<String, Object> winner = customer(w);
                winner.put("isMe", me ? 1 : 0);
                h.put("winnerCustomer", winner);
            }
            h.put("status", "Finished");
            h.put("dateResolve", l.get("dateResolve"));
            h.put("prizeStatus", me ? l.get("prizeStatus") : null);
            page.add(h);
        }
        return Response.ok(BackendServer.json("itemList", page));
    }

    /**
     * The winner says where the prize goes, in the param the lottery's destinationProperty names: refused
     * to anyone else, a second time, or with no destination.
     */
    private static Response prizeRequest(Request r) {
        State.Customer c = r.customer();
        Map<String, Object> l = lottery(r);
        @SuppressWarnings("unchecked") Map<String, Object> w = (Map<String, Object>) l.get("winner");
        if (w == null || !c.id.equals(w.get("customerId"))) {
            throw ApiError.refused("ERROR_LOTTERY_NOT_WINNER", "Only the winner can get this prize");
        }
        if (!"New".equals(l.get("prizeStatus"))) {
            throw ApiError.refused("ERROR_PRIZE_ALREADY_REQUESTED", "This prize has already been requested");
        }
        String destination = r.param((String) l.get("destinationProperty"), "").trim();
        if (destination.isEmpty()) {
            throw ApiError.refused("ERROR_DESTINATION_EMPTY", "Enter where to send the prize");
        }
        l.put("prizeDestination", destination);
        l.put("prizeStatus", "InProgress");
        return Response.ok(BackendServer.json("prizeStatus", "InProgress"));
    }

    /** The lottery of the param lotteryId, or the not-found refusal. */
    private static Map<String, Object> lottery(Request r) {
        String id = r.param("lotteryId", "");
        for (Map<String, Object> l : lotteries(r.state)) {
            if (id.equals(l.get("id"))) {
                return l;
            }
        }
        throw ApiError.refused("ERROR_LOTTERY_NOT_FOUND", "This lottery does not exist");
    }

    /** The lottery as the app reads it (RaffleItem), as the customer sees it. */
    private static Map<String, Object> item(Map<String, Object> l, State.Customer c) {
        int price = (int) l.get("bidAmount");
        int all = bids(l);
        Map<String, Object> mine = participant(l, c);
        int my = mine == null ? 0 : count(mine);
        Map<String, Object> bid = new LinkedHashMap<>();
        bid.put("coinsRequired", String.valueOf(l.get("coinsRequired")));
        bid.put("coinsCurrent", String.valueOf(all * price));
        bid.put("countCurrent", String.valueOf(all));
        bid.put("coinsMy", String.valueOf(my * price));
        bid.put("countMy", my);
        List<Object> customers = new ArrayList<>();
        for (Map<String, Object> p : participants(l)) {
            customers.add(customer(p));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "type", "typeText", "iconUrl", "description", "maxBidCount",
                "bidAmount", "destinationProperty", "destinationPropertyPlaceholder"}) {
            out.put(k, l.get(k));
        }
        out.put("customerCount", participants(l).size());
        out.put("winChance", all == 0 ? "0" : String.valueOf(100.0 * my / all));
        out.put("bid", bid);
        out.put("customerList", customers);
        return out;
    }

    private static Map<String, Object> customer(Map<String, Object> p) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("name", p.get("name"));
        out.put("avatarUrl", p.get("avatarUrl"));
        out.put("bidCount", count(p));
        return out;
    }

    private static Map<String, Object> participant(Map<String, Object> l, State.Customer c) {
        for (Map<String, Object> p : participants(l)) {
            if (c.id.equals(p.get("customerId"))) {
                return p;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> participants(Map<String, Object> l) {
        return (List<Map<String, Object>>) l.get("participants");
    }

    private static int bids(Map<String, Object> l) {
        int n = 0;
        for (Map<String, Object> p : participants(l)) {
            n += count(p);
        }
        return n;
    }

    private static int count(Map<String, Object> p) {
        return (int) p.get("bidCount");
    }

    /** The state's lotteries, made from the seed on first use. */
    private static List<Map<String, Object>> lotteries(State state) {
        List<Map<String, Object>> list = state.list("lotteries");
        if (list.isEmpty()) {
            for (JsonElement e : state.seedArray("lotteries")) {
                list.add(fromSeed(e.getAsJsonObject()));
            }
        }
        return list;
    }

    private static Map<String, Object> fromSeed(JsonObject o) {
        Map<String, Object> l = new LinkedHashMap<>();
        for (String k : new String[]{"id", "name", "type", "typeText", "iconUrl", "description",
                "destinationProperty", "destinationPropertyPlaceholder"}) {
            l.put(k, o.has(k) ? o.get(k).getAsString() : null);
        }
        for (String k : new String[]{"maxBidCount", "bidAmount", "coinsRequired"}) {
            l.put(k, o.get(k).getAsInt());
        }
        l.put("status", o.has("status") ? o.get("status").getAsString() : "Active");
        List<Map<String, Object>> participants = new ArrayList<>();
        if (o.has("participants")) {
            for (JsonElement e : o.getAsJsonArray("participants")) {
                Map<String, Object> p = new LinkedHashMap<>();
                p.put("customerId", null);
                p.put("name", e.getAsJsonObject().get("name").getAsString());
                p.put("bidCount", e.getAsJsonObject().get("bidCount").getAsInt());
                participants.add(p);
            }
        }
        l.put("participants", participants);
        if (o.has("winner")) {
            for (Map<String, Object> p : participants) {
                if (p.get("name").equals(o.get("winner").getAsString())) {
                    l.put("winner", p);
                }
            }
        }
        l.put("dateResolve", o.has("dateResolve") ? o.get("dateResolve").getAsLong() : 0L);
        return l;
    }
}
