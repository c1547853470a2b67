/*
 * Stand-in for the bank's servers (stub bank server): the direct debits that others collect from the customer's
 * accounts (the customer's DirectDebits: Identifier, AuthorityNumber, TargetName, SourceAccountNumber, OriginDate,
 * Payments {Date, Amount} newest first), listed for the organisation the customer works as
 * (Objects/GetDirectDebits), shown one at a time (Objects/GetDirectDebitDetail) and cancelled
 * (Objects/DeleteDirectDebit: the bank forgets the authority).
 */
package stubbank;

import static stubbank.Bank.money;
import static stubbank.Bank.num;
import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;

final class DirectDebitsApi {
    private DirectDebitsApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.onAuth("GET", MAIN, "Objects/GetDirectDebits", c -> {
            JsonObject customer = c.customer();
            String org = str(AccountsApi.organization(customer), "BusinessClientNumber");
            JsonArray list = new JsonArray();
            objects(customer.getAsJsonArray("DirectDebits")).forEach(d -> {
                JsonObject source = PaymentsApi.account(customer, null, str(d, "SourceAccountNumber"));
                if (source == null || org != null && !org.equals(str(source, "BusinessClientNumber"))) return;
                list.add(summary(d, source));
            });
            JsonObject r = bank.ok();
            r.add("DirectDebits", list);
            return r;
        });

        s.onAuth("POST", MAIN, "Objects/GetDirectDebitDetail", c -> {
            JsonObject customer = c.customer(), d = find(customer, c.str("Identifier"));
            if (d == null) return ScheduledPaymentsApi.refused(bank, "The direct debit was not found.");
            JsonObject v = summary(d, PaymentsApi.account(customer, null, str(d, "SourceAccountNumber")));
            JsonArray payments = new JsonArray();
            double total = 0;
            for (JsonObject p : objects(d.getAsJsonArray("Payments")).toList()) {
                JsonObject item = new JsonObject();
                item.addProperty("Date", date(str(p, "Date")));
                item.addProperty("FormattedAmount", money(num(p, "Amount")));
                payments.add(item);
                total += num(p, "Amount");
            }
            v.add("Payments", payments);
            v.addProperty("AuthorityNumber", str(d, "AuthorityNumber"));
            v.addProperty("SourceAccountNumber", str(d, "SourceAccountNumber"));
            v.addProperty("FormattedAveragePaymentAmount", payments.isEmpty() ? null : money(total / payments.size()));
            if (str(d, "OriginDate") != null) v.addProperty("OriginDate", date(str(d, "OriginDate")));
            v.addProperty("CanDelete", true);
            JsonObject r = bank.ok();
            r.add("Detail", v);
            return r;
        });

        s.onAuth("POST", MAIN, "Objects/DeleteDirectDebit", c -> {
            JsonObject customer = c.customer(), d = find(customer, c.str("Identifier"));
            if (d == null) return ScheduledPaymentsApi.refused(bank, "The direct debit was not found.");
            customer.getAsJsonArray("DirectDebits").remove(d);
            return bank.ok();
        });
    }

    /** A direct debit as the list shows it: who collects, from which account, the last payment. */
    private static JsonObject summary(JsonObject d, JsonObject source) {
        JsonObject v = new JsonObject();
        v.addProperty("Identifier", str(d, "Identifier"));
        v.addProperty("TargetName", str(d, "TargetName"));
        v.addProperty("SourceName", source == null ? null : str(source, "Name"));
        JsonArray payments = d.getAsJsonArray("Payments");
        if (payments != null && !payments.isEmpty()) {
            JsonObject last = payments.get(0).getAsJsonObject();
            v.addProperty("FormattedLastPaymentAmount", money(num(last, "Amount")));
            v.addProperty("LastPaymentDate", date(str(last, "Date")));
        }
        return v;
    }

    private static JsonObject find(JsonObject customer, String id) {
        return id == null ? null : objects(customer.getAsJsonArray("DirectDebits"))
                .filter(d -> id.equals(str(d, "Identifier"))).findFirst().orElse(null);
    }


    /** A seed date (yyyy-mm-dd) as the app's JSON carries it. */
    private static String date(String isoDate) {
        ZoneId nz = ZoneId.of("Pacific/Auckland");
        return AccountDetailsApi.date(LocalDate.parse(isoDate).atStartOfDay(nz).toInstant().toEpochMilli());
    }
}
