/*
 * Stand-in for the bank's servers (stub bank server): the main API's calls about one of the logged-in customer's
 * accounts — its details (Accounts/Details), its transactions page by page and filtered (Query/Transactions), the fees
 * of a fee transaction (Query/TransactionFeeDetail) and its own title (Objects/ModifyAccountTitle). The details name how
 * statements are delivered (StatementsApi); everyday and savings accounts offer their closing (AccountsApi).
 */
package stubbank;

import static stubbank.Bank.money;
import static stubbank.Bank.num;
import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class AccountDetailsApi {
    private AccountDetailsApi() { }

    private static final ZoneId NZ = ZoneId.of("Pacific/Auckland");
    private static final Pattern DATE = Pattern.compile("/Date\\((-?\\d+)([-+]\\d{4})?\\)/");

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        // The account's details in titled sections of label/value rows.
        s.onAuth("GET", MAIN, "Accounts/Details", c -> {
            String id = c.param("accountIdentifier");
            JsonObject account = bank.accounts(c.customer()).filter(a -> id != null && id.equals(str(a, "Identifier")))
                    .findFirst().orElse(null);
            if (account == null) return Bank.denied();
            JsonArray items = new JsonArray();
            item(items, "Account name", str(account, "Name")).addProperty("ActionIdentifier", "EditName");
            item(items, "Account number", str(account, "Number"));
            item(items, "Balance", str(account, "FormattedBalance"));
            item(items, "Available funds", str(account, "FormattedAvailableFunds"));
            if (account.has("CreditLimit")) item(items, "Credit limit", money(num(account, "CreditLimit")));
            if (account.has("InterestRate")) item(items, "Interest rate", num(account, "InterestRate") + "%");
            if (account.has("LoanInterestRate")) item(items, "Interest rate", num(account, "LoanInterestRate") + "%");
            if (account.has("MaturityDate")) item(items, "Maturity date", str(account, "MaturityDate"));
            if (account.has("MaturityInstructions")) item(items, "Maturity instructions", null).addProperty("ActionIdentifier", "ChangeTermDepositMaturityDetails");
            item(items, "Statement delivery", StatementsApi.method(account)).addProperty("ActionIdentifier", "ChangeStatementDeliveryMethod");
            if (List.of("ChequeAccount", "SavingsAccount").contains(str(account, "Type"))) { // these the customer may close
                JsonObject close = item(items, "Close account", null), info = new JsonObject();
                close.addProperty("ActionIdentifier", "CloseAccount");
                info.addProperty("IsAvailable", true);
                close.add("CloseAccountInformation", info);
            }
            JsonObject section = new JsonObject();
            section.addProperty("Title", "Account details");
            section.add("Items", items);
            JsonArray sections = new JsonArray();
            sections.add(section);
            JsonObject r = bank.ok();
            r.add("Sections", sections);
            return r;
        });

        // The account's transactions, newest first, within the asked dates and amounts, one page at a time.
        s.onAuth("POST", MAIN, "Query/Transactions", c -> {
            JsonObject account = account(c.customer(), c.str("AccountIdentifier"), c.str("AccountNumber"));
            if (account == null) return Bank.denied();
            Long from = millis(c.str("FromDate")), to = millis(c.str("ToDate"));
            Double low = c.body.has("FromAmount") ? num(c.body, "FromAmount") : null;
            Double high = c.body.has("ToAmount") ? num(c.body, "ToAmount") : null;
            boolean debits = !c.body.has("IncludeDebits") || Bank.bool(c.body, "IncludeDebits");
            boolean credits = !c.body.has("IncludeCredits") || Bank.bool(c.body, "IncludeCredits");
            List<JsonObject> found = objects(account.getAsJsonArray("Transactions")).filter(t -> {
                long date = day(str(t, "Date"));
                double amount = num(t, "Amount");
                return (from == null || date >= from) && (to == null || date <= to)
                        && (low == null || Math.abs(amount) >= low) && (high == null || Math.abs(amount) <= high)
                        && (amount < 0 ? debits : credits);
            }).collect(Collectors.toList());
            int size = c.body.has("MaximumTransactions") && num(c.body, "MaximumTransactions") > 0
                    ? (int) num(c.body, "MaximumTransactions") : Math.max(1, found.size());
            int page = Math.max(0, (int) num(c.body, "PageNumber")); // the app counts pages from 0
            JsonArray transactions = new JsonArray();
            found.stream().skip((long) page * size).limit(size).forEach(t -> {
                JsonObject v = new JsonObject();
                v.addProperty("Date", date(day(str(t, "Date"))));
                v.addProperty("EffectiveDate", date(day(str(t, t.has("EffectiveDate") ? "EffectiveDate" : "Date")))); // purchase date (cards)
                v.addProperty("Description", str(t, "Description"));
                v.addProperty("Amount", num(t, "Amount"));
                v.addProperty("FormattedAmount", money(num(t, "Amount")));
                v.addProperty("Balance", String.valueOf(num(t, "Balance")));
                v.addProperty("FormattedBalance", money(num(t, "Balance")));
                v.addProperty("IsFee", Bank.bool(t, "IsFee"));
                if (t.has("Links")) { // e.g. the bank's page about the fee
                    JsonObject detail = new JsonObject();
                    detail.add("Links", t.get("Links").deepCopy());
                    v.add("Detail", detail);
                }
                transactions.add(v);
            });
            JsonObject r = bank.ok();
            r.add("Transactions", transactions);
            r.addProperty("TotalCount", found.size());
            r.addProperty("MoreAvailable", (long) (page + 1) * size < found.size());
            return r;
        });

        // Body: AccountIdentifier (or AccountNumber), FeeDate; the fees that make up the account's fee transaction of that day.
        s.onAuth("POST", MAIN, "Query/TransactionFeeDetail", c -> {
            JsonObject account = account(c.customer(), c.str("AccountIdentifier"), c.str("AccountNumber"));
            Long date = millis(c.str("FeeDate"));
            if (account == null || date == null) return Bank.denied();
            LocalDate day = Instant.ofEpochMilli(date).atZone(NZ).toLocalDate();
            JsonObject fee = objects(account.getAsJsonArray("Transactions"))
                    .filter(t -> Bank.bool(t, "IsFee") && day.equals(LocalDate.parse(str(t, "Date")))).findFirst().orElse(null);
            if (fee == null) return Bank.denied();
            JsonArray fees = new JsonArray();
            objects(fee.getAsJsonArray("Fees")).forEach(f -> {
                JsonObject v = f.deepCopy();
                v.addProperty("FormattedAmount", money(num(f, "Amount")));
                fees.add(v);
            });
            JsonObject r = bank.ok();
            r.add("Fees", fees);
            return r;
        });

        // The customer's own title for an account; a blank title goes back to the product's name.
        s.onAuth("POST", MAIN, "Objects/ModifyAccountTitle", c -> {
            JsonObject account = account(c.customer(), c.str("AccountIdentifier"), c.str("AccountNumber"));
            if (account == null) return Bank.denied();
            String title = c.str("CustomisedName");
            if (title == null || title.isBlank()) account.remove("CustomisedName");
            else account.addProperty("CustomisedName", title.trim());
            JsonObject shown = bank.accounts(c.customer()).filter(a -> str(a, "Identifier").equals(str(account, "Identifier")))
                    .findFirst().orElseThrow();
            JsonObject name = new JsonObject();
            name.addProperty("Name", str(shown, "Name"));
            name.addProperty("CustomisedName", str(shown, "CustomisedName"));
            JsonObject r = bank.ok();
            r.add("AccountNameUpdate", name);
            return r;
        });
    }

    /** The customer's own (stored) account with this identifier (else this number), or null. */
    static JsonObject account(JsonObject customer, String identifier, String number) {
        return objects(customer.getAsJsonArray("Accounts"))
                .filter(a -> identifier != null ? identifier.equals(str(a, "Identifier")) : number != null && number.equals(str(a, "Number")))
                .findFirst().orElse(null);
    }

    private static JsonObject item(JsonArray items, String label, String text) {
        JsonObject item = new JsonObject();
        item.addProperty("Label", label);
        item.addProperty("BodyText", text);
        items.add(item);
        return item;
    }

    /** Midnight in New Zealand of a seed date (yyyy-mm-dd), in epoch milliseconds. */
    private static long day(String isoDate) {
        return LocalDate.parse(isoDate).atStartOfDay(NZ).toInstant().toEpochMilli();
    }

    /** A date as the app's JSON carries it: /Date(millis+hhmm)/ with New Zealand's offset at that time. */
    static String date(long millis) {
        int offset = TimeZone.getTimeZone(NZ).getOffset(millis) / 60000;
        return String.format("/Date(%d%+03d%02d)/", millis, offset / 60, Math.abs(offset % 60));
    }

    static Long millis(String date) {
        if (date == null) return null;
        Matcher m = DATE.matcher(date);
        return m.matches() ? Long.valueOf(m.group(1)) : null;
    }
}
