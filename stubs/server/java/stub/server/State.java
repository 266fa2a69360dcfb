// A stand-in for the app's backend: what the server keeps between requests.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's state: the devices and customers it has been told about, the confirmation codes it made,
 * the seed data (stubs/server/seed.json, read afresh on each reset so areas may change it) and the
 * areas' own records as plain lists ({@link #list}).
 */
public final class State {

    /** A device the app registered (createOrUpdate/device), by its udidLight. */
    public static final class Device {
        public final String udidLight;
        /** The params of its last createOrUpdate/device. */
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The customer who uses it, or null. */
        public String customerId;

        Device(String udidLight) {
            this.udidLight = udidLight;
        }
    }

    /** A customer (an account). */
    public static final class Customer {
        public final String id;
        public final long createdAt = System.currentTimeMillis() / 1000;
        /** The customer's own code that friends enter (partner promo code). */
        public String partnerPromoCode;
        /** The friend's code this customer entered, once applied. */
        public String promoCode;
        public boolean promoSkipped;
        public String name, email, phone;
        /** "New" until the customer confirms a phone or links a social account, then "Active". */
        public String status = "New";
        public String country = "RU";
        public int balance;
        /** Coins earned by action (missions), partner bonuses, and paid out. */
        public int balanceActionIn, balancePartnerIn, balanceOut, balancePayOut;
        /** Installs done, which make the level. */
        public int tasksInstalls;
        public int level = 1;
        /** Social accounts: gp_id, vk_id, fb_id, and the tokens they came with. */
        public String gpId, vkId, fbId;
        public final Map<String, String> socialTokens = new LinkedHashMap<>();
        public final List<String> devices = new ArrayList<>();

        Customer(String id) {
            this.id = id;
        }

        public boolean isActive() {
            return "Active".equalsIgnoreCase(status);
        }
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public final Map<String, Device> devices = new LinkedHashMap<>();
    public final Map<String, Customer> customers = new LinkedHashMap<>();
    /** Access token -> the udidLight of the device it was made for (its customer is the device's). */
    public final Map<String, String> tokens = new LinkedHashMap<>();
    /** Phone -> the confirmation code the server made for it (a test may read it). */
    public final Map<String, String> confirmationCodes = new LinkedHashMap<>();
    /** udidLight -> the phone whose confirmation that device asked for. */
    public final Map<String, String> pendingPhones = new LinkedHashMap<>();
    /** The seed data (see stubs/server/seed.json). */
    public final JsonObject seed;
    private final Map<String, List<Map<String, Object>>> lists = new LinkedHashMap<>();
    private int nextId = 1;

    State(JsonObject seed) {
        this.seed = seed;
    }

    /** Reads stubs/server/seed.json (from the project directory). */
    static State fromSeed() {
        Path p = Paths.get("stubs", "server", "seed.json");
        for (Path d = Paths.get("").toAbsolutePath(); !Files.exists(p) && d != null; d = d.getParent()) {
            p = d.resolve("stubs/server/seed.json");
        }
        try {
            String json = new String(Files.readAllBytes(p), StandardCharsets.UTF_8);
            return new State(new JsonParser().parse(json).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("stubs/server/seed.json not readable", e);
        }
    }

    /** A seed array by its key (empty when the seed has none). */
    public JsonArray seedArray(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A seed object by its key (empty when the seed has none). */
    public JsonObject seedObject(String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** An area's records by name (tickets, bids, payouts, ...), made on first use. */
    public List<Map<String, Object>> list(String name) {
        List<Map<String, Object>> l = lists.get(name);
        if (l == null) {
            l = new ArrayList<>();
            lists.put(name, l);
        }
        return l;
    }

    /** A new id, unique in this state. */
    public String newId() {
        return String.valueOf(nextId++);
    }

    /** Random text of the given length from the given letters. */
    public static String random(String letters, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(letters.charAt(RANDOM.nextInt(letters.length())));
        }
        return sb.toString();
    }

    /** The device of that udidLight, made when new. */
    public Device device(String udidLight) {
        Device d = devices.get(udidLight);
        if (d == null) {
            d = new Device(udidLight);
            devices.put(udidLight, d);
        }
        return d;
    }

    public Customer customer(String id) {
        return id == null ? null : customers.get(id);
    }

    /** The customer of the device the token was made for (so a merge carries the session along), or null. */
    public Customer customerByToken(String token) {
        Device d = devices.get(tokens.get(token));
        return d == null ? null : customer(d.customerId);
    }

    /** A new customer with a partner promo code of its own that no other customer holds. */
    public Customer newCustomer() {
        Customer c = new Customer(newId());
        String code;
        do {
            code = random("ABCDEFGHJKLMNPQRSTUVWXYZ23456789", 6);
        } while (customerByPartnerPromoCode(code) != null);
        c.partnerPromoCode = code;
        customers.put(c.id, c);
        return c;
    }

    /** The customer whose own promo code this is (case ignored), or null. */
    public Customer customerByPartnerPromoCode(String code) {
        for (Customer c : customers.values()) {
            if (c.partnerPromoCode != null && c.partnerPromoCode.equalsIgnoreCase(code)) {
                return c;
            }
        }
        return null;
    }

    /** Puts the device on the customer (taking it off any other). */
    public void attach(Device d, Customer c) {
        Customer old = customer(d.customerId);
        if (old != null) {
            old.devices.remove(d.udidLight);
        }
        d.customerId = c.id;
        if (!c.devices.contains(d.udidLight)) {
            c.devices.add(d.udidLight);
        }
    }

    /** A new access token for the device (and so its customer). */
    public String newToken(Device d) {
        String token = random("abcdef0123456789", 32);
        tokens.put(token, d.udidLight);
        return token;
    }

    /** The confirmation code made for that phone, or null (for tests). */
    public String confirmationCode(String phone) {
        return confirmationCodes.get(phone);
    }
}
