// A stand-in for the app's backend: the paths of the start flow (version, configuration, device, customer, login, promo code).
package stub.server.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stub.server.ApiError;
import stub.server.BackendServer;
import stub.server.Request;
import stub.server.Response;
import stub.server.State;

/** The start: from the version check to a customer with a session, its login and its friend's code. */
public final class StartRoutes {

    /** The social params the app sends (SocialLoginListener) and the id each one sets. */
    private static final String[][] SOCIAL = {
            {"googleAuthenticateCode", "gp"}, {"vkAccessToken", "vk"}, {"facebookToken", "fb"}};

    private StartRoutes() {
    }

    public static void register(BackendServer s) {
        s.route("GET", "get/clientVersion", StartRoutes::clientVersion);
        s.route("GET", "get/clientConfiguration", r -> Response.ok(
                BackendServer.json("configuration", r.state.seedObject("configuration"))));
        s.route("POST", "createOrUpdate/device", StartRoutes::device);
        s.route("POST", "create/customer", StartRoutes::createCustomer);
        s.route("GET", "get/profile", r -> Response.ok(profile(r.state, r.customer())));
        s.route("GET", "get/checkPromoCode", r -> Response.ok(BackendServer.json("result",
                friend(r, r.param("promoCode", "")) != null ? "valid" : "invalid")));
        s.route("POST", "create/promoCode", StartRoutes::applyPromoCode);
        s.route("POST", "update/skipPromoCode", r -> {
            State.Customer c = r.customer();
            c.promoSkipped = true;
            return Response.ok(BackendServer.json("promoSkipped", true));
        });
        s.route("POST", "create/mergeRequest", StartRoutes::mergeRequest);
        s.route("POST", "create/confirmPhone", StartRoutes::confirmPhone);
        s.route("POST", "update/customer", StartRoutes::updateSocial);
        // The files the seed holds (the app's update download), served as plain URLs.
        for (Map.Entry<String, JsonElement> f : s.state().seedObject("files").entrySet()) {
            s.routeUnsigned("GET", "files/" + f.getKey(), r -> Response.bytes("application/octet-stream",
                    r.state.seedObject("files").get(f.getKey()).getAsString().getBytes(StandardCharsets.UTF_8)));
        }
    }

    /** "NeedToUpdate" with the download URL when the seed names a newer version than the app's. */
    private static Response clientVersion(Request r) {
        JsonObject v = r.state.seedObject("clientVersion");
        String latest = v.has("version") ? v.get("version").getAsString() : "0";
        boolean older = compareVersions(r.param("version", "0"), latest) < 0;
        String url = v.has("url") ? v.get("url").getAsString() : "";
        if (!url.contains("://")) {
            url = BackendServer.url(url);
        }
        return Response.ok(BackendServer.json("status", older ? "NeedToUpdate" : "Actual",
                "version", latest, "url", url));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Keeps the device's params; says whether a customer uses it. */
    private static Response device(Request r) {
        State.Device d = r.device();
        d.params.putAll(r.params);
        d.params.remove("sign");
        return Response.ok(BackendServer.json("device", BackendServer.json(
                "udidLight", d.udidLight, "isCustomer", d.customerId != null,
                "isShowBonusMessage", MissionRoutes.showBonusMessage(r.state, d.udidLight),
                "isBonusPeriodEnded", MissionRoutes.bonusPeriodEnded(r.state, d.udidLight))));
    }

    /** The device's customer (made when the device has none) and a new session token. */
    private static Response createCustomer(Request r) {
        State.Device d = r.device();
        State.Customer c = r.state.customer(d.customerId);
        if (c == null) {
            c = r.state.newCustomer();
            r.state.attach(d, c);
        }
        return Response.ok(BackendServer.json("access_token", r.state.newToken(d), "customerId", c.id));
    }

    /** The customer whose own code a friend entered, if it is not the asker's own. */
    private static State.Customer friend(Request r, String code) {
        State.Customer f = r.state.customerByPartnerPromoCode(code);
        State.Customer me = r.state.customer(r.device().customerId);
        return f == null || f == me ? null : f;
    }

    /** The friend's code: the new customer gets the partner program's child bonus, the friend its parent bonus. */
    private static Response applyPromoCode(Request r) {
        State.Customer c = r.customer();
        if (c.promoCode != null) {
            throw ApiError.refused("ERROR_PROMO_CODE_ALREADY_USED", "A friend's code is already applied");
        }
        State.Customer f = friend(r, r.param("promoCode", ""));
        if (f == null) {
            throw ApiError.refused("ERROR_PROMO_CODE_INVALID", "Unknown promo code");
        }
        c.promoCode = f.partnerPromoCode;
        JsonObject program = r.state.seedObject("partnerProgram");
        int child = program.get("currentChildBonusCoins").getAsInt();
        int parent = program.get("currentParentBonusCoins").getAsInt();
        c.balance += child;
        c.balancePartnerIn += child;
        f.balance += parent;
        f.balancePartnerIn += parent;
        return Response.ok(BackendServer.json("promoCode", c.promoCode));
    }

    /**
     * With a phone: makes a confirmation code for it (see State.confirmationCode) that create/confirmPhone
     * checks. With a social token: the device goes to the customer who holds that account, or the
     * account is put on the device's customer.
     */
    private static Response mergeRequest(Request r) {
        State.Device d = r.device();
        String phone = r.param("phone");
        if (phone != null) {
            String code = State.random("0123456789", 4);
            r.state.confirmationCodes.put(phone, code);
            r.state.pendingPhones.put(d.udidLight, phone);
            return Response.ok(BackendServer.json("status", "CodeSent"));
        }
        for (String[] s : SOCIAL) {
            String token = r.param(s[0]);
            if (token != null) {
                State.Customer holder = bySocial(r.state, s[1], token);
                State.Customer c = holder != null ? holder : r.customer();
                setSocial(c, s, token);
                r.state.attach(d, c);
                return Response.ok(BackendServer.json("customerId", c.id));
            }
        }
        throw ApiError.refused("ERROR_NOTHING_TO_MERGE", "Nothing to log in with");
    }

    /** Checks the code made for the phone this device asked about; the device joins that phone's customer. */
    private static Response confirmPhone(Request r) {
        State.Device d = r.device();
        String phone = r.state.pendingPhones.get(d.udidLight);
        String code = phone == null ? null : r.state.confirmationCodes.get(phone);
        if (code == null || !code.equals(r.param("smsCode", "").trim())) {
            throw ApiError.refused("ERROR_WRONG_CONFIRMATION_CODE", "Wrong confirmation code");
        }
        State.Customer holder = null;
        for (State.Customer c : r.state.customers.values()) {
            if (phone.equals(c.phone)) {
                holder = c;
            }
        }
        State.Customer c = holder != null ? holder : r.customer();
        c.phone = phone;
        c.status = "Active";
        r.state.attach(d, c);
        r.state.pendingPhones.remove(d.udidLight);
        r.state.confirmationCodes.remove(phone);
        return Response.ok(BackendServer.json("phoneConfirm", true, "status", "Confirmed"));
    }

    /** update/customer with a social token: refused when another customer holds that account. */
    private static Response updateSocial(Request r) {
        for (String[] s : SOCIAL) {
            String token = r.param(s[0]);
            if (token != null) {
                State.Customer c = r.customer();
                State.Customer holder = bySocial(r.state, s[1], token);
                if (holder != null && holder != c) {
                    throw ApiError.refused("ERROR_USER_EXISTS_SOCIAL", "This account belongs to another user");
                }
                setSocial(c, s, token);
                return Response.ok(profile(r.state, c));
            }
        }
        return null;
    }

    /** The account id a social token stands for (the stand-in takes the token as the account). */
    private static String socialId(String kind, String token) {
        return kind + "-" + token;
    }

    private static State.Customer bySocial(State state, String kind, String token) {
        String id = socialId(kind, token);
        for (State.Customer c : state.customers.values()) {
            if (id.equals(c.gpId) || id.equals(c.vkId) || id.equals(c.fbId)) {
                return c;
            }
        }
        return null;
    }

    private static void setSocial(State.Customer c, String[] social, String token) {
        String id = socialId(social[1], token);
        if (social[1].equals("gp")) {
            c.gpId = id;
        } else if (social[1].equals("vk")) {
            c.vkId = id;
        } else {
            c.fbId = id;
        }
        c.socialTokens.put(social[0], token);
        c.status = "Active";
    }

    /** The customer as get/profile answers it (models/data/user/UserProfile). */
    public static Map<String, Object> profile(State state, State.Customer c) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", c.id);
        p.put("status", c.status);
        p.put("country", c.country);
        p.put("partnerPromoCode", c.partnerPromoCode);
        p.put("partnerPromoLink", BackendServer.url("invite/" + c.partnerPromoCode));
        int invited = 0;
        for (State.Customer o : state.customers.values()) {
            if (c.partnerPromoCode.equalsIgnoreCase(String.valueOf(o.promoCode))) {
                invited++;
            }
        }
        p.put("partnerCustomerCount", String.valueOf(invited));
        List<Map<String, Object>> devices = new ArrayList<>();
        for (String u : c.devices) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("udidLight", u);
            devices.add(d);
        }
        p.put("deviceList", devices);
        p.put("name", c.name);
        p.put("email", c.email);
        p.put("phone", c.phone);
        p.put("createdAt", c.createdAt);
        p.put("gp_id", c.gpId);
        p.put("vk_id", c.vkId);
        p.put("fb_id", c.fbId);
        p.put("tasksInstalls", c.tasksInstalls);
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("balance", c.balance);
        account.put("balanceActionIn", c.balanceActionIn);
        account.put("balancePartnerIn", c.balancePartnerIn);
        account.put("balanceOut", c.balanceOut);
        account.put("balancePayOut", c.balancePayOut);
        account.put("isActive", c.isActive());
        p.put("account", account);
        p.put("balance", c.balance);
        p.putAll(ProfileRoutes.levels(state, c));
        return p;
    }
}
