/*
 * Stand-in for the bank's servers (stub bank server): paying tax — the tax types the tax department takes
 * payments for (Query/TaxTypes, service.TaxTypes) and the IRD numbers the bank knows for the customer
 * (Query/SuggestedIRDNumbers, the customer's IRDNumbers). The payment itself is an ordinary one to the tax
 * department (Financial/ValidatePayment, CreatePayment in PaymentsApi). The customer's tax details
 * (TaxDetails/GetTaxDetails, UpdateTaxDetails: the customer's TaxDetails, an IRD number of 8 or 9 digits, no longer
 * editable once saved, and each editable rate one of its allowed values).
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

        s.onAuth("GET", MAIN, "TaxDetails/GetTaxDetails", c -> {
            JsonObject r = bank.ok();
            if (!c.customer().has("TaxDetails")) r.addProperty("Success", false); // the bank holds no tax record for the customer
            else c.customer().getAsJsonObject("TaxDetails").entrySet().forEach(e -> r.add(e.getKey(), e.getValue().deepCopy()));
            return r;
        });

        s.onAuth("POST", MAIN, "TaxDetails/UpdateTaxDetails", c -> {
            JsonObject kept = c.customer().getAsJsonObject("TaxDetails");
            String ird = c.str("IRDNumber");
            boolean valid = ird == null || ird.equals(Bank.str(kept, "IRDNumber"))
                    || ird.matches("\\d{8,9}") && Bank.bool(kept, "IRDNumberEditable");
            JsonArray rates = c.body.has("Rates") ? c.body.getAsJsonArray("Rates") : new JsonArray();
            for (var rate : rates) {
                JsonObject old = rate(kept, Bank.str(rate.getAsJsonObject(), "Label"));
                valid &= old != null && (Bank.str(rate.getAsJsonObject(), "Value") == null
                        || old.getAsJsonObject("Metadata").getAsJsonArray("AllowedValues").contains(rate.getAsJsonObject().get("Value")));
            }
            if (valid) {
                if (ird != null) {
                    kept.addProperty("IRDNumber", ird);
                    kept.addProperty("IRDNumberEditable", false);
                }
                for (var rate : rates) {
                    if (rate.getAsJsonObject().has("Value")) {
                        rate(kept, Bank.str(rate.getAsJsonObject(), "Label")).add("Value", rate.getAsJsonObject().get("Value"));
                    }
                }
            }
            JsonObject r = bank.ok();
            r.addProperty("TaxDetailsUpdated", valid);
            return r;
        });
    }

    /** The customer's tax rate with this label, or null. */
    private static JsonObject rate(JsonObject taxDetails, String label) {
        for (var rate : taxDetails.getAsJsonArray("Rates")) {
            if (rate.getAsJsonObject().get("Label").getAsString().equals(label)) return rate.getAsJsonObject();
        }
        return null;
    }
}
