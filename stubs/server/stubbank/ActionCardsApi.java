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
import okhttp3.mockwebserver.SocketPolicy;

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
        // Service switch CardsUnreachable: the feed's connection drops (the platform can't be reached).
        s.on("GET", ATOMIC, "{site}/feed/{container}", c -> {
            if (Bank.bool(bank.service, "CardsUnreachable")) return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
            JsonObject customer = customer(bank, c);
            if (customer == null) return new MockResponse().setResponseCode(401);
            JsonObject cards = customer.getAsJsonObject("ActionCards");
            JsonObject feed = new JsonObject();
            feed.add("cardInstances", cards != null && cards.has(c.param("container"))
                    ? cards.get(c.param("container")).deepCopy() : new com.google.gson.JsonArray());
            return feed;
        });

        // The container's theme (service CardThemes.{container}); an unchanged theme (If-None-Match = its ETag) is 304.
        s.on("GET", ATOMIC, "{site}/theme/{container}", c -> {
            if (c.request.getHeader("api-key") == null) return new MockResponse().setResponseCode(401);
            JsonObject themes = bank.service.getAsJsonObject("CardThemes");
            if (themes == null || !themes.has(c.param("container"))) return new MockResponse().setResponseCode(404);
            JsonObject payload = new JsonObject();
            payload.add("theme", themes.get(c.param("container")).deepCopy());
            String eTag = "\"" + Bank.sha256(payload.toString()) + "\"";
            if (eTag.equals(c.request.getHeader("If-None-Match"))) return new MockResponse().setResponseCode(304);
            return new MockResponse().setHeader("Content-Type", "application/json").setHeader("ETag", eTag).setBody(payload.toString());
        });

        // A font file a theme names (its fontFamilies' src): the app's own copies in src/main/res/font.
        s.on("GET", ATOMIC, "fonts/{file}", c -> {
            java.nio.file.Path file = java.nio.file.Path.of("src/main/res/font", c.param("file"));
            if (!java.nio.file.Files.isRegularFile(file)) return new MockResponse().setResponseCode(404);
            return new MockResponse().setHeader("Content-Type", "font/ttf").setBody(new okio.Buffer().write(java.nio.file.Files.readAllBytes(file)));
        });

        // Body: {"cardInstanceId", "streamContainerId"}: the card leaves the customer's container for good.
        s.on("POST", ATOMIC, "{site}/dismiss", c -> remove(bank, c, "Dismissed"));

        // Body: {"cardInstanceId", "interval" (ISO duration), "streamContainerId"}: the card leaves the container for now.
        s.on("POST", ATOMIC, "{site}/snooze", c -> remove(bank, c, "Snoozed"));

        // Body: the card's response (cardInstanceId, streamContainerId, values): a submitted card is done.
        s.on("POST", ATOMIC, "{site}/response", c -> remove(bank, c, "Submitted"));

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

    /** The customer an ATC gateway token (Authorization: Bearer ...) names, or null for a missing, other or expired token. */
    static JsonObject customer(Bank bank, Call c) {
        String auth = c.request.getHeader("Authorization");
        JsonObject token = auth == null ? null : bank.tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (token == null || !"ATC".equals(Bank.str(token, "Scope")) || Bank.num(token, "Expires") < System.currentTimeMillis()) {
            return null;
        }
        return bank.customer("Id", Bank.str(token, "Customer"));
    }

    /** Takes the named card out of the token's customer's container, keeping it under {key} (e.g. Dismissed) with the request. */
    private static Object remove(Bank bank, Call c, String key) {
        JsonObject customer = customer(bank, c);
        if (customer == null) return new MockResponse().setResponseCode(401);
        JsonObject containers = customer.getAsJsonObject("ActionCards");
        com.google.gson.JsonArray cards = containers == null ? null : containers.getAsJsonArray(c.str("streamContainerId"));
        JsonObject card = cards == null ? null : Bank.objects(cards)
                .filter(o -> c.str("cardInstanceId").equals(Bank.str(o.getAsJsonObject("instance"), "id"))).findFirst().orElse(null);
        JsonObject r = new JsonObject();
        r.addProperty("ok", card != null);
        if (card != null) {
            cards.remove(card);
            card.add("Request", c.body.deepCopy());
            if (!containers.has(key)) containers.add(key, new com.google.gson.JsonArray());
            containers.getAsJsonArray(key).add(card);
        }
        return r;
    }
}
