/*
 * Stand-in for the bank's servers (stub bank server): the action-cards platform (host prefix /atomic): each call
 * names the environment (site) in its path and the app's key in its api-key header.
 */
package stubbank;

import static stubbank.StubBankServer.ATOMIC;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

public final class ActionCardsApi {
    private ActionCardsApi() { }

    /** The live sockets: the customer each authenticated for and its subscriptions (subscription id -> stream container). */
    private static final Map<WebSocket, JsonObject> SOCKETS = new ConcurrentHashMap<>();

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

        // A media file that cards show (stubs/server/media).
        s.on("GET", ATOMIC, "media/{file}", c -> {
            java.nio.file.Path file = java.nio.file.Path.of("stubs/server/media", c.param("file"));
            if (!java.nio.file.Files.isRegularFile(file)) return new MockResponse().setResponseCode(404);
            return new MockResponse().setHeader("Content-Type", "image/png").setBody(new okio.Buffer().write(java.nio.file.Files.readAllBytes(file)));
        });

        // Live card updates (WebSocket): "auth" with an ATC token answers auth-success (token-expiry for an expired one);
        // "subscribe" keeps the socket's subscriptions (subscription id -> stream container; a container may have several)
        // and sends each container's cards (replace-feed); "unsubscribe" drops them.
        s.on("GET", ATOMIC, "{site}/socket", c -> new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override public void onMessage(WebSocket socket, String text) {
                JsonObject m = JsonParser.parseString(text).getAsJsonObject(), live = SOCKETS.get(socket);
                switch (String.valueOf(Bank.str(m, "messageType"))) {
                    case "auth" -> {
                        JsonObject token = bank.tokens.get(Bank.str(m, "authToken")), reply = new JsonObject();
                        boolean valid = token != null && "ATC".equals(Bank.str(token, "Scope"));
                        reply.addProperty("messageType", valid && Bank.num(token, "Expires") >= System.currentTimeMillis() ? "auth-success" : "token-expiry");
                        if (valid) {
                            JsonObject state = new JsonObject();
                            state.addProperty("Customer", Bank.str(token, "Customer"));
                            state.addProperty("Token", Bank.str(m, "authToken"));
                            state.add("Subscriptions", new JsonObject());
                            SOCKETS.put(socket, state);
                        }
                        socket.send(reply.toString());
                    }
                    case "subscribe" -> {
                        if (live == null) return;
                        JsonObject cards = bank.customer("Id", Bank.str(live, "Customer")).getAsJsonObject("ActionCards");
                        for (JsonElement e : m.getAsJsonObject("data").getAsJsonArray("subscriptions")) {
                            String container = Bank.str(e.getAsJsonObject(), "streamContainerId");
                            live.getAsJsonObject("Subscriptions").addProperty(Bank.str(e.getAsJsonObject(), "subscriptionId"), container);
                            JsonObject data = new JsonObject(), instances = new JsonObject();
                            JsonArray all = cards != null && cards.has(container) ? cards.getAsJsonArray(container).deepCopy() : new JsonArray();
                            instances.add("instances", all);
                            instances.addProperty("totalCards", all.size());
                            data.add("subscriptionId", e.getAsJsonObject().get("subscriptionId"));
                            data.add("cardInstances", instances);
                            socket.send(update("replace-feed", data));
                        }
                    }
                    case "unsubscribe" -> {
                        if (live == null) return;
                        JsonObject subs = live.getAsJsonObject("Subscriptions");
                        for (JsonElement id : m.getAsJsonObject("data").getAsJsonArray("subscriptionIds")) {
                            subs.remove(id.getAsString());
                        }
                    }
                    default -> { }
                }
            }

            @Override public void onClosed(WebSocket socket, int code, String reason) { SOCKETS.remove(socket); }

            @Override public void onFailure(WebSocket socket, Throwable t, okhttp3.Response response) { SOCKETS.remove(socket); }
        }));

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

    /**
     * The platform adds or changes ("update-card") or removes ("remove-card") a card in the customer's container, and
     * tells each subscription of a live socket to the container; a socket whose token has expired is told so
     * (token-expiry) instead.
     */
    public static void updateCard(Bank bank, String customerId, String container, String type, JsonObject card) {
        JsonObject containers = bank.customer("Id", customerId).getAsJsonObject("ActionCards");
        if (!containers.has(container)) containers.add(container, new JsonArray());
        JsonArray cards = containers.getAsJsonArray(container);
        String id = Bank.str(card.getAsJsonObject("instance"), "id");
        Bank.objects(cards).filter(o -> id.equals(Bank.str(o.getAsJsonObject("instance"), "id"))).findFirst().ifPresent(cards::remove);
        if (type.equals("update-card")) cards.add(card.deepCopy());
        SOCKETS.forEach((socket, live) -> {
            List<String> subscriptions = subscribed(live, container);
            if (!customerId.equals(Bank.str(live, "Customer")) || subscriptions.isEmpty()) return;
            JsonObject token = bank.tokens.get(Bank.str(live, "Token"));
            if (token == null || Bank.num(token, "Expires") < System.currentTimeMillis()) {
                socket.send("{\"messageType\": \"token-expiry\"}");
                return;
            }
            for (String subscription : subscriptions) {
                JsonObject data = new JsonObject();
                data.addProperty("subscriptionId", subscription);
                if (type.equals("update-card")) data.add("cardInstance", card.deepCopy()); else data.addProperty("cardInstanceId", id);
                socket.send(update(type, data));
            }
        });
    }

    /** How many subscriptions the customer's live sockets hold to the stream container. */
    public static long subscriptions(String customerId, String container) {
        return SOCKETS.values().stream().filter(live -> customerId.equals(Bank.str(live, "Customer")))
                .mapToLong(live -> subscribed(live, container).size()).sum();
    }

    /** The ids of a live socket's subscriptions to the stream container. */
    private static List<String> subscribed(JsonObject live, String container) {
        return live.getAsJsonObject("Subscriptions").entrySet().stream()
                .filter(e -> container.equals(e.getValue().getAsString())).map(Map.Entry::getKey).toList();
    }

    /** An update-cards message holding one update of the type. */
    private static String update(String type, JsonObject data) {
        JsonObject update = new JsonObject(), body = new JsonObject(), message = new JsonObject();
        update.addProperty("type", type);
        update.add("data", data);
        body.add("updates", new JsonArray());
        body.getAsJsonArray("updates").add(update);
        message.addProperty("messageType", "update-cards");
        message.add("data", body);
        return message.toString();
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
