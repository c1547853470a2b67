/*
 * Stand-in for the bank's servers (stub bank server): the main API's Communication area — push-notification
 * registration (more of this area: secure mail, notifications).
 */
package stubbank;

import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonObject;

final class CommunicationApi {
    private CommunicationApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        // Registers the logged-in customer for push messages and answers the alias the push service knows them by.
        s.onAuth("POST", MAIN, "Communication/RegisterForMobileNotifications", c -> {
            JsonObject customer = c.customer();
            customer.addProperty("PushAlias", "kb-" + Bank.str(customer, "Id"));
            JsonObject r = bank.ok();
            r.addProperty("Alias", Bank.str(customer, "PushAlias"));
            return r;
        });
    }
}
