/*
 * Stand-in for the bank's servers (stub bank server): the main API's settings of the logged-in customer — which
 * accounts show a balance before login and whether the quick balances open at launch (QuickInfoSetting/*) — and
 * which notifications the customer gets (Communication/*), also per business account for payments awaiting authorisation
 * — and their contact details (ContactDetails/GetContactDetails).
 */
package stubbank;

import static stubbank.Bank.bool;
import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class SettingsApi {
    private SettingsApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        // One switch per account of the customer: on while its balance shows before login (the account's QuickBalance).
        s.onAuth("GET", MAIN, "QuickInfoSetting/GetQuickInfoSettings", c -> {
            JsonArray items = new JsonArray();
            bank.accounts(c.customer()).forEach(a -> {
                JsonObject item = new JsonObject();
                item.addProperty("Name", str(a, "Name"));
                item.addProperty("Selected", bool(a, "QuickBalance"));
                item.addProperty("Enabled", bool(a, "QuickBalance"));
                item.addProperty("SettingGroup", str(a, "Number"));
                item.addProperty("SettingName", str(a, "Identifier"));
                items.add(item);
            });
            JsonObject r = bank.ok();
            r.add("StatementItems", items);
            return r;
        });

        // Body: AccountNumber or AccountIdentifier, Enabled, Device; answers whether any account still shows before login.
        s.onAuth("POST", MAIN, "QuickInfoSetting/EnableQuickBalance", c -> {
            JsonObject customer = c.customer();
            JsonObject account = account(c);
            if (account == null) return Bank.denied();
            account.addProperty("QuickBalance", bool(c.body, "Enabled"));
            boolean any = objects(customer.getAsJsonArray("Accounts")).anyMatch(a -> bool(a, "QuickBalance"));
            bank.device(c.uuid()).addProperty("QuickInfoEnabled", any);
            JsonObject r = bank.ok();
            r.addProperty("Enabled", any);
            return r;
        });

        // Body: Enabled, Device; whether this device opens on the quick balances (its ShowQuickInfoAtLaunch setting).
        s.onAuth("POST", MAIN, "QuickInfoSetting/UpdateQuickInfoLaunchSettings", c -> {
            bank.device(c.uuid()).addProperty("ShowQuickInfoAtLaunch", bool(c.body, "Enabled"));
            return bank.ok();
        });

        // Push (on while the customer has a push alias), secure-mail notifications (the customer's
        // RenleFenNotifications, on unless turned off) and pending authorisations (for a customer with a business).
        s.onAuth("POST", MAIN, "Communication/GetNotificationsStatus", c -> {
            JsonObject customer = c.customer();
            JsonObject r = bank.ok();
            r.addProperty("IsRenleFenActive", !customer.has("RenleFenNotifications") || bool(customer, "RenleFenNotifications"));
            r.addProperty("IsPendingAuthorisationAvailable",
                    objects(customer.getAsJsonArray("Organizations")).anyMatch(o -> !bool(o, "IsRetail")));
            r.addProperty("IsBrareMexAvailable", false);
            return r;
        });

        // Body: Active; whether the customer is told of new secure mail.
        s.onAuth("POST", MAIN, "Communication/ModifyRenleFenNotification", c -> {
            c.customer().addProperty("RenleFenNotifications", bool(c.body, "Active"));
            return bank.ok();
        });

        // The customer's addresses, email addresses and phone numbers (e.g. where a new card is posted), or those of
        // the business that query clientNumber names.
        s.onAuth("GET", MAIN, "ContactDetails/GetContactDetails", c -> {
            JsonObject owner = contactOwner(c.customer(), c.param("clientNumber"));
            if (owner == null) return Bank.denied();
            JsonObject r = bank.ok();
            r.add("ContactDetails", owner.getAsJsonObject("ContactDetails").deepCopy());
            return r;
        });
        // The customer's business accounts, each active while the customer is told of payments awaiting
        // authorisation on it (the account's PendingAuthorisationNotifications).
        s.onAuth("POST", MAIN, "Communication/GetPendingAuthorisationNotifications", c -> {
            JsonArray accounts = new JsonArray();
            bank.accounts(c.customer()).filter(a -> bool(a, "IsBusinessViewAccount")).forEach(a -> {
                JsonObject item = new JsonObject();
                item.addProperty("AccountName", str(a, "Name"));
                item.addProperty("AccountIdentifier", str(a, "Identifier"));
                item.addProperty("AccountNumber", str(a, "Number"));
                item.addProperty("IsActive", bool(a, "PendingAuthorisationNotifications"));
                accounts.add(item);
            });
            JsonObject r = bank.ok();
            r.add("Accounts", accounts);
            return r;
        });

        // Body: Active, AccountIdentifier or AccountNumber.
        s.onAuth("POST", MAIN, "Communication/ModifyPendingAuthorisationNotification", c -> {
            JsonObject account = account(c);
            if (account == null) return Bank.denied();
            account.addProperty("PendingAuthorisationNotifications", bool(c.body, "Active"));
            return bank.ok();
        });

        // The customer's personal accounts, each On while the customer is told of deposits into it (its IncomingDeposit).
        s.onAuth("GET", MAIN, "Communication/AccountNotifications", c -> {
            JsonArray accounts = new JsonArray();
            bank.accounts(c.customer()).filter(a -> !bool(a, "IsBusinessViewAccount")).forEach(a -> {
                JsonObject item = new JsonObject();
                item.addProperty("Identifier", str(a, "Identifier"));
                item.addProperty("Name", str(a, "Name"));
                item.addProperty("Value", bool(incomingDeposit(bank, a), "IsActive") ? "On" : "Off");
                accounts.add(item);
            });
            JsonObject r = bank.ok();
            r.add("Accounts", accounts);
            return r;
        });

        // Query: accountIdentifier; the account's incoming-deposit alert with the bank's title and note for it.
        s.onAuth("GET", MAIN, "Communication/AccountNotificationDetails", c -> {
            JsonObject account = account(c, c.param("accountIdentifier"));
            if (account == null) return Bank.denied();
            JsonObject alerts = new JsonObject();
            alerts.add("IncomingDeposit", incomingDeposit(bank, account));
            JsonObject r = bank.ok();
            r.addProperty("AccountIdentifier", str(account, "Identifier"));
            r.addProperty("AccountName", str(account, "Name"));
            r.add("Alerts", alerts);
            return r;
        });

        // Body: AccountIdentifier, IsActive, Amount; an active alert needs at least the bank's MinimumAmount (else its Message says so).
        s.onAuth("POST", MAIN, "Communication/IncomingDepositNotification", c -> {
            JsonObject account = account(c, c.str("AccountIdentifier"));
            if (account == null) return Bank.denied();
            JsonObject r = bank.ok();
            double amount = Bank.num(c.body, "Amount"), minimum = Bank.num(bank.service.getAsJsonObject("IncomingDepositAlert"), "MinimumAmount");
            if (bool(c.body, "IsActive") && amount < minimum) {
                r.addProperty("Success", false);
                r.addProperty("Message", "The alert amount must be at least " + Bank.money(minimum) + ".");
                return r;
            }
            JsonObject alert = new JsonObject();
            alert.addProperty("IsActive", bool(c.body, "IsActive"));
            alert.addProperty("Amount", amount);
            account.add("IncomingDeposit", alert);
            r.add("IncomingDeposit", incomingDeposit(bank, account));
            return r;
        });
    }

    /** The account's incoming-deposit alert (inactive until set) with the bank's title and note. */
    private static JsonObject incomingDeposit(Bank bank, JsonObject account) {
        JsonObject texts = bank.service.getAsJsonObject("IncomingDepositAlert");
        JsonObject alert = account.has("IncomingDeposit") ? account.getAsJsonObject("IncomingDeposit").deepCopy() : new JsonObject();
        if (!alert.has("IsActive")) alert.addProperty("IsActive", false);
        if (!alert.has("Amount")) alert.addProperty("Amount", Bank.num(texts, "MinimumAmount"));
        alert.add("Title", texts.get("Title"));
        alert.add("Note", texts.get("Note"));
        return alert;
    }

    /** The logged-in customer's account with this identifier, or null. */
    private static JsonObject account(Call c, String identifier) {
        return objects(c.customer().getAsJsonArray("Accounts")).filter(a -> str(a, "Identifier").equals(identifier)).findFirst().orElse(null);
    }

    /** Whose contact details a client number names: one of the customer's businesses, else the customer. */
    static JsonObject contactOwner(JsonObject customer, String clientNumber) {
        JsonObject org = objects(customer.getAsJsonArray("Organizations"))
                .filter(o -> str(o, "BusinessClientNumber").equals(clientNumber)).findFirst().orElse(null);
        return org != null && !bool(org, "IsRetail") ? (org.has("ContactDetails") ? org : null) : customer;
    }

    /** The logged-in customer's account that the call names by AccountNumber or AccountIdentifier. */
    private static JsonObject account(Call c) {
        return objects(c.customer().getAsJsonArray("Accounts"))
                .filter(a -> str(a, "Number").equals(c.str("AccountNumber")) || str(a, "Identifier").equals(c.str("AccountIdentifier")))
                .findFirst().orElse(null);
    }
}
