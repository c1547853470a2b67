/*
 * Stand-in for the bank's servers (stub bank server): the action-cards platform (host prefix /atomic): each call
 * names the environment (site) in its path and the app's key in its api-key header.
 */
package stubbank;

import static stubbank.StubBankServer.ATOMIC;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

final class ActionCardsApi {
    private ActionCardsApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        // The runtime variables the app fills into cards: the service's general values and conditional mappings.
        s.onAuth("GET", MAIN, "Atomic/ParamsMapping", c -> {
            JsonObject r = bank.ok();
            JsonObject vars = bank.service.getAsJsonObject("CardVariables");
            vars.entrySet().forEach(e -> r.add(e.getKey(), e.getValue().deepCopy()));
            return r;
        });

        // The customer's cards in one stream container (customer's ActionCards.{container}), for an ATC gateway token.
        s.on("GET", ATOMIC, "{site}/feed/{container}", c -> {
            String auth = c.request.getHeader("Authorization");
            JsonObject token = auth == null ? null : bank.tokens.get(auth.replaceFirst("^Bearer ", ""));
            if (token == null || !"ATC".equals(Bank.str(token, "Scope")) || Bank.num(token, "Expires") < System.currentTimeMillis()) {
                return new MockResponse().setResponseCode(401);
            }
            JsonObject cards = bank.customer("Id", Bank.str(token, "Customer")).getAsJsonObject("ActionCards");
            JsonObject feed = new JsonObject();
            feed.add("cardInstances", cards != null && cards.has(c.param("container"))
                    ? cards.get(c.param("container")).deepCopy() : new com.google.gson.JsonArray());
            return feed;
        });

        // Body: {"data": [event, ...]}; the platform keeps each event for the site it was sent for.
        s.on("POST", ATOMIC, "{site}/analytics", c -> {
            if (c.request.getHeader("api-key") == null) return new MockResponse().setResponseCode(401);
            for (JsonElement e : c.body.getAsJsonArray("data")) {
                JsonObject event = e.getAsJsonObject().deepCopy();
                event.addProperty("SiteId", c.param("site"));
                bank.cardEvents.add(event);
            }
            return null;
        });
    }
}
