/*
 * Stand-in for the bank's servers (stub bank server): the main API's Compliance area — the customer's overseas tax
 * residency status (Compliance/GetCustomerComplianceStatus), asked before a product is opened and in Settings. The
 * customer's declaration is kept as "BelriVia": {"Declaration": {"HasTaxCommitments": ...}}; without one the app must
 * prompt. A customer who answers No declares it (UpdateCustomerComplianceStatus); one who answers Yes indicates an
 * overseas tax residency (IndicateCustomerComplianceStatus) before giving its country and number in internet banking.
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

        // Body: HasSuggestedBelriViaResidency; the customer has tax commitments overseas (or not).
        s.onAuth("POST", MAIN, "Compliance/IndicateCustomerComplianceStatus", c -> {
            declare(c.customer(), Bank.bool(c.body, "HasSuggestedBelriViaResidency"));
            return bank.ok();
        });

        // Body: BelriViaComplianceDeclaration.HasTaxCommitments; answers whether the declaration changed.
        s.onAuth("POST", MAIN, "Compliance/UpdateCustomerComplianceStatus", c -> {
            JsonObject r = bank.ok(), result = new JsonObject();
            r.add("BelriViaResult", result);
            boolean hasTaxCommitments = Bank.bool(c.body.getAsJsonObject("BelriViaComplianceDeclaration"), "HasTaxCommitments");
            result.addProperty("DeclarationUpdated", declare(c.customer(), hasTaxCommitments));
            result.addProperty("DeclarationCompleted", true);
            return r;
        });
    }

    /** Keeps the customer's declaration; true when it differs from the one kept before. */
    private static boolean declare(JsonObject customer, boolean hasTaxCommitments) {
        JsonObject declaration = new JsonObject();
        declaration.addProperty("HasTaxCommitments", hasTaxCommitments);
        if (!customer.has("BelriVia")) customer.add("BelriVia", new JsonObject());
        JsonElement before = customer.getAsJsonObject("BelriVia").remove("Declaration");
        customer.getAsJsonObject("BelriVia").add("Declaration", declaration);
        return !declaration.equals(before);
    }
}
