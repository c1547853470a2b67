/*
 * Stand-in for the bank's servers (stub bank server): the in-memory bank. Customers, organisations, accounts,
 * transactions, payees, cards and secure messages come from the seed file (keys as in the app's JSON); devices,
 * sessions, correlation ids and gateway tokens are made as the app calls. Endpoints change this state.
 */
package stubbank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public final class Bank {
    /** Wrong passwords, PINs or challenge answers allowed before the block. */
    public static final int MAX_FAILURES = 3;

    /** A logged-in session, named by the session cookie. */
    public static final class Session {
        public final String id = newId();
        public final JsonObject customer;
        public final String uuid;

        Session(JsonObject customer, String uuid) { this.customer = customer; this.uuid = uuid; }
    }

    /** Switches of the whole service: Unavailable (HTTP 503), OutageMessage, Obsolete, Deprecated, Revision, Settings. */
    public final JsonObject service;
    public final JsonArray customers;
    /** Devices by UUID: Customer, PINHash, PINFailures, QuickInfoToken, Nonce and per-device settings. */
    public final Map<String, JsonObject> devices = new HashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();
    /** Correlation id (issued by a login or an answered challenge) -> customer, for the steps that follow. */
    public final Map<String, JsonObject> correlations = new HashMap<>();
    /** Gateway access tokens: Customer, Scope, Expires (epoch ms). */
    public final Map<String, JsonObject> tokens = new HashMap<>();
    /** Action-card analytics events the app uploaded, as sent, each with the SiteId it was sent for. */
    public final JsonArray cardEvents = new JsonArray();

    public Bank(JsonObject seed) {
        service = seed.getAsJsonObject("service");
        customers = seed.getAsJsonArray("customers");
    }

    public static Bank load(Path file) throws Exception {
        return new Bank(JsonParser.parseString(Files.readString(file)).getAsJsonObject());
    }

    public JsonObject customer(String key, String value) {
        return objects(customers).filter(c -> value != null && value.equals(str(c, key))).findFirst().orElse(null);
    }

    /** The device record for a UUID, made on first sight. */
    /** The bank's content (CMS) for a key, e.g. the help link; null when the bank has none. */
    public String cms(String key) {
        JsonObject cms = service.getAsJsonObject("Cms");
        return cms == null || key == null ? null : str(cms, key);
    }

    public JsonObject device(String uuid) {
        return devices.computeIfAbsent(String.valueOf(uuid), u -> { JsonObject d = new JsonObject(); d.addProperty("UUID", u); return d; });
    }

    public Session openSession(JsonObject customer, String uuid) {
        Session s = new Session(customer, uuid);
        sessions.put(s.id, s);
        return s;
    }

    /** Issues a correlation id that lets the customer's next step (e.g. setting the PIN) go ahead. */
    public String correlate(JsonObject customer) {
        String id = newId();
        correlations.put(id, customer);
        return id;
    }

    /** The customer's accounts with the fields worked out from the balances (formatted amounts, organisation). */
    public Stream<JsonObject> accounts(JsonObject customer) {
        return objects(customer.getAsJsonArray("Accounts")).map(a -> {
            JsonObject v = a.deepCopy();
            v.remove("Transactions");
            if (a.has("CustomisedName")) v.addProperty("Name", str(a, "CustomisedName")); // the customer's own title
            v.addProperty("FormattedBalance", money(num(a, "Balance")));
            v.addProperty("FormattedAvailableFunds", money(num(a, "AvailableFunds")));
            if (a.has("LoanRepaymentAmount")) v.addProperty("FormattedLoanRepaymentAmount", money(num(a, "LoanRepaymentAmount")));
            JsonObject org = objects(customer.getAsJsonArray("Organizations"))
                    .filter(o -> str(o, "BusinessClientNumber").equals(str(a, "BusinessClientNumber"))).findFirst().orElse(null);
            if (org != null) {
                v.addProperty("OrganizationName", str(org, "Name"));
                v.addProperty("ShareName", str(org, "Name")); // the name the account is held in
                v.addProperty("IsBusinessViewAccount", !bool(org, "IsRetail"));
            }
            return v;
        });
    }

    /** Writes a device's login options: the service's settings with the device's own values over them, PIN use
     *  (a registered device whose PIN use is not switched off) and fingerprint login (a registered device with a key). */
    public void deviceSettings(JsonObject device, JsonObject into) {
        for (var e : service.getAsJsonObject("Settings").entrySet()) {
            into.add(e.getKey(), device != null && device.has(e.getKey()) ? device.get(e.getKey()) : e.getValue());
        }
        boolean registered = device != null && device.has("PINHash");
        into.addProperty("PINUseEnabled", registered && (!device.has("PINUseEnabled") || bool(device, "PINUseEnabled")));
        into.addProperty("FingerprintLoginEnabled", registered && device.has("PublicKey"));
    }

    // ---- answers ----

    /** A successful answer of the main API (Success and Authenticated), with the service's Obsolete/Deprecated flags. */
    public JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("Success", true);
        o.addProperty("Authenticated", true);
        o.addProperty("Obsolete", bool(service, "Obsolete"));
        o.addProperty("Deprecated", bool(service, "Deprecated"));
        return o;
    }

    /** The answer to a call that has no (or no longer a) valid session or device. */
    public static JsonObject denied() {
        JsonObject o = new JsonObject();
        o.addProperty("Success", false);
        o.addProperty("Authenticated", false);
        return o;
    }

    // ---- small helpers ----

    public static String newId() { return UUID.randomUUID().toString(); }

    public static Stream<JsonObject> objects(JsonArray a) {
        return a == null ? Stream.empty() : StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    public static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null; }

    public static boolean bool(JsonObject o, String k) { return o.has(k) && o.get(k).getAsBoolean(); }

    public static double num(JsonObject o, String k) { return o.has(k) ? o.get(k).getAsDouble() : 0; }

    /** Adds one to a counter field and returns the new count. */
    public static int count(JsonObject o, String k) {
        int n = (int) num(o, k) + 1;
        o.addProperty(k, n);
        return n;
    }

    public static String money(double amount) {
        return (amount < 0 ? "-" : "") + String.format(Locale.ROOT, "$%,.2f", Math.abs(amount));
    }

    /** The mobile number with all but its last three digits hidden. */
    public static String mask(String number) {
        return number == null ? null : "*".repeat(Math.max(0, number.length() - 3)) + number.substring(Math.max(0, number.length() - 3));
    }

    /** Hex SHA-256, as the app's HashUtils hashes challenge answers. */
    public static String sha256(String text) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
    }
}
