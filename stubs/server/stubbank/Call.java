/*
 * Stand-in for the bank's servers (stub bank server): one incoming call as an endpoint sees it — its JSON body
 * (unwrapped from the app's one-key wrapper, e.g. {"Prepare": {...}}), path and query values, the session named
 * by its cookie, and the session cookie to set on the answer.
 */
package stubbank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.HashMap;
import java.util.Map;
import okhttp3.mockwebserver.RecordedRequest;

public final class Call {
    public final RecordedRequest request;
    public final JsonObject body;
    public final Map<String, String> params = new HashMap<>();
    public Bank.Session session;
    private final Bank bank;
    String setCookie;

    Call(StubBankServer server, RecordedRequest request) {
        this.request = request;
        this.bank = server.bank;
        String text = request.getBody().readUtf8();
        JsonElement json = text.isBlank() ? new JsonObject() : JsonParser.parseString(text);
        JsonObject o = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        if (o.size() == 1) {
            JsonElement only = o.entrySet().iterator().next().getValue();
            if (only.isJsonObject()) o = only.getAsJsonObject();
        }
        this.body = o;
        String cookies = request.getHeader("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";\\s*")) {
                if (c.startsWith(StubBankServer.SESSION_COOKIE + "=")) session = bank.sessions.get(c.substring(c.indexOf('=') + 1));
            }
        }
    }

    public String str(String key) { return Bank.str(body, key); }

    /** A query parameter (?name=value) or a {name} segment of the route's path. */
    public String param(String name) {
        String q = request.getRequestUrl().queryParameter(name);
        return q != null ? q : params.get(name);
    }

    /** The device UUID the app sends in its device details (Device.UUID, or any nested object with a UUID). */
    public String uuid() {
        if (body.has("UUID")) return Bank.str(body, "UUID");
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (e.getValue().isJsonObject() && e.getValue().getAsJsonObject().has("UUID")) {
                return Bank.str(e.getValue().getAsJsonObject(), "UUID");
            }
        }
        return null;
    }

    /** The logged-in customer, or null. */
    public JsonObject customer() { return session == null ? null : session.customer; }

    /** Opens a session for the customer on this device and sets its cookie on the answer. */
    public Bank.Session login(JsonObject customer) {
        session = bank.openSession(customer, uuid());
        setCookie = StubBankServer.SESSION_COOKIE + "=" + session.id + "; Path=/; HttpOnly";
        return session;
    }

    /** Ends this call's session and clears its cookie. */
    public void logout() {
        if (session != null) bank.sessions.remove(session.id);
        session = null;
        setCookie = StubBankServer.SESSION_COOKIE + "=; Path=/; Max-Age=0";
    }
}
