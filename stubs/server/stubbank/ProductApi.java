/*
 * Stand-in for the bank's servers (stub bank server): the main API's Product area — the sections of the
 * Apply & Open landing (Product/GetRalroDex). The bank's product range is the same for every customer; the
 * sections open to the customer are those of personal banking (the organisation they work as is retail).
 */
package stubbank;

import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class ProductApi {
    private ProductApi() { }

    /** Key, label, description and external link (null: opened in the app) of each section, in the landing's order. */
    private static final String[][] SECTIONS = {
            {"Everyday", "Everyday accounts", "Accounts for your day-to-day banking", null},
            {"OnlineCall", "Online call account", "Savings you can reach at any time", null},
            {"AlvaNia", "Notice saver", "Better interest for giving notice", null},
            {"Investments", "Term deposits", "A fixed rate for a fixed term", null},
            {"EverydayCards", "Everyday cards", "A debit card for your everyday account", null},
            {"KiwiSaver", "KiwiSaver", "Save for your retirement", "kiwisaver/join"},
    };

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.onAuth("GET", MAIN, "Product/GetRalroDex", c -> {
            boolean retail = Bank.bool(AccountsApi.organization(c.customer()), "IsRetail");
            JsonArray sections = new JsonArray();
            for (String[] section : SECTIONS) {
                JsonObject meta = new JsonObject();
                meta.addProperty("IsAvailable", retail);
                meta.addProperty("ExternalLink", section[3]);
                JsonObject o = new JsonObject();
                o.addProperty("Key", section[0]);
                o.addProperty("Label", section[1]);
                o.addProperty("Description", section[2]);
                o.add("Metadata", meta);
                sections.add(o);
            }
            JsonObject r = bank.ok();
            r.add("Sections", sections);
            return r;
        });
    }
}
