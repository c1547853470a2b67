/*
 * Stand-in for the bank's servers (stub bank server): the main API's Compliance area — the customer's overseas tax
 * residency status (Compliance/GetCustomerComplianceStatus), asked before a product is opened. The customer's
 * declaration is kept as "BelriVia": {"Declaration": {"HasTaxCommitments": ...}}; without one the app must prompt.
 */
package stubbank;

import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class ComplianceApi {
    private ComplianceApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.onAuth("GET", MAIN, "Compliance/GetCustomerComplianceStatus", c -> {
            JsonObject declared = c.customer().has("BelriVia") ? c.customer().getAsJsonObject("BelriVia") : new JsonObject();
            JsonElement declaration = declared.get("Declaration");
            JsonObject status = new JsonObject();
            status.add("Declaration", declaration);
            status.addProperty("PromptRequired", declaration == null || declaration.isJsonNull());
            JsonObject r = bank.ok();
            r.add("BelriVia", status);
            r.add("BelriViaExtended", new JsonObject());
            return r;
        });
    }
}
