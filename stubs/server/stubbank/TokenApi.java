/*
 * Stand-in for the bank's servers (stub bank server): the token call of the gateway (Token/GetToken on the main
 * API), which gives a logged-in customer a bearer token for one scope (OTN, CM, CCF, ATC) of the gateway's APIs.
 */
package stubbank;

import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonObject;

final class TokenApi {
    /** Lifetime of a gateway token, in seconds. */
    static final int TTL = 1800;

    private TokenApi() { }

    /** An unsigned JWT (header.payload.) for the customer, valid for TTL seconds. */
    static String jwt(String customerId) {
        long now = System.currentTimeMillis() / 1000;
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes())
                + "." + b64.encodeToString(String.format("{\"sub\":\"%s\",\"iat\":%d,\"exp\":%d}", customerId, now, now + TTL).getBytes())
                + ".";
    }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        // Body: {"GetToken": {"Scope": "OTN"}}.
        s.onAuth("POST", MAIN, "Token/GetToken", c -> {
            // The action-cards scope (ATC) gets a JWT naming the customer (sub), which the action-cards SDK reads.
            String token = "ATC".equals(c.str("Scope")) ? jwt(Bank.str(c.customer(), "Id")) : Bank.newId();
            JsonObject t = new JsonObject();
            t.addProperty("Customer", Bank.str(c.customer(), "Id"));
            t.addProperty("Scope", c.str("Scope"));
            t.addProperty("Expires", System.currentTimeMillis() + TTL * 1000L);
            bank.tokens.put(token, t);
            JsonObject r = bank.ok();
            r.addProperty("AccessToken", token);
            r.addProperty("ExpiresIn", TTL);
            return r;
        });
    }
}
