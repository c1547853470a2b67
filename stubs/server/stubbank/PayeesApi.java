/*
 * Stand-in for the bank's servers (stub bank server): managing payees — checking an account number
 * (Financial/ValidateAccountNumber), adding a payee (Objects/AddPayee) and changing one (Objects/ModifyPayee),
 * a new name or account number only with the correlation id of an answered security challenge; searching the
 * bank's billers (Objects/SearchBillers, service.Billers) and one biller's details (the BillerDetails adaptive
 * request: its account and the rules for the statement details a payment to it carries).
 */
package stubbank;

import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Locale;

final class PayeesApi {
    private PayeesApi() { }

    /** A New Zealand account number: bank, branch, account, suffix. */
    private static final String NUMBER = "\\d{2}-\\d{4}-\\d{7}-\\d{2,3}";

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        // Valid: a well-formed number of a registered bank (codes 01 to 38); the tax department's own accounts are told apart.
        s.onAuth("POST", MAIN, "Financial/ValidateAccountNumber", c -> {
            String number = c.str("Argument");
            boolean valid = number != null && number.matches(NUMBER) && Integer.parseInt(number.substring(0, 2)) >= 1
                    && Integer.parseInt(number.substring(0, 2)) <= 38;
            JsonObject r = bank.ok();
            r.addProperty("Valid", valid);
            r.addProperty("IsBiller", valid && objects(billers(bank)).anyMatch(b -> number.equals(str(b, "Number"))));
            r.addProperty("IsTaxAccountNumber", valid && number.equals(str(bank.service, "IRDAccountNumber")));
            return r;
        });

        // A new payee (a person's account, or a biller by its code) after an answered challenge.
        s.onAuth("POST", MAIN, "Objects/AddPayee", c -> {
            JsonObject r = bank.ok();
            if (!challenged(bank, c)) return refused(r, "Please answer your security question.");
            JsonObject payee = new JsonObject();
            payee.addProperty("Identifier", Bank.newId());
            String refused = apply(bank, payee, c.body);
            if (refused != null) return refused(r, refused);
            PaymentsApi.payees(c.customer()).add(payee);
            return r;
        });

        // Changes a saved payee (Target.PayeeCode): its name or account number only after an answered challenge.
        s.onAuth("POST", MAIN, "Objects/ModifyPayee", c -> {
            JsonObject target = c.body.getAsJsonObject("Target"), r = bank.ok();
            JsonObject payee = PaymentsApi.payee(c.customer(), target == null ? null : str(target, "PayeeCode"));
            if (payee == null) return refused(r, "The payee was not found.");
            JsonObject changed = payee.deepCopy();
            String refused = apply(bank, changed, c.body);
            if (refused != null) return refused(r, refused);
            boolean named = !String.valueOf(str(changed, "Name")).equals(str(payee, "Name"))
                    || !String.valueOf(str(changed, "Number")).equals(str(payee, "Number"));
            if (named && !challenged(bank, c)) return refused(r, "Please answer your security question.");
            changed.entrySet().forEach(e -> payee.add(e.getKey(), e.getValue()));
            return r;
        });

        // Billers whose name holds the search text; a search for tax points the customer to paying tax.
        s.onAuth("POST", MAIN, "Objects/SearchBillers", c -> {
            String key = String.valueOf(c.str("SearchKey")).toLowerCase(Locale.ROOT).trim();
            JsonArray found = new JsonArray();
            objects(billers(bank)).filter(b -> str(b, "Name").toLowerCase(Locale.ROOT).contains(key)).forEach(b -> {
                JsonObject o = new JsonObject();
                o.addProperty("Name", str(b, "Name"));
                o.addProperty("BillerCode", str(b, "BillerCode"));
                found.add(o);
            });
            JsonObject r = bank.ok();
            r.add("Billers", found);
            r.addProperty("HasTaxSearchTerms", key.contains("tax") || key.contains("ird"));
            return r;
        });

        s.onAuth("POST", MAIN, "Adaptive/BespokeRequest", c -> {
            JsonObject spec = c.body.getAsJsonObject("Specification");
            if (spec == null || !"BillerDetails".equals(str(spec, "Name"))) return StubBankServer.PASS;
            JsonObject biller = biller(bank, parameter(c.body, "BillerCode"));
            JsonArray details = new JsonArray();
            if (biller != null) details.add(biller);
            JsonObject r = bank.ok();
            r.addProperty("Success", biller != null);
            r.add("BespokeResponse", details);
            return r;
        });
    }

    private static JsonArray billers(Bank bank) {
        return bank.service.has("Billers") ? bank.service.getAsJsonArray("Billers") : new JsonArray();
    }

    static JsonObject biller(Bank bank, String code) {
        return code == null ? null : objects(billers(bank)).filter(b -> code.equals(str(b, "BillerCode"))).findFirst().orElse(null);
    }

    /** A value of the adaptive request's ExecutionContext. */
    private static String parameter(JsonObject body, String key) {
        if (!body.has("ExecutionContext")) return null;
        for (JsonElement e : body.getAsJsonArray("ExecutionContext")) {
            if (key.equals(str(e.getAsJsonObject(), "Key"))) return str(e.getAsJsonObject(), "Value");
        }
        return null;
    }

    /** The request's CorrelationID is one the bank gave this customer for an answered challenge (used up here). */
    private static boolean challenged(Bank bank, Call c) {
        String id = c.str("CorrelationID");
        return id != null && bank.correlations.get(id) == c.customer() && bank.correlations.remove(id) != null;
    }

    private static JsonObject refused(JsonObject r, String message) {
        r.addProperty("Success", false);
        r.addProperty("Message", message);
        return r;
    }

    /** Writes the request's target onto the payee; the reason it can't be saved, or null. */
    private static String apply(Bank bank, JsonObject payee, JsonObject body) {
        JsonObject target = body.getAsJsonObject("Target");
        JsonObject account = target == null ? null : target.getAsJsonObject("Account");
        if (account == null || str(account, "Name") == null || str(account, "Name").isBlank()) return "Enter the payee's name.";
        String code = str(target, "BillerCode");
        JsonObject biller = biller(bank, code);
        if (code != null && !code.isBlank() && biller == null) return "The company was not found.";
        String number = biller != null ? str(biller, "Number") : str(account, "AccountNumber");
        if (number == null || !number.matches(NUMBER)) return "Enter a valid account number.";
        payee.addProperty("Name", str(account, "Name").trim());
        payee.addProperty("Number", number);
        payee.addProperty("IsCompany", biller != null);
        if (biller != null) payee.addProperty("BillerCode", code);
        payee.addProperty("Description", str(target, "PayeeDescription"));
        JsonObject theirs = target.getAsJsonObject("StatementDetails");
        JsonObject source = body.getAsJsonObject("Source");
        JsonObject yours = source == null ? null : source.getAsJsonObject("StatementDetails");
        String[][] keys = {{"Particulars", "Part"}, {"Code", "Code"}, {"Reference", "Ref"}};
        for (String[] k : keys) {
            if (theirs != null) payee.addProperty(k[1], str(theirs, k[0]));
            if (yours != null) payee.addProperty("Source" + k[1], str(yours, k[0]));
        }
        return null;
    }
}
