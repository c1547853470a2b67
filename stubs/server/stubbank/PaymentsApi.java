/*
 * Stand-in for the bank's servers (stub bank server): payments and transfers — the customer's payees (the
 * DomesticPayees adaptive request), which accounts may pay whom (Query/AccountMatrix), payment frequencies and
 * fees (Financial/ExtantLexicon), checks of a payment or a schedule before it is made (Financial/ValidatePayment,
 * TemporalValidation) and the payment itself (Financial/CreatePayment): money moves between the Bank's
 * accounts now, or the payment waits in the customer's Payments until its date; deleting a saved payee
 * (Objects/DeletePayee).
 */
package stubbank;

import static stubbank.Bank.bool;
import static stubbank.Bank.num;
import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PaymentsApi {
    private PaymentsApi() { }

    private static final ZoneId NZ = ZoneId.of("Pacific/Auckland");
    private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)([-+]\\d{4})?\\)/");
    /** The frequencies a payment may repeat at (Key, and Value as shown and sent back in TemporalDetail.Frequency). */
    private static final String[][] FREQUENCIES = {{"Once-Off", "One-off"}, {"Weekly", "Weekly"},
            {"Fortnightly", "Fortnightly"}, {"Monthly", "Monthly"}};

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        // The customer's saved payees; Key is the payee code a payment names them by.
        s.onAuth("POST", MAIN, "Adaptive/BespokeRequest", c -> {
            JsonObject spec = c.body.getAsJsonObject("Specification");
            if (spec == null || !"DomesticPayees".equals(str(spec, "Name"))) return StubBankServer.PASS;
            JsonArray payees = new JsonArray();
            objects(payees(c.customer())).forEach(p -> {
                JsonObject v = p.deepCopy();
                v.addProperty("Key", str(p, "Identifier"));
                payees.add(v);
            });
            JsonObject r = bank.ok();
            r.add("BespokeResponse", payees);
            return r;
        });

        // Per account of the organisation: what it may pay, and the customer's other accounts it may transfer to.
        s.onAuth("GET", MAIN, "Query/AccountMatrix", c -> {
            List<JsonObject> accounts = new ArrayList<>();
            String org = str(AccountsApi.organization(c.customer()), "BusinessClientNumber");
            objects(c.customer().getAsJsonArray("Accounts"))
                    .filter(a -> org == null || org.equals(str(a, "BusinessClientNumber"))).forEach(accounts::add);
            JsonArray matrix = new JsonArray();
            for (JsonObject a : accounts) {
                String type = str(a, "Type");
                boolean transactional = "ChequeAccount".equals(type) || "SavingsAccount".equals(type);
                JsonObject e = new JsonObject();
                e.addProperty("AccountNumber", str(a, "Number"));
                e.addProperty("AccountIdentifier", str(a, "Identifier"));
                e.addProperty("SupportsExternalPayments", "ChequeAccount".equals(type));
                e.addProperty("SupportsRecurringPayments", transactional);
                e.addProperty("SupportsFuturePayments", transactional);
                e.addProperty("CanFundTermDeposits", transactional);
                JsonArray targets = new JsonArray();
                if (transactional) {
                    for (JsonObject t : accounts) {
                        if (t == a || "TermInvestment".equals(str(t, "Type"))) continue;
                        JsonObject target = new JsonObject();
                        target.addProperty("AccountNumber", str(t, "Number"));
                        target.addProperty("AccountIdentifier", str(t, "Identifier"));
                        target.addProperty("IsVariableHomeLoan", "HomeLoan".equals(str(t, "Type")));
                        targets.add(target);
                    }
                }
                e.add("TargetableAccounts", targets);
                matrix.add(e);
            }
            JsonObject r = bank.ok();
            r.add("AccountMatrix", matrix);
            return r;
        });

        // The frequencies payments may repeat at and the fee for a recurring payment (none here).
        s.onAuth("GET", MAIN, "Financial/ExtantLexicon", c -> {
            JsonArray frequencies = new JsonArray();
            for (String[] f : FREQUENCIES) {
                JsonObject o = new JsonObject();
                o.addProperty("Key", f[0]);
                o.addProperty("Value", f[1]);
                frequencies.add(o);
            }
            JsonObject terms = new JsonObject(), fees = new JsonObject();
            terms.add("PaymentFrequencies", frequencies);
            fees.addProperty("RecurringPaymentFee", 0);
            fees.addProperty("RecurringPaymentFeeKnown", true);
            JsonObject r = bank.ok();
            r.add("FinancialTerms", terms);
            r.add("ApplicableFees", fees);
            return r;
        });

        // Checks a payment before it is made: Valid, and Messages for the customer to read before going on.
        s.onAuth("POST", MAIN, "Financial/ValidatePayment", c -> {
            List<String> messages = new ArrayList<>();
            JsonObject source = source(c);
            double amount = num(c.body, "Amount");
            if (source == null) messages.add("Choose an account to pay from.");
            if (amount <= 0) messages.add("Enter an amount to pay.");
            if (source != null && amount > num(source, "AvailableFunds") && !scheduled(c.body)) {
                messages.add("This is more than the available funds in " + str(source, "Name") + ".");
            }
            messages.addAll(scheduleErrors(c.body.getAsJsonObject("TemporalDetail")));
            JsonObject r = bank.ok();
            r.addProperty("Valid", messages.isEmpty());
            r.add("Messages", strings(messages));
            return r;
        });

        // Checks a schedule: the first payment not in the past, the last not before the first.
        s.onAuth("POST", MAIN, "Financial/TemporalValidation", c -> {
            List<String> messages = scheduleErrors(c.body.getAsJsonObject("TemporalDetail"));
            JsonObject r = bank.ok();
            r.addProperty("Valid", messages.isEmpty());
            r.add("Messages", strings(messages));
            return r;
        });

        // Makes the payment: now (the source pays, an own target account receives) or kept for its date.
        s.onAuth("POST", MAIN, "Financial/CreatePayment", c -> {
            JsonObject customer = c.customer(), source = source(c), target = c.body.getAsJsonObject("Target");
            double amount = num(c.body, "Amount");
            JsonObject r = bank.ok();
            String refused = source == null ? "The account to pay from was not found."
                    : amount <= 0 ? "Enter an amount to pay."
                    : target == null ? "Choose who to pay."
                    : !scheduleErrors(c.body.getAsJsonObject("TemporalDetail")).isEmpty() ? "Check the payment date."
                    : !scheduled(c.body) && amount > num(source, "AvailableFunds") ? "There are not enough funds in " + str(source, "Name") + "."
                    : null;
            if (refused != null) {
                r.addProperty("Success", false);
                r.addProperty("Message", refused);
                return r;
            }
            JsonObject payee = payee(customer, str(target, "PayeeCode"));
            JsonObject account = target.getAsJsonObject("Account");
            JsonObject own = account == null ? null : account(customer, str(account, "AccountIdentifier"), str(account, "AccountNumber"));
            String name = payee != null ? str(payee, "Name") : own != null ? str(own, "Name")
                    : account != null && str(account, "Name") != null ? str(account, "Name") : str(target, "PayeeDescription");
            JsonArray update = new JsonArray();
            if (scheduled(c.body)) {
                JsonObject payment = new JsonObject();
                payment.addProperty("AuthorityNumber", Bank.newId());
                payment.addProperty("SourceAccountNumber", str(source, "Number"));
                payment.addProperty("TargetName", name);
                payment.addProperty("Amount", amount);
                payment.add("Target", target.deepCopy());
                payment.add("TemporalDetail", c.body.getAsJsonObject("TemporalDetail").deepCopy());
                payments(customer).add(payment);
            } else {
                update.add(post(source, -amount, own != null ? "Transfer to " + name : "Payment to " + name));
                if (own != null) update.add(post(own, amount, "Transfer from " + str(source, "Name")));
            }
            boolean saved = false;
            if (payee == null && own == null && bool(c.body, "InfersNewPayee") && bool(c.body, "PersistIfInferenceHolds")) {
                JsonObject p = new JsonObject();
                p.addProperty("Identifier", Bank.newId());
                p.addProperty("Name", name);
                p.addProperty("Number", account == null ? null : str(account, "AccountNumber"));
                p.addProperty("IsCompany", false);
                payees(customer).add(p);
                saved = true;
            }
            r.addProperty("PayeeSaved", saved);
            r.addProperty("IsPending", false);
            r.add("AuthorisingCustomers", new JsonArray());
            ScheduledPaymentsApi.counts(r, customer);
            r.add("Update", update);
            return r;
        });

        // Deletes one of the customer's saved payees, named by its payee code (Target.PayeeCode).
        s.onAuth("POST", MAIN, "Objects/DeletePayee", c -> {
            JsonObject target = c.body.getAsJsonObject("Target");
            JsonObject payee = payee(c.customer(), target == null ? null : str(target, "PayeeCode"));
            JsonObject r = bank.ok();
            if (payee == null) {
                r.addProperty("Success", false);
                r.addProperty("Message", "The payee was not found.");
            } else {
                payees(c.customer()).remove(payee);
            }
            return r;
        });
    }

    // ---- the bank's state ----

    static JsonArray payees(JsonObject customer) { return array(customer, "Payees"); }

    /** Payments waiting for their date (future-dated or recurring). */
    static JsonArray payments(JsonObject customer) { return array(customer, "Payments"); }

    private static JsonArray array(JsonObject customer, String key) {
        if (!customer.has(key)) customer.add(key, new JsonArray());
        return customer.getAsJsonArray(key);
    }

    static JsonObject payee(JsonObject customer, String key) {
        return key == null ? null : objects(payees(customer)).filter(p -> key.equals(str(p, "Identifier"))).findFirst().orElse(null);
    }

    /** One of the customer's accounts by identifier, else by number. */
    static JsonObject account(JsonObject customer, String identifier, String number) {
        return objects(customer.getAsJsonArray("Accounts"))
                .filter(a -> identifier != null ? identifier.equals(str(a, "Identifier")) : number != null && number.equals(str(a, "Number")))
                .findFirst().orElse(null);
    }

    private static JsonObject source(Call c) {
        return account(c.customer(), c.str("SourceAccountIdentifier"), c.str("SourceAccountNumber"));
    }

    /** Moves money in or out of an account now: balance, available funds and a transaction; answers the new balance. */
    static JsonObject post(JsonObject account, double amount, String description) {
        account.addProperty("Balance", num(account, "Balance") + amount);
        account.addProperty("AvailableFunds", num(account, "AvailableFunds") + amount);
        JsonObject t = new JsonObject();
        t.addProperty("Date", LocalDate.now(NZ).toString());
        t.addProperty("Description", description);
        t.addProperty("Amount", amount);
        t.addProperty("Balance", num(account, "Balance"));
        if (!account.has("Transactions")) account.add("Transactions", new JsonArray());
        JsonArray list = account.getAsJsonArray("Transactions"), ordered = new JsonArray();
        ordered.add(t);
        ordered.addAll(list);
        account.add("Transactions", ordered);
        JsonObject b = new JsonObject();
        b.addProperty("Identifier", str(account, "Identifier"));
        b.addProperty("Number", str(account, "Number"));
        b.addProperty("Balance", num(account, "Balance"));
        b.addProperty("AvailableFunds", num(account, "AvailableFunds"));
        b.addProperty("FormattedBalance", Bank.money(num(account, "Balance")));
        b.addProperty("FormattedAvailableFunds", Bank.money(num(account, "AvailableFunds")));
        return b;
    }

    // ---- schedules ----

    /** A payment that waits: it repeats, or its first date is after today. */
    private static boolean scheduled(JsonObject payment) {
        JsonObject t = payment.getAsJsonObject("TemporalDetail");
        if (t == null) return false;
        LocalDate start = date(str(t, "StartDate"));
        boolean repeats = str(t, "Frequency") != null && !"One-off".equals(str(t, "Frequency"));
        return repeats || start != null && start.isAfter(LocalDate.now(NZ));
    }

    private static List<String> scheduleErrors(JsonObject t) {
        List<String> errors = new ArrayList<>();
        if (t == null) return errors;
        LocalDate start = date(str(t, "StartDate")), end = date(str(t, "EndDate"));
        if (start != null && start.isBefore(LocalDate.now(NZ))) errors.add("The payment date can't be in the past.");
        if (start != null && end != null && end.isBefore(start)) errors.add("The last payment can't be before the first.");
        return errors;
    }

    /** A date as the app sends it, /Date(millis+hhmm)/, as a day in New Zealand; null if none. */
    static LocalDate date(String value) {
        Matcher m = value == null ? null : DATE.matcher(value);
        return m == null || !m.matches() ? null : Instant.ofEpochMilli(Long.parseLong(m.group(1))).atZone(NZ).toLocalDate();
    }

    private static JsonArray strings(List<String> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }
}
