/*
 * Stand-in for the bank's servers (stub bank server): paying tax — the tax types the tax department takes
 * payments for (Query/TaxTypes, service.TaxTypes) and the IRD numbers the bank knows for the customer
 * (Query/SuggestedIRDNumbers, the customer's IRDNumbers). The payment itself is an ordinary one to the tax
 * department (Financial/ValidatePayment, CreatePayment in PaymentsApi).
 */
package stubbank;

import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class TaxApi {
    private TaxApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.onAuth("GET", MAIN, "Query/TaxTypes", c -> {
            JsonObject r = bank.ok();
            r.add("TaxTypes", bank.service.getAsJsonArray("TaxTypes"));
            return r;
        });

        s.onAuth("GET", MAIN, "Query/SuggestedIRDNumbers", c -> {
            JsonObject r = bank.ok();
            r.add("SuggestedIRDNumbers", c.customer().has("IRDNumbers") ? c.customer().getAsJsonArray("IRDNumbers") : new JsonArray());
            return r;
        });
    }
}
