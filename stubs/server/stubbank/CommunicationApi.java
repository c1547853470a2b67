/*
 * Stand-in for the bank's servers (stub bank server): the main API's Communication area — push-notification
 * registration and secure mail (threads, a thread's messages, new messages and replies; the customer's Messages).
 */
package stubbank;

import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.time.ZoneId;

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

        // Secure mail: a page of the customer's threads, newest first (MaximumMessages a page, PageNumber from 0).
        s.onAuth("POST", MAIN, "Communication/RenleFenThreads", c -> {
            int size = (int) Bank.num(c.body, "MaximumMessages"), page = (int) Bank.num(c.body, "PageNumber");
            JsonArray threads = new JsonArray();
            Bank.objects(c.customer().getAsJsonArray("Messages"))
                    .sorted((a, b) -> Long.compare(millis(b), millis(a)))
                    .skip((long) page * size).limit(size).forEach(m -> {
                        JsonObject t = new JsonObject();
                        t.addProperty("ID", Bank.str(m, "ID"));
                        t.addProperty("Subject", Bank.str(m, "Subject"));
                        t.addProperty("Status", Bank.bool(m, "IsNew") ? "New" : Bank.str(m, "Status"));
                        t.addProperty("IsNew", Bank.bool(m, "IsNew"));
                        t.addProperty("Date", AccountDetailsApi.date(millis(m)));
                        JsonArray in = m.getAsJsonArray("Messages");
                        t.addProperty("LastmessageSender", Bank.str(in.get(in.size() - 1).getAsJsonObject(), "Sender"));
                        threads.add(t);
                    });
            JsonObject r = bank.ok();
            r.add("Threads", threads);
            return r;
        });

        // The messages of one thread (adaptive request "RenleFenThreadMessages", ExecutionContext ID); the thread is read now.
        s.onAuth("POST", MAIN, "Communication/BespokeRequest", c -> {
            JsonObject spec = c.body.getAsJsonObject("Specification");
            if (spec == null || !"RenleFenThreadMessages".equals(Bank.str(spec, "Name"))) return StubBankServer.PASS;
            String id = null;
            for (JsonElement p : c.body.getAsJsonArray("ExecutionContext")) {
                if ("ID".equals(Bank.str(p.getAsJsonObject(), "Key"))) id = Bank.str(p.getAsJsonObject(), "Value");
            }
            JsonObject thread = thread(c.customer(), id);
            if (thread == null) return Bank.denied();
            thread.addProperty("IsNew", false);
            JsonArray messages = new JsonArray();
            Bank.objects(thread.getAsJsonArray("Messages")).forEach(m -> {
                JsonObject v = new JsonObject();
                v.addProperty("Date", AccountDetailsApi.date(millis(m)));
                v.addProperty("Sender", "Bank".equals(Bank.str(m, "Sender")) ? 2 : 1); // 2: sent by the bank
                v.addProperty("Content", Bank.str(m, "Content"));
                messages.add(v);
            });
            JsonObject r = bank.ok();
            r.add("BespokeResponse", messages);
            return r;
        });

        // A new thread from the customer: Subject, Content, MessageType.
        s.onAuth("POST", MAIN, "Communication/SendMessage", c -> {
            JsonArray threads = c.customer().getAsJsonArray("Messages");
            JsonObject thread = new JsonObject();
            thread.addProperty("ID", "M" + (threads.size() + 1));
            thread.addProperty("Subject", c.str("Subject"));
            thread.addProperty("Status", "Open");
            thread.addProperty("MessageType", c.str("MessageType"));
            thread.add("Messages", new JsonArray());
            threads.add(thread);
            return sent(bank, thread, c.str("Content"));
        });

        // The customer's reply on one of their threads: ThreadID, Content.
        s.onAuth("POST", MAIN, "Communication/SendReply", c -> {
            JsonObject thread = thread(c.customer(), c.str("ThreadID"));
            return thread == null ? Bank.denied() : sent(bank, thread, c.str("Content"));
        });
    }

    /** Adds the customer's message to the thread (now its date) and answers with the bank's note. */
    private static JsonObject sent(Bank bank, JsonObject thread, String content) {
        JsonObject m = new JsonObject();
        m.addProperty("Sender", "Customer");
        m.addProperty("Millis", System.currentTimeMillis());
        m.addProperty("Content", content);
        thread.getAsJsonArray("Messages").add(m);
        thread.addProperty("Millis", System.currentTimeMillis());
        JsonObject r = bank.ok();
        r.addProperty("Message", "We'll answer within two working days.");
        return r;
    }

    private static JsonObject thread(JsonObject customer, String id) {
        return Bank.objects(customer.getAsJsonArray("Messages")).filter(t -> Bank.str(t, "ID").equals(id)).findFirst().orElse(null);
    }

    /** When a thread or message was sent: Millis (made here), else its seed Date (yyyy-mm-dd, New Zealand). */
    private static long millis(JsonObject o) {
        if (o.has("Millis")) return o.get("Millis").getAsLong();
        return LocalDate.parse(Bank.str(o, "Date")).atStartOfDay(ZoneId.of("Pacific/Auckland")).toInstant().toEpochMilli();
    }
}
