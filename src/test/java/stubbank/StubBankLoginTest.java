/*
 * Checks the stub bank's password login over plain HTTP. A device is prepared, then a wrong
 * password is refused and leaves no session for a later call. The right password then opens a
 * session in which registering for notifications returns the customer's alias. One helper posts
 * each JSON request and carries the session cookie from call to call.
 */
package stubbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.junit.Test;

/** Login round trip against the stub bank server, with requests shaped as the app sends them. */
public class StubBankLoginTest {
    private final OkHttpClient http = new OkHttpClient();
    /**
     * Holds the name=value part of the latest Set-Cookie and is sent on every later request; it
     * stays empty until the server sets one.
     */
    private String cookie = "";

    private JsonObject post(StubBankServer s, String path, String json) throws Exception {
        Request req = new Request.Builder().url(s.url(StubBankServer.MAIN) + path).header("Cookie", cookie)
                .post(RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response r = http.newCall(req).execute()) {
            // Only the text before the first ';' is kept, dropping cookie attributes, since a
            // Cookie header carries just name=value.
            if (r.header("Set-Cookie") != null) cookie = r.header("Set-Cookie").split(";")[0];
            JsonObject wrapper = JsonParser.parseString(r.body().string()).getAsJsonObject();
            // Each answer is wrapped in an object under one key, and the value of its first entry
            // is returned.
            return wrapper.entrySet().iterator().next().getValue().getAsJsonObject();
        }
    }

    @Test
    public void passwordLoginOpensASessionAndAWrongPasswordIsRefused() throws Exception {
        try (StubBankServer s = StubBankServer.start(0)) {
            JsonObject customer = s.bank.customers.get(0).getAsJsonObject();
            String device = "{\"UUID\":\"test-device\",\"Platform\":\"Android\"}";
            assertTrue(post(s, "Authentication/Prepare", "{\"Prepare\":{\"Device\":" + device + "}}").has("Nonce"));

            String login = "{\"AuthenticationRequest\":{\"UserName\":\"" + Bank.str(customer, "UserName")
                    + "\",\"Password\":\"%s\",\"Device\":" + device + "}}";
            assertFalse(post(s, "Authentication/Authenticate", String.format(login, "wrong")).get("Authenticated").getAsBoolean());
            // Called right after the refused login, this shows that a failed attempt leaves the
            // client without an authenticated session.
            assertFalse(post(s, "Communication/RegisterForMobileNotifications", "").get("Authenticated").getAsBoolean());

            JsonObject ok = post(s, "Authentication/Authenticate", String.format(login, Bank.str(customer, "Password")));
            assertTrue(ok.get("Authenticated").getAsBoolean());
            JsonObject alias = post(s, "Communication/RegisterForMobileNotifications", "");
            assertTrue(alias.get("Authenticated").getAsBoolean());
            // The alias is the customer's Id prefixed with kb-, so an Id of 7 would give kb-7.
            assertEquals("kb-" + Bank.str(customer, "Id"), alias.get("Alias").getAsString());
        }
    }
}
