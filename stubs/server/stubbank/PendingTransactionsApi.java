/*
 * Stand-in for the bank's servers (stub bank server): a business organisation's payments that wait for the
 * authorisers it names (the customer's PendingTransactions: Identifier, BusinessClientNumber, SourceAccountNumber,
 * TargetName, TargetAccountNumber, Amount, CreatedBy, Authorisers still to authorise, by name). Those of the
 * organisation the customer works as are listed as waiting on them (BusinessBanking/PendingTransactions) or only on
 * others (PendingTransactionsWaitingOnOthers), one is shown in full (PendingTransactionDetail), authorised
 * (Financial/AuthorisePendingTransaction: the customer leaves its authorisers; once none are left the money moves)
 * or deleted (Financial/DeletePendingTransaction).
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
import java.util.stream.Collectors;

final class PendingTransactionsApi {
    private PendingTransactionsApi() { }

    private static final ZoneId NZ = ZoneId.of("Pacific/Auckland");

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.onAuth("GET", MAIN, "BusinessBanking/PendingTransactions", c -> list(bank, c.customer(), true));
        s.onAuth("GET", MAIN, "BusinessBanking/PendingTransactionsWaitingOnOthers", c -> list(bank, c.customer(), false));

        s.onAuth("POST", MAIN, "BusinessBanking/PendingTransactionDetail", c -> {
            JsonObject customer = c.customer(), t = find(customer, c.str("Identifier"));
            if (t == null) return Bank.denied();
            JsonObject source = PaymentsApi.account(customer, null, str(t, "SourceAccountNumber"));
            JsonObject d = new JsonObject();
            d.addProperty("Identifier", str(t, "Identifier"));
            d.addProperty("Reference", str(t, "Identifier"));
            d.addProperty("Amount", money(num(t, "Amount")));
            d.addProperty("Frequency", "One-off");
            d.addProperty("PaymentDate", today());
            d.addProperty("IsAuthorisable", waitingOn(customer, t));
            d.addProperty("IsAuthorisationPending", true);
            d.addProperty("HasImmediatePayments", true);
            d.addProperty("IsPayer", true);
            d.addProperty("CreatedBy", str(t, "CreatedBy"));
            d.addProperty("WaitingOn", names(t).stream().collect(Collectors.joining(", ")));
            d.addProperty("FromAccountNumber", str(t, "SourceAccountNumber"));
            d.addProperty("FromAccountName", source == null ? null : str(source, "Name"));
            d.addProperty("ToNumber", str(t, "TargetAccountNumber"));
            d.addProperty("ToName", str(t, "TargetName"));
            d.addProperty("RawPaymentType", "Payment");
            JsonObject r = bank.ok();
            r.add("PendingTransaction", d);
            return r;
        });

        s.onAuth("POST", MAIN, "Financial/AuthorisePendingTransaction", c -> {
            JsonObject customer = c.customer(), t = find(customer, c.str("Identifier"));
            if (t == null || !waitingOn(customer, t)) return ScheduledPaymentsApi.refused(bank, "This transaction can't be authorised.");
            JsonObject source = PaymentsApi.account(customer, null, str(t, "SourceAccountNumber"));
            double amount = num(t, "Amount");
            List<String> others = names(t);
            others.remove(str(customer, "Name"));
            if (others.isEmpty() && (source == null || amount > num(source, "AvailableFunds"))) {
                return ScheduledPaymentsApi.refused(bank, "There are not enough funds in " + (source == null ? "the account" : str(source, "Name")) + ".");
            }
            JsonArray update = new JsonArray();
            if (others.isEmpty()) {
                customer.getAsJsonArray("PendingTransactions").remove(t);
                update.add(PaymentsApi.post(source, -amount, "Payment to " + str(t, "TargetName")));
                JsonObject own = PaymentsApi.account(customer, null, str(t, "TargetAccountNumber"));
                if (own != null) update.add(PaymentsApi.post(own, amount, "Transfer from " + str(source, "Name")));
            } else {
                JsonArray left = new JsonArray();
                others.forEach(left::add);
                t.add("Authorisers", left);
            }
            JsonObject r = counts(bank.ok(), customer);
            JsonArray authorising = new JsonArray();
            others.forEach(authorising::add);
            r.add("AuthorisingCustomers", authorising);
            r.add("Update", update);
            return r;
        });

        s.onAuth("POST", MAIN, "Financial/DeletePendingTransaction", c -> {
            JsonObject customer = c.customer(), t = find(customer, c.str("Identifier"));
            if (t == null) return ScheduledPaymentsApi.refused(bank, "The transaction was not found.");
            customer.getAsJsonArray("PendingTransactions").remove(t);
            return counts(bank.ok(), customer);
        });
    }

    /** The organisation's transactions waiting on the customer (mine) or only on others. */
    private static JsonObject list(Bank bank, JsonObject customer, boolean mine) {
        JsonArray list = new JsonArray();
        for (JsonObject t : of(customer, mine)) {
            JsonObject source = PaymentsApi.account(customer, null, str(t, "SourceAccountNumber"));
            JsonObject v = new JsonObject();
            v.addProperty("Identifier", str(t, "Identifier"));
            v.addProperty("Type", "Payment");
            v.addProperty("TypeLabel", "Payment");
            v.addProperty("Amount", num(t, "Amount"));
            v.addProperty("FormattedAmount", money(num(t, "Amount")));
            v.addProperty("StartDate", today());
            v.addProperty("IsImmediate", true);
            v.addProperty("IsSelectable", mine);
            v.addProperty("SourceName", source == null ? null : str(source, "Name"));
            v.addProperty("TargetName", str(t, "TargetName"));
            list.add(v);
        }
        JsonObject r = bank.ok();
        r.add("PendingTransactions", list);
        return r;
    }

    private static List<JsonObject> of(JsonObject customer, boolean mine) {
        String org = str(AccountsApi.organization(customer), "BusinessClientNumber");
        return objects(customer.getAsJsonArray("PendingTransactions"))
                .filter(t -> org != null && org.equals(str(t, "BusinessClientNumber")))
                .filter(t -> waitingOn(customer, t) == mine && !names(t).isEmpty()).collect(Collectors.toList());
    }

    /** The counts the app keeps after an authorisation or a delete. */
    static JsonObject counts(JsonObject r, JsonObject customer) {
        r.addProperty("PendingTransactionCount", of(customer, true).size());
        r.addProperty("TransactionsWaitingOnOthersCount", of(customer, false).size());
        r.addProperty("HasUnauthorisableTransactions", false);
        return r;
    }

    private static boolean waitingOn(JsonObject customer, JsonObject t) { return names(t).contains(str(customer, "Name")); }

    private static List<String> names(JsonObject t) {
        JsonArray a = t.getAsJsonArray("Authorisers");
        List<String> names = new ArrayList<>();
        if (a != null) for (JsonElement e : a) names.add(e.getAsString());
        return names;
    }

    private static JsonObject find(JsonObject customer, String id) {
        return id == null ? null : objects(customer.getAsJsonArray("PendingTransactions"))
                .filter(t -> id.equals(str(t, "Identifier"))).findFirst().orElse(null);
    }

    /** Paid when authorised: dated today. */
    private static String today() { return AccountDetailsApi.date(LocalDate.now(NZ).atStartOfDay(NZ).toInstant().toEpochMilli()); }

}
