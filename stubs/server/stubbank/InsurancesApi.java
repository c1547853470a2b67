/*
 * Stand-in for the bank's servers (stub bank server): the main API's Insurances area — the logged-in customer's
 * insurance policies (Insurances/List) and one policy's details pages (Insurances/Details?identifier=...), from
 * the customer's Insurances in the seed (each policy with its Pages).
 */
package stubbank;

import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class InsurancesApi {
    private InsurancesApi() { }

    private static final String[] SUMMARY = {"EntityCovered", "PolicyIdentifier", "PolicyNumber", "PolicyTypeTitle", "Type"};

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        // The customer's policies (without their pages): details are available where the policy has pages.
        s.onAuth("GET", MAIN, "Insurances/List", c -> {
            JsonArray list = new JsonArray();
            Bank.objects(c.customer().getAsJsonArray("Insurances")).forEach(p -> {
                JsonObject item = summary(p);
                item.addProperty("DetailsAreAvailable", p.has("Pages"));
                if (p.has("DetailsMessageAction")) item.add("DetailsMessageAction", p.get("DetailsMessageAction"));
                list.add(item);
            });
            JsonObject r = bank.ok();
            r.add("Insurances", list);
            return r;
        });

        // One of the customer's policies: its summary and pages.
        s.onAuth("GET", MAIN, "Insurances/Details", c -> {
            String id = c.param("identifier");
            JsonObject policy = Bank.objects(c.customer().getAsJsonArray("Insurances"))
                    .filter(p -> Bank.str(p, "PolicyIdentifier").equals(id) && p.has("Pages")).findFirst().orElse(null);
            if (policy == null) return Bank.denied();
            JsonObject r = bank.ok();
            r.add("Summary", summary(policy));
            r.add("Pages", policy.get("Pages").deepCopy());
            return r;
        });
    }

    private static JsonObject summary(JsonObject policy) {
        JsonObject o = new JsonObject();
        for (String key : SUMMARY) o.addProperty(key, Bank.str(policy, key));
        return o;
    }
}
