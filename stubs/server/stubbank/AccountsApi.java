/*
 * Stand-in for the bank's servers (stub bank server): the main API's account overview — the logged-in customer's
 * status and summary (Communication/Status, Customer/Summary), their accounts (Accounts/List and the adaptive
 * "Accounts" request), their own order of them (Accounts/Reorder), their alerts (Alerts/List, Alerts/Action) and the
 * closing of an account (Accounts/ClosingSummary, Accounts/Close). Accounts are those of the organisation the customer
 * is working as (SelectedOrganization, else their first organisation).
 */
package stubbank;

import static stubbank.Bank.bool;
import static stubbank.Bank.num;
import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

final class AccountsApi {
    private AccountsApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        // Health of the bank's systems, unread secure messages and whether the mobile number is verified.
        s.onAuth("GET", MAIN, "Communication/Status", c -> {
            JsonObject r = bank.ok();
            r.addProperty("AccountsHealth", true);
            r.addProperty("TransactionsHealth", true);
            r.addProperty("HasVerifiedMobileNumber", str(c.customer(), "MobileNumber") != null);
            r.addProperty("UnreadMessageCount", objects(c.customer().getAsJsonArray("Messages")).filter(m -> bool(m, "IsNew")).count());
            return r;
        });

        // The customer, their login options (the session device's settings over the service's) and the organisation they work as.
        s.onAuth("GET", MAIN, "Customer/Summary", c -> {
            JsonObject customer = c.customer(), org = organization(customer);
            JsonObject client = new JsonObject();
            client.addProperty("Name", str(customer, "Name"));
            client.addProperty("AccessNumber", str(customer, "UserName"));
            client.addProperty("IRDBillerCode", str(bank.service, "IRDBillerCode"));
            client.addProperty("HasMultipleOrgs", customer.getAsJsonArray("Organizations").size() > 1);
            client.addProperty("CanViewBusinessContactDetails", objects(customer.getAsJsonArray("Organizations")).anyMatch(o -> !bool(o, "IsRetail")));
            JsonObject options = new JsonObject();
            bank.deviceSettings(bank.devices.get(c.session.uuid), options);
            long now = System.currentTimeMillis();
            int offset = TimeZone.getTimeZone("Pacific/Auckland").getOffset(now) / 60000;
            options.addProperty("SystemTime", String.format("/Date(%d%+03d%02d)/", now, offset / 60, Math.abs(offset % 60)));
            JsonObject r = bank.ok();
            r.addProperty("AccountsHealth", true);
            r.addProperty("TransactionsHealth", true);
            r.add("ClientInfo", client);
            r.add("LoginOptions", options);
            r.add("Organization", org);
            return r;
        });

        // The organisation the customer works as from now on (one of theirs), with what they may do there.
        s.onAuth("POST", MAIN, "BusinessBanking/SetOrganization", c -> {
            JsonObject customer = c.customer(), wanted = c.body.getAsJsonObject("Organization");
            String number = wanted == null ? null : str(wanted, "BusinessClientNumber");
            JsonObject org = objects(customer.getAsJsonArray("Organizations"))
                    .filter(o -> str(o, "BusinessClientNumber").equals(number)).findFirst().orElse(null);
            if (org == null) return Bank.denied();
            customer.addProperty("SelectedOrganization", number);
            boolean retail = bool(org, "IsRetail");
            JsonObject r = bank.ok();
            r.add("Organization", org);
            r.addProperty("HasMultipleOrgs", customer.getAsJsonArray("Organizations").size() > 1);
            r.addProperty("CanManageCards", customer.has("Cards") && customer.getAsJsonArray("Cards").size() > 0);
            r.addProperty("CanOrderCards", retail);
            r.addProperty("CanOrderCreditCards", retail);
            r.addProperty("CanAccessApplyAndOpen", retail);
            ScheduledPaymentsApi.counts(r, customer);
            PendingTransactionsApi.counts(r, customer);
            return r;
        });

        // The organisations the customer may work as.
        s.onAuth("GET", MAIN, "BusinessBanking/Organizations", c -> {
            JsonObject r = bank.ok();
            r.add("Organizations", c.customer().getAsJsonArray("Organizations").deepCopy());
            return r;
        });

        // The customer's organisations, each with whether the bank keeps business contact details for it that the
        // customer may change (a business's; a personal organisation's are the customer's own, changed in personal details).
        s.onAuth("GET", MAIN, "BusinessBanking/AllOrganizations", c -> {
            JsonArray organizations = new JsonArray();
            objects(c.customer().getAsJsonArray("Organizations")).forEach(o -> {
                JsonObject organization = new JsonObject();
                for (String k : new String[] {"BusinessClientNumber", "Name", "IsRetail"}) organization.add(k, o.get(k));
                organization.addProperty("ContactDetailsAreEditable", !bool(o, "IsRetail") && o.has("ContactDetails"));
                organizations.add(organization);
            });
            JsonObject r = bank.ok();
            r.add("Organizations", organizations);
            return r;
        });

        // Query purpose (and contextualIdentifier) name what the list is for; closing an account, funding an online call
        // or notice saver and its nominated account list the (other) everyday and savings accounts, which money can go
        // from and to, and so do ordering, linking or replacing a card (the accounts a card can draw on); every other
        // purpose lists the same accounts.
        s.onAuth("GET", MAIN, "Accounts/List", c -> {
            JsonArray list = accounts(bank, c.customer());
            if (List.of("CloseAccount", "FundOnlineCall", "FundAlvaNia", "NominatedAccount", "LinkCard", "OrderCardProduct")
                    .contains(String.valueOf(c.param("purpose")))) {
                list = new JsonArray();
                objects(accounts(bank, c.customer())).filter(a -> canTakeBalance(a, c.param("contextualIdentifier"))).forEach(list::add);
            }
            JsonObject r = bank.ok();
            r.add("Accounts", list);
            return r;
        });

        // What closing an account means: its closing balance (positive: it goes to another account; negative: it
        // must be paid first), with the question the app asks before it closes.
        s.onAuth("GET", MAIN, "Accounts/ClosingSummary", c -> {
            JsonObject account = bank.accounts(c.customer()).filter(a -> str(a, "Identifier").equals(c.param("accountIdentifier")))
                    .findFirst().orElse(null);
            if (account == null) return Bank.denied();
            double balance = num(account, "Balance");
            JsonObject item = new JsonObject();
            item.addProperty("Name", "Closing balance");
            item.addProperty("Value", str(account, "FormattedBalance"));
            item.addProperty("Type", balance > 0 ? "PositiveClosingBalance" : balance == 0 ? "ZeroClosingBalance" : "NegativeClosingBalance");
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject section = new JsonObject();
            section.addProperty("Type", "Summary");
            section.addProperty("Title", "Summary");
            section.add("Items", items);
            JsonArray sections = new JsonArray();
            sections.add(section);
            JsonObject message = new JsonObject();
            message.addProperty("Title", "Close " + str(account, "Name") + "?");
            message.addProperty("Body", balance > 0 ? "Its balance moves to the account you chose, then the account is closed."
                    : "The account is closed.");
            JsonObject r = bank.ok();
            r.add("Account", account);
            r.add("Message", message);
            r.add("Sections", sections);
            return r;
        });

        // Closes the account: a positive balance moves to the chosen account first; a negative one keeps it open.
        s.onAuth("POST", MAIN, "Accounts/Close", c -> {
            JsonArray all = c.customer().getAsJsonArray("Accounts");
            JsonObject account = AccountDetailsApi.account(c.customer(), c.str("AccountIdentifier"), null);
            if (account == null) return Bank.denied();
            double balance = num(account, "Balance");
            JsonObject to = bank.accounts(c.customer()).filter(a -> canTakeBalance(a, str(account, "Identifier"))
                    && str(a, "Identifier").equals(c.str("TransferAccountIdentifier"))).findFirst().orElse(null);
            JsonObject r = bank.ok();
            if (balance < 0 || balance > 0 && to == null) {
                r.addProperty("Success", false);
                return r;
            }
            if (to != null && balance > 0) {
                JsonObject target = AccountDetailsApi.account(c.customer(), str(to, "Identifier"), null);
                target.addProperty("Balance", num(target, "Balance") + balance);
                target.addProperty("AvailableFunds", num(target, "AvailableFunds") + balance);
            }
            all.remove(account);
            return r;
        });

        // Adaptive requests name what they want in Specification.Name; the accounts overview is "Accounts".
        s.onAuth("POST", MAIN, "Adaptive/BespokeRequest", c -> {
            JsonObject spec = c.body.getAsJsonObject("Specification");
            if (spec == null || !"Accounts".equals(str(spec, "Name"))) return StubBankServer.PASS;
            JsonObject r = bank.ok();
            r.add("BespokeResponse", accounts(bank, c.customer()));
            return r;
        });

        // The customer's own order of their accounts: each named account takes its DisplayOrder's place among
        // the ones named, the others stay where they are; an unknown account refuses the whole order.
        s.onAuth("POST", MAIN, "Accounts/Reorder", c -> {
            JsonArray accounts = c.customer().getAsJsonArray("Accounts"), order = c.body.getAsJsonArray("AccountsOrder");
            if (order == null) return Bank.denied();
            List<JsonObject> named = new ArrayList<>();
            for (JsonObject item : objects(order).sorted(Comparator.comparingDouble(o -> Bank.num(o, "DisplayOrder"))).toList()) {
                JsonObject account = AccountDetailsApi.account(c.customer(), str(item, "Identifier"), null);
                if (account == null) return Bank.denied();
                named.add(account);
            }
            Iterator<JsonObject> next = named.iterator();
            JsonArray reordered = new JsonArray();
            objects(accounts).forEach(a -> reordered.add(named.contains(a) ? next.next() : a));
            while (accounts.size() > 0) accounts.remove(0);
            accounts.addAll(reordered);
            return bank.ok();
        });

        // The customer's alerts (the carousel on the accounts screen).
        s.onAuth("GET", MAIN, "Alerts/List", c -> {
            JsonObject r = bank.ok();
            JsonArray alerts = c.customer().getAsJsonArray("Alerts");
            r.add("Alerts", alerts == null ? new JsonArray() : alerts.deepCopy());
            return r;
        });

        // Body: AlertIdentifier, ActionType, ActionParameter; a dismiss takes that alert out of the customer's alerts.
        s.onAuth("POST", MAIN, "Alerts/Action", c -> {
            JsonArray alerts = c.customer().getAsJsonArray("Alerts");
            JsonObject alert = objects(alerts).filter(a -> str(a, "AlertIdentifier").equals(c.str("AlertIdentifier"))).findFirst().orElse(null);
            if (alert == null) return Bank.denied();
            if ("Dismiss".equals(c.str("ActionType"))) alerts.remove(alert);
            return bank.ok();
        });
    }

    /** The organisation the customer works as: SelectedOrganization, else their first. */
    static JsonObject organization(JsonObject customer) {
        String selected = str(customer, "SelectedOrganization");
        return objects(customer.getAsJsonArray("Organizations"))
                .filter(o -> selected == null || selected.equals(str(o, "BusinessClientNumber"))).findFirst().orElse(new JsonObject());
    }

    /** Whether this (shown) account can take the balance of the account being closed, or fund or be nominated for a new one: another everyday or savings account. */
    private static boolean canTakeBalance(JsonObject account, String closing) {
        return !str(account, "Identifier").equals(closing)
                && List.of("ChequeAccount", "SavingsAccount").contains(str(account, "Type"));
    }

    private static JsonArray accounts(Bank bank, JsonObject customer) {
        String org = str(organization(customer), "BusinessClientNumber");
        JsonArray list = new JsonArray();
        bank.accounts(customer).filter(a -> org == null || org.equals(str(a, "BusinessClientNumber"))).forEach(list::add);
        return list;
    }
}
