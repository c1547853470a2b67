/*
 * Stand-in for the bank's servers (stub bank server): the main API's account overview — the logged-in customer's
 * status and summary (Communication/Status, Customer/Summary), their accounts (Accounts/List and the adaptive
 * "Accounts" request) and their alerts (Alerts/List). Accounts are those of the organisation the customer is
 * working as (SelectedOrganization, else their first organisation).
 */
package stubbank;

import static stubbank.Bank.bool;
import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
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

        // The customer, their login options (the service's settings) and the organisation they work as.
        s.onAuth("GET", MAIN, "Customer/Summary", c -> {
            JsonObject customer = c.customer(), org = organization(customer);
            JsonObject client = new JsonObject();
            client.addProperty("Name", str(customer, "Name"));
            client.addProperty("AccessNumber", str(customer, "UserName"));
            client.addProperty("HasMultipleOrgs", customer.getAsJsonArray("Organizations").size() > 1);
            client.addProperty("CanViewBusinessContactDetails", !bool(org, "IsRetail"));
            JsonObject options = bank.service.getAsJsonObject("Settings").deepCopy();
            options.addProperty("PINUseEnabled", true);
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
            r.addProperty("UpcomingPaymentsCount", PaymentsApi.payments(customer).size());
            r.addProperty("FailedPaymentsCount", Bank.objects(PaymentsApi.payments(customer)).filter(p -> "Failed".equals(str(p, "Status"))).count());
            PendingTransactionsApi.counts(r, customer);
            return r;
        });

        // The organisations the customer may work as.
        s.onAuth("GET", MAIN, "BusinessBanking/Organizations", c -> {
            JsonObject r = bank.ok();
            r.add("Organizations", c.customer().getAsJsonArray("Organizations").deepCopy());
            return r;
        });

        // Query purpose (and contextualIdentifier) name what the list is for; every purpose lists the same accounts here.
        s.onAuth("GET", MAIN, "Accounts/List", c -> {
            JsonObject r = bank.ok();
            r.add("Accounts", accounts(bank, c.customer()));
            return r;
        });

        // Adaptive requests name what they want in Specification.Name; the accounts overview is "Accounts".
        s.onAuth("POST", MAIN, "Adaptive/BespokeRequest", c -> {
            JsonObject spec = c.body.getAsJsonObject("Specification");
            if (spec == null || !"Accounts".equals(str(spec, "Name"))) return new okhttp3.mockwebserver.MockResponse().setResponseCode(404);
            JsonObject r = bank.ok();
            r.add("BespokeResponse", accounts(bank, c.customer()));
            return r;
        });

        // The customer's alerts (the carousel on the accounts screen).
        s.onAuth("GET", MAIN, "Alerts/List", c -> {
            JsonObject r = bank.ok();
            JsonArray alerts = c.customer().getAsJsonArray("Alerts");
            r.add("Alerts", alerts == null ? new JsonArray() : alerts.deepCopy());
            return r;
        });
    }

    /** The organisation the customer works as: SelectedOrganization, else their first. */
    static JsonObject organization(JsonObject customer) {
        String selected = str(customer, "SelectedOrganization");
        return objects(customer.getAsJsonArray("Organizations"))
                .filter(o -> selected == null || selected.equals(str(o, "BusinessClientNumber"))).findFirst().orElse(new JsonObject());
    }

    private static JsonArray accounts(Bank bank, JsonObject customer) {
        String org = str(organization(customer), "BusinessClientNumber");
        JsonArray list = new JsonArray();
        bank.accounts(customer).filter(a -> org == null || org.equals(str(a, "BusinessClientNumber"))).forEach(list::add);
        return list;
    }
}
