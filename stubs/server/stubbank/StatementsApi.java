/*
 * Stand-in for the bank's servers (stub bank server): how an account's statements are delivered — the options
 * (online, email to the customer's address, post) with the account's chosen one (Statements/GetDeliveryOptions),
 * and a change of the chosen one (Statements/UpdateDeliveryMethod). The choice is kept on the account
 * (StatementDeliveryMethod, "Online" until changed).
 */
package stubbank;

import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.List;

final class StatementsApi {
    private StatementsApi() { }

    static final List<String> METHODS = List.of("Online", "Email", "Post");

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.onAuth("GET", MAIN, "Statements/GetDeliveryOptions", c -> {
            JsonObject account = AccountDetailsApi.account(c.customer(), c.param("accountIdentifier"), null);
            if (account == null) return Bank.denied();
            JsonArray options = new JsonArray();
            option(options, "Online", "In the app and online banking", "Statements are in the app and online banking");
            option(options, "Email", str(c.customer(), "Email"), "Statements go to your email address");
            option(options, "Post", "To your postal address", "A fee applies to each posted statement");
            JsonObject r = bank.ok();
            r.addProperty("AccountIdentifier", str(account, "Identifier"));
            r.addProperty("SelectedDeliveryMethod", method(account));
            r.add("Options", options);
            return r;
        });

        s.onAuth("POST", MAIN, "Statements/UpdateDeliveryMethod", c -> {
            JsonObject account = AccountDetailsApi.account(c.customer(), c.str("AccountIdentifier"), null);
            if (account == null) return Bank.denied();
            String method = c.str("SelectedDeliveryMethod");
            boolean known = METHODS.contains(method) && !("Email".equals(method) && str(c.customer(), "Email") == null);
            if (known) account.addProperty("StatementDeliveryMethod", method);
            JsonObject r = bank.ok();
            r.addProperty("DeliveryMethodUpdated", known);
            return r;
        });
    }

    /** The account's statement delivery method. */
    static String method(JsonObject account) {
        String method = str(account, "StatementDeliveryMethod");
        return method == null ? "Online" : method;
    }

    private static void option(JsonArray options, String name, String subtitle, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Name", name);
        o.addProperty("Subtitle", subtitle);
        o.addProperty("ContextualMessage", message);
        options.add(o);
    }
}
