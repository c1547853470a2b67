/*
 * Stand-in for the bank's servers (stub bank server): the customer's payments that wait for their date (kept in
 * the customer's Payments by Financial/CreatePayment or seeded: AuthorityNumber, SourceAccountNumber, TargetName,
 * Amount, Target, TemporalDetail {StartDate, EndDate, Frequency}, Status "Failed" for one that could not be paid).
 * The adaptive "UpcomingPayments" request lists them (all, or those of one account), "PaymentsProjection" gives the
 * dates each falls on in a window of days; Financial/ModifyPayment changes one, DeferPayment skips its next date,
 * DeletePayment (by authority number) and DeleteGroupedPayment (by identifier) remove it.
 */
package stubbank;

import static stubbank.Bank.money;
import static stubbank.Bank.num;
import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class ScheduledPaymentsApi {
    private ScheduledPaymentsApi() { }

    private static final ZoneId NZ = ZoneId.of("Pacific/Auckland");

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.onAuth("POST", MAIN, "Adaptive/BespokeRequest", c -> {
            JsonObject spec = c.body.getAsJsonObject("Specification");
            String name = spec == null ? null : str(spec, "Name");
            JsonObject customer = c.customer();
            JsonArray list = new JsonArray();
            if ("UpcomingPayments".equals(name)) {
                String account = context(c, "AccountNumber"), identifier = context(c, "AccountIdentifier");
                JsonObject own = account == null && identifier == null ? null : PaymentsApi.account(customer, identifier, account);
                for (JsonObject p : payments(customer)) {
                    JsonObject v = view(customer, p);
                    if (own == null || str(own, "Number").equals(str(v, "Source")) || str(own, "Number").equals(str(v, "Target"))) list.add(v);
                }
            } else if ("PaymentsProjection".equals(name)) {
                LocalDate from = LocalDate.now(NZ).plusDays(Long.parseLong(context(c, "Offset")));
                LocalDate to = from.plusDays(Long.parseLong(context(c, "Window")));
                for (JsonObject p : payments(customer)) {
                    JsonArray dates = new JsonArray();
                    for (LocalDate d = next(p); d != null && d.isBefore(to); d = after(p, d)) {
                        if (!d.isBefore(from)) dates.add(AccountDetailsApi.date(day(d)));
                    }
                    JsonObject e = new JsonObject();
                    e.addProperty("AuthorityNumber", str(p, "AuthorityNumber"));
                    e.add("Projection", dates);
                    list.add(e);
                }
            } else {
                return StubBankServer.PASS;
            }
            JsonObject r = bank.ok();
            r.add("BespokeResponse", list);
            return r;
        });

        // Changes the payment named by its authority number: amount, source, target and schedule as sent;
        // answers as CreatePayment does (no one to authorise, no balances moved now).
        s.onAuth("POST", MAIN, "Financial/ModifyPayment", c -> {
            JsonObject customer = c.customer(), p = find(customer, c.str("AuthorityNumber"));
            JsonObject t = c.body.getAsJsonObject("TemporalDetail");
            LocalDate start = t == null ? null : PaymentsApi.date(str(t, "StartDate"));
            String refused = p == null ? "The payment was not found."
                    : num(c.body, "Amount") <= 0 ? "Enter an amount to pay."
                    : start != null && start.isBefore(LocalDate.now(NZ)) ? "The payment date can't be in the past."
                    : null;
            JsonObject r = bank.ok();
            if (refused != null) {
                r.addProperty("Success", false);
                r.addProperty("Message", refused);
                return r;
            }
            p.addProperty("Amount", num(c.body, "Amount"));
            JsonObject source = PaymentsApi.account(customer, c.str("SourceAccountIdentifier"), c.str("SourceAccountNumber"));
            if (source != null) p.addProperty("SourceAccountNumber", str(source, "Number"));
            if (c.body.has("Target")) p.add("Target", c.body.getAsJsonObject("Target").deepCopy());
            if (t != null) p.add("TemporalDetail", t.deepCopy());
            p.remove("Status");
            r.addProperty("IsPending", false);
            r.add("AuthorisingCustomers", new JsonArray());
            r.add("Update", new JsonArray());
            return counts(r, customer);
        });

        // Skips the next date of a repeating payment: it next falls on the date after.
        s.onAuth("POST", MAIN, "Financial/DeferPayment", c -> {
            JsonObject customer = c.customer(), p = find(customer, c.str("AuthorityNumber"));
            LocalDate later = p == null || next(p) == null ? null : after(p, next(p));
            if (later == null) return refused(bank, "This payment can't be skipped.");
            p.addProperty("Skip", later.toString());
            p.remove("Status");
            return counts(bank.ok(), customer);
        });

        s.onAuth("POST", MAIN, "Financial/DeletePayment", c -> delete(bank, c, "AuthorityNumber"));
        s.onAuth("POST", MAIN, "Financial/DeleteGroupedPayment", c -> delete(bank, c, "Identifier"));
    }

    private static JsonObject delete(Bank bank, Call c, String key) {
        JsonObject customer = c.customer(), p = find(customer, c.str(key));
        if (p == null) return refused(bank, "The payment was not found.");
        PaymentsApi.payments(customer).remove(p);
        return counts(bank.ok(), customer);
    }

    /** A call the bank turns down, with the message the app shows. */
    static JsonObject refused(Bank bank, String message) {
        JsonObject r = bank.ok();
        r.addProperty("Success", false);
        r.addProperty("Message", message);
        return r;
    }

    /**
     * The counts the app keeps (the pay dashboard's): the payments that fall due in the next 14 days, today's
     * included and failed ones left out (under both names the app reads it from), and the failed payments.
     */
    static JsonObject counts(JsonObject r, JsonObject customer) {
        List<JsonObject> all = payments(customer);
        LocalDate last = LocalDate.now(NZ).plusDays(14);
        long due = all.stream().filter(p -> !failed(p) && next(p) != null && !next(p).isAfter(last)).count();
        r.addProperty("UpcomingPaymentsCount", due);
        r.addProperty("FutureDatedPaymentCount", due);
        r.addProperty("FailedPaymentsCount", all.stream().filter(ScheduledPaymentsApi::failed).count());
        r.add("Update", new JsonArray());
        return r;
    }

    /** One payment as the app reads it (UpcomingPayment). */
    private static JsonObject view(JsonObject customer, JsonObject p) {
        JsonObject t = p.getAsJsonObject("TemporalDetail"), target = p.getAsJsonObject("Target");
        JsonObject targetAccount = target == null ? null : target.getAsJsonObject("Account");
        JsonObject source = PaymentsApi.account(customer, null, str(p, "SourceAccountNumber"));
        JsonObject payee = target == null ? null : PaymentsApi.payee(customer, str(target, "PayeeCode"));
        String targetNumber = payee != null ? str(payee, "Number") : targetAccount == null ? null : str(targetAccount, "AccountNumber");
        JsonObject own = targetAccount == null ? null
                : PaymentsApi.account(customer, str(targetAccount, "AccountIdentifier"), str(targetAccount, "AccountNumber"));
        if (own != null) targetNumber = str(own, "Number");
        String frequency = t == null || str(t, "Frequency") == null ? "One-off" : str(t, "Frequency");
        LocalDate next = next(p), end = t == null ? null : date(str(t, "EndDate"));
        LocalDate deferred = next == null ? null : after(p, next);
        JsonObject v = new JsonObject();
        v.addProperty("AuthorityNumber", str(p, "AuthorityNumber"));
        v.addProperty("Identifier", str(p, "AuthorityNumber"));
        v.addProperty("Type", "Payment");
        v.addProperty("Status", failed(p) ? "Failed" : "Scheduled");
        v.addProperty("Source", str(p, "SourceAccountNumber"));
        v.addProperty("SourceDisplay", str(p, "SourceAccountNumber"));
        v.addProperty("SourceName", source == null ? null : str(source, "Name"));
        v.addProperty("SourceIdentifier", source == null ? null : str(source, "Identifier"));
        v.addProperty("Target", targetNumber);
        v.addProperty("TargetDisplay", targetNumber);
        v.addProperty("TargetName", str(p, "TargetName"));
        v.addProperty("TargetIdentifier", own == null ? null : str(own, "Identifier"));
        v.addProperty("IsCompany", payee != null && Bank.bool(payee, "IsCompany"));
        v.addProperty("BillerCode", payee == null ? null : str(payee, "BillerCode"));
        JsonObject statement = target == null ? null : target.getAsJsonObject("StatementDetails");
        if (statement != null) {
            v.addProperty("TargetParticulars", str(statement, "Particulars"));
            v.addProperty("TargetCode", str(statement, "Code"));
            v.addProperty("TargetReference", str(statement, "Reference"));
        }
        v.addProperty("Amount", num(p, "Amount"));
        v.addProperty("FormattedAmount", money(num(p, "Amount")));
        v.addProperty("Frequency", frequency);
        if (next != null) v.addProperty("StartDate", AccountDetailsApi.date(day(next)));
        if (end != null) v.addProperty("EndDate", AccountDetailsApi.date(day(end)));
        if (deferred != null) v.addProperty("NextDateIfDeferred", AccountDetailsApi.date(day(deferred)));
        v.addProperty("CanEdit", true);
        v.addProperty("CanDefer", deferred != null);
        v.addProperty("CanDelete", true);
        return v;
    }

    private static List<JsonObject> payments(JsonObject customer) {
        List<JsonObject> list = new ArrayList<>();
        objects(PaymentsApi.payments(customer)).forEach(list::add);
        return list;
    }

    /** A payment by its authority number (which is also its identifier). */
    private static JsonObject find(JsonObject customer, String value) {
        return value == null ? null : objects(PaymentsApi.payments(customer))
                .filter(p -> value.equals(str(p, "AuthorityNumber"))).findFirst().orElse(null);
    }

    private static boolean failed(JsonObject p) { return "Failed".equals(str(p, "Status")); }

    /**
     * The date the payment falls on next: a failed one on the day it failed (its StartDate), else the first date
     * of its schedule that is not before today (nor before a skipped date); null when its schedule has ended.
     */
    static LocalDate next(JsonObject p) {
        JsonObject t = p.getAsJsonObject("TemporalDetail");
        LocalDate d = t == null ? null : date(str(t, "StartDate"));
        if (d == null || failed(p)) return d;
        LocalDate from = LocalDate.now(NZ), skip = date(str(p, "Skip"));
        if (skip != null && skip.isAfter(from)) from = skip;
        while (d != null && d.isBefore(from)) d = after(p, d);
        return d;
    }

    /** The date after d in the payment's schedule; null for a one-off payment or past its end. */
    private static LocalDate after(JsonObject p, LocalDate d) {
        JsonObject t = p.getAsJsonObject("TemporalDetail");
        String frequency = str(t, "Frequency");
        LocalDate next = "Weekly".equals(frequency) ? d.plusWeeks(1) : "Fortnightly".equals(frequency) ? d.plusWeeks(2)
                : "Monthly".equals(frequency) ? d.plusMonths(1) : null;
        LocalDate end = date(str(t, "EndDate"));
        return next == null || end != null && next.isAfter(end) ? null : next;
    }

    /** A date as the app sends it (/Date(millis+hhmm)/) or as the seed writes it (yyyy-mm-dd). */
    private static LocalDate date(String value) {
        return value != null && value.matches("\\d{4}-\\d\\d-\\d\\d") ? LocalDate.parse(value) : PaymentsApi.date(value);
    }

    private static long day(LocalDate d) { return d.atStartOfDay(NZ).toInstant().toEpochMilli(); }

    /** A value of the adaptive request's ExecutionContext (Key, Value); null if absent. */
    private static String context(Call c, String key) {
        JsonArray context = c.body.getAsJsonArray("ExecutionContext");
        if (context == null) return null;
        for (JsonElement e : context) {
            if (key.equals(str(e.getAsJsonObject(), "Key"))) return str(e.getAsJsonObject(), "Value");
        }
        return null;
    }
}
