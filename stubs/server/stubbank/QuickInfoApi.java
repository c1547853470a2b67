/*
 * Stand-in for the bank's servers (stub bank server): the quick API — balances shown before login (home-screen
 * widgets, quick-balance screen, wearable) for a device that holds the quick-info token issued at login, and the
 * bank's content (CMS) texts and links.
 */
package stubbank;

import static stubbank.Bank.bool;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.QUICK;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class QuickInfoApi {
    private QuickInfoApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        // Body: Token (the QuickInfoToken) and the device details; answers the accounts marked QuickBalance.
        s.on("POST", QUICK, "QuickInfo/QuickInfo", c -> {
            JsonObject device = bank.devices.get(c.uuid());
            String token = c.str("Token");
            if (device == null || token == null || !token.equals(str(device, "QuickInfoToken"))) return Bank.denied();
            boolean enabled = device.has("QuickInfoEnabled") ? bool(device, "QuickInfoEnabled")
                    : bool(bank.service.getAsJsonObject("Settings"), "QuickInfoEnabled");
            JsonArray accounts = new JsonArray();
            if (enabled) bank.accounts(bank.customer("Id", str(device, "Customer"))).filter(a -> bool(a, "QuickBalance")).forEach(accounts::add);
            JsonObject status = new JsonObject();
            status.addProperty("HasMissingAccounts", false);
            JsonObject r = bank.ok();
            r.add("Accounts", accounts);
            r.add("Status", status);
            return r;
        });

        // Body: CMSKey; answers the bank's content for the key in Message (help link, contact hours), or Success false.
        s.on("POST", QUICK, "QuickInfo/CMSContent", c -> {
            String content = bank.cms(c.str("CMSKey"));
            JsonObject r = bank.ok();
            r.addProperty("Success", content != null);
            r.addProperty("Message", content);
            return r;
        });
    }
}
