/*
 * Stand-in for the bank's servers (stub bank server): the branch locator (kb_nzpost_locator_api_url) — the
 * service locations of the asked types (GET locations?type=atm&type=...), from the seed's service Locations.
 */
package stubbank;

import static stubbank.StubBankServer.LOCATOR;

import com.google.gson.JsonArray;
import java.util.List;

final class LocatorApi {
    private LocatorApi() { }

    static void register(StubBankServer s) {
        s.on("GET", LOCATOR, "locations", c -> {
            List<String> types = c.request.getRequestUrl().queryParameterValues("type");
            JsonArray list = new JsonArray();
            Bank.objects(s.bank.service.getAsJsonArray("Locations")).filter(l -> types.contains(Bank.str(l, "type"))).forEach(list::add);
            return list;
        });
    }
}
