// A stand-in for the app's backend: the partners tab (the partner's network and its earnings, a new own promo code).
package stub.server.routes;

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
 * A partner's network is the customers whose friend's code (promoCode) is the partner's own code. The
 * partner earns percent_level1 (seed "partnerProgram") of what they earn by missions (balanceActionIn),
 * paid to the partner's balance when the server notes those earnings: at each payment
 * (MissionRoutes.pay) and when the tab is opened. When their installs and earnings are told apart by
 * time, the server goes by when it saw them: it keeps in state.list("partnerEarnings") what each network
 * member had gained since it last looked, stamped with that time (the first sight with the member's
 * own creation time), and the share that was paid for it. The partner FAQ is get/faqList with type
 * "Partner" (SupportRoutes).
 */
public final class PartnerRoutes {

    /** Shortest own promo code the server takes (the app asks for as much). */
    public static final int MIN_PROMO_CODE_LENGTH = 3;

    private PartnerRoutes() {
    }

    public static void register(BackendServer s) {
        s.route("GET", "get/customerPartnerInfo", PartnerRoutes::partnerInfo);
        s.route("POST", "update/customer", PartnerRoutes::updatePromoCode);
    }

    /** models/data/partner_item/PartnerNetInfo: the network since "from" (epoch s), in total, and the terms. */
    private static Response partnerInfo(Request r) {
        State.Customer partner = r.customer();
        long from;
        try {
            from = Long.parseLong(r.param("from", "0").trim());
        } catch (NumberFormatException e) {
            throw ApiError.refused("ERROR_WRONG_FROM", "Wrong start time");
        }
        observe(r.state);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("reportPeriod", report(r.state, partner, from));
        out.put("reportAmount", report(r.state, partner, 0));
        out.put("partnerProgram", r.state.seedObject("partnerProgram"));
        return Response.ok(out);
    }

    /** The network's registrations since then, their installs and the shares of their earnings paid to the partner. */
    private static Map<String, Object> report(State state, State.Customer partner, long from) {
        int registrations = 0, installs = 0, share = 0;
        for (State.Customer c : network(state, partner)) {
            if (c.createdAt >= from) {
                registrations++;
            }
            for (Map<String, Object> e : state.list("partnerEarnings")) {
                if (c.id.equals(e.get("customerId")) && (Long) e.get("at") >= from) {
                    installs += (Integer) e.get("installs");
                    share += (Integer) e.get("share");
                }
            }
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("customerRegistrationCount", registrations);
        report.put("installCount", installs);
        report.put("moneyForInstall", share);
        return report;
    }

    /** The partner's share of its network's earnings, in percent. */
    private static int percent(State state) {
        return state.seedObject("partnerProgram").get("percent_level1").getAsInt();
    }

    /** The customers who entered the partner's code. */
    private static List<State.Customer> network(State state, State.Customer partner) {
        List<State.Customer> out = new ArrayList<>();
        for (State.Customer c : state.customers.values()) {
            if (c != partner && partner.partnerPromoCode.equalsIgnoreCase(String.valueOf(c.promoCode))) {
                out.add(c);
            }
        }
        return out;
    }

    /**
     * Writes down, for every customer who entered a code, what it gained since the server last looked,
     * and pays the partner its share of the new earnings.
     */
    static void observe(State state) {
        long now = System.currentTimeMillis() / 1000;
        for (State.Customer c : state.customers.values()) {
            if (c.promoCode == null) {
                continue;
            }
            int installs = 0, coins = 0;
            boolean seen = false;
            for (Map<String, Object> e : state.list("partnerEarnings")) {
                if (c.id.equals(e.get("customerId"))) {
                    installs += (Integer) e.get("installs");
                    coins += (Integer) e.get("coins");
                    seen = true;
                }
            }
            if (!seen || c.tasksInstalls != installs || c.balanceActionIn != coins) {
                State.Customer partner = state.customerByPartnerPromoCode(c.promoCode);
                int percent = percent(state);
                int share = c.balanceActionIn * percent / 100 - coins * percent / 100;
                if (partner != null) {
                    partner.balance += share;
                    partner.balancePartnerIn += share;
                }
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("customerId", c.id);
                e.put("at", seen ? now : c.createdAt);
                e.put("installs", c.tasksInstalls - installs);
                e.put("coins", c.balanceActionIn - coins);
                e.put("share", share);
                state.list("partnerEarnings").add(e);
            }
        }
    }

    /**
     * update/customer with partnerPromoCode: the customer's own code becomes the new one, unless it is
     * too short or another customer holds it. The friends who entered the old code stay in the network.
     */
    private static Response updatePromoCode(Request r) {
        String code = r.param("partnerPromoCode");
        if (code == null) {
            return null;
        }
        State.Customer c = r.customer();
        code = code.trim();
        if (code.length() < MIN_PROMO_CODE_LENGTH) {
            throw ApiError.refused("ERROR_PROMO_CODE_TOO_SHORT",
                    "The promo code must have at least " + MIN_PROMO_CODE_LENGTH + " characters");
        }
        State.Customer holder = r.state.customerByPartnerPromoCode(code);
        if (holder != null && holder != c) {
            throw ApiError.refused("ERROR_PROMO_CODE_EXISTS", "This promo code is already taken");
        }
        for (State.Customer friend : network(r.state, c)) {
            friend.promoCode = code;
        }
        c.partnerPromoCode = code;
        return Response.ok(StartRoutes.profile(r.state, c));
    }
}
