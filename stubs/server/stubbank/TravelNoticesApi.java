/*
 * Stand-in for the bank's servers (stub bank server): the gateway's travel notices (OTN token) — the countries a
 * trip may go to (api/v1/countries, from the seed's service.Countries) and the customer's travel notices
 * (api/v1/customers/{customer}/v1/travelnotices: list the active ones by start date, add, change, delete), kept in
 * the customer's TravelNotices. A notice needs a name, one or more known countries and an end date not before its
 * start; the gateway answers 400 otherwise.
 */
package stubbank;

import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.GATEWAY;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.OffsetDateTime;
import okhttp3.mockwebserver.MockResponse;

final class TravelNoticesApi {
    private TravelNoticesApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.on("GET", GATEWAY, "api/v1/countries", c -> {
            if (customer(bank, c, null) == null) return new MockResponse().setResponseCode(401);
            JsonObject r = new JsonObject();
            r.add("countries", bank.service.getAsJsonArray("Countries").deepCopy());
            return r;
        });

        s.on("GET", GATEWAY, "api/v1/customers/{customer}/v1/travelnotices", c -> {
            JsonObject customer = customer(bank, c, c.param("customer"));
            if (customer == null) return new MockResponse().setResponseCode(401);
            OffsetDateTime now = OffsetDateTime.now();
            JsonArray trips = new JsonArray();
            objects(notices(customer))
                    .filter(t -> !"active".equals(c.param("status")) || !OffsetDateTime.parse(str(t, "endDate")).isBefore(now))
                    .sorted(java.util.Comparator.comparing(t -> OffsetDateTime.parse(str(t, "startDate"))))
                    .forEach(trips::add);
            JsonObject r = new JsonObject();
            r.add("trips", trips);
            return r;
        });

        s.on("POST", GATEWAY, "api/v1/customers/{customer}/v1/travelnotices", c -> {
            JsonObject customer = customer(bank, c, c.param("customer"));
            if (customer == null) return new MockResponse().setResponseCode(401);
            JsonObject trip = valid(bank, c.body);
            if (trip == null) return new MockResponse().setResponseCode(400);
            int id = objects(notices(customer)).mapToInt(t -> t.get("id").getAsInt()).max().orElse(0) + 1;
            trip.addProperty("id", id);
            notices(customer).add(trip);
            return answer(trip);
        });

        s.on("PUT", GATEWAY, "api/v1/customers/{customer}/v1/travelnotices/{id}", c -> {
            JsonObject customer = customer(bank, c, c.param("customer"));
            if (customer == null) return new MockResponse().setResponseCode(401);
            JsonObject old = notice(customer, c.param("id")), trip = valid(bank, c.body);
            if (old == null) return new MockResponse().setResponseCode(404);
            if (trip == null) return new MockResponse().setResponseCode(400);
            trip.add("id", old.get("id"));
            notices(customer).remove(old);
            notices(customer).add(trip);
            return answer(trip);
        });

        s.on("DELETE", GATEWAY, "api/v1/customers/{customer}/v1/travelnotices/{id}", c -> {
            JsonObject customer = customer(bank, c, c.param("customer"));
            if (customer == null) return new MockResponse().setResponseCode(401);
            JsonObject old = notice(customer, c.param("id"));
            if (old == null) return new MockResponse().setResponseCode(404);
            notices(customer).remove(old);
            return new MockResponse().setResponseCode(204);
        });
    }

    /** The customer of a live OTN token (who must be the one the path names, unless null), else null. */
    private static JsonObject customer(Bank bank, Call c, String userName) {
        String auth = c.request.getHeader("Authorization");
        JsonObject token = auth == null ? null : bank.tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (token == null || !"OTN".equals(str(token, "Scope")) || Bank.num(token, "Expires") < System.currentTimeMillis()) return null;
        JsonObject customer = bank.customer("Id", str(token, "Customer"));
        return userName == null || userName.equals(str(customer, "UserName")) ? customer : null;
    }

    private static JsonArray notices(JsonObject customer) {
        if (!customer.has("TravelNotices")) customer.add("TravelNotices", new JsonArray());
        return customer.getAsJsonArray("TravelNotices");
    }

    private static JsonObject notice(JsonObject customer, String id) {
        return objects(notices(customer)).filter(t -> t.get("id").getAsString().equals(id)).findFirst().orElse(null);
    }

    /** The trip sent (its countries named as the bank knows them), or null when it breaks a rule. */
    private static JsonObject valid(Bank bank, JsonObject body) {
        JsonObject trip = body.deepCopy();
        JsonArray countries = new JsonArray();
        JsonArray known = bank.service.getAsJsonArray("Countries");
        if (trip.has("destinations") && trip.get("destinations").isJsonArray()) {
            for (JsonElement d : trip.getAsJsonArray("destinations")) {
                objects(known).filter(k -> str(k, "countryCode").equals(str(d.getAsJsonObject(), "countryCode")))
                        .findFirst().ifPresent(k -> countries.add(k.deepCopy()));
            }
        }
        try {
            if (str(trip, "name") == null || countries.isEmpty() || countries.size() < trip.getAsJsonArray("destinations").size()
                    || OffsetDateTime.parse(str(trip, "endDate")).isBefore(OffsetDateTime.parse(str(trip, "startDate")))) {
                return null;
            }
        } catch (RuntimeException unreadable) {
            return null;
        }
        trip.add("destinations", countries);
        return trip;
    }

    private static JsonObject answer(JsonObject trip) {
        JsonObject r = new JsonObject();
        r.add("trip", trip.deepCopy());
        return r;
    }
}
