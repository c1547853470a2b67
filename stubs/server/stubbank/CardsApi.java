/*
 * Stand-in for the bank's servers (stub bank server): the main API's cards — the cards of the organisation the
 * customer works as (Cards/List), one card's details with what may be done to it (Cards/Details), and blocking,
 * unblocking and cancelling a card (Cards/Block, Unblock, Cancel), which change the card's Status in the Bank; a
 * blocked card may also be replaced (Cards/OrderReplacement) or cancelled; the names and designs a card may have
 * (Cards/CardNameOptions, SelreMex); changing the accounts linked to a card (Cards/UpdateOptions). On the gateway: setting a card's PIN (card management).
 * The app reads an allowed action's kind from its "Message" and shows its "Type" as the confirmation text.
 */
package stubbank;

import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.GATEWAY;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import okhttp3.mockwebserver.MockResponse;

final class CardsApi {
    private CardsApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.onAuth("GET", MAIN, "Cards/List", c -> {
            JsonArray cards = new JsonArray();
            cards(bank, c.customer()).map(CardsApi::summary).forEach(cards::add);
            JsonObject r = bank.ok();
            r.add("Cards", cards);
            return r;
        });

        s.onAuth("GET", MAIN, "Cards/Details", c -> {
            JsonObject card = card(bank, c.customer(), c.param("identifier"));
            if (card == null) return Bank.denied();
            JsonObject account = account(bank, c.customer(), card);
            boolean blocked = "Blocked".equals(str(card, "Status"));
            String last4 = str(card, "Number").substring(str(card, "Number").length() - 4);
            JsonArray actions = new JsonArray();
            actions.add(action(blocked ? "Unblock" : "Block", blocked
                    ? "Allow transactions on the card ending " + last4 + " again?"
                    : "Transactions on the card ending " + last4 + " will be declined until you unblock it."));
            if (blocked) { // a blocked (lost or stolen) card may be replaced or cancelled in the app
                actions.add(action(creditCard(account) ? "ReplaceCreditCard" : "Replace",
                        "A new card will replace the card ending " + last4 + ", which stops working."));
                actions.add(action("Cancel", "The card ending " + last4 + " will be cancelled for good."));
            }
            actions.add(action("SetPin", "Set or change the PIN of the card ending " + last4 + "."));
            JsonObject messages = new JsonObject();
            if (blocked) messages.addProperty("BlockedStatus", "This card is blocked: transactions on it are declined.");
            JsonObject linked = new JsonObject();
            if (!creditCard(account)) { // a credit card draws on its own account: it has no linked accounts
                linkedAccount(linked, "Cheque", account);
                linkedAccount(linked, "Savings", bank.accounts(c.customer())
                        .filter(a -> str(a, "Identifier").equals(str(card, "SavingsAccountIdentifier"))).findFirst().orElse(null));
            }
            linked.addProperty("IsAvailable", true);
            JsonObject r = bank.ok();
            r.add("Summary", summary(card));
            r.add("AllowedActions", actions);
            r.add("InformationalMessages", messages);
            r.add("LinkedAccounts", linked);
            r.addProperty("CardManagementId", str(card, "Identifier"));
            r.addProperty("NameOnCard", card.has("NameOnCard") ? str(card, "NameOnCard") : str(c.customer(), "Name"));
            r.addProperty("ProductIdentifier", card.has("ProductIdentifier") ? str(card, "ProductIdentifier")
                    : account == null ? str(card, "Code") : str(account, "ProductType"));
            if (creditCard(account)) { // a credit card: its account's limit and holder
                JsonObject credit = new JsonObject();
                credit.addProperty("CreditLimit", Bank.money(Bank.num(account, "CreditLimit")));
                credit.addProperty("IsBusinessAccount", Bank.bool(account, "IsBusinessViewAccount"));
                credit.addProperty("ReplaceCreditCardScreenCMSKey", "MobileReplaceCreditCardScreen");
                r.add("CreditCard", credit);
            }
            return r;
        });

        // Gateway card management (CM token): a one-off RSA key and temporary account number for one card's new PIN,
        // then the PIN block (ISO format 0 over that number) encrypted with the key (OAEP, SHA-512), kept as the card's PIN.
        java.util.Map<String, Object[]> encryptors = new java.util.HashMap<>();
        s.on("POST", GATEWAY, "api/v1/customers/{customer}/cards/{card}/pin-encryptors", c -> {
            JsonObject card = gatewayCard(bank, c);
            if (card == null) return new MockResponse().setResponseCode(401);
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            java.security.KeyPair key = generator.generateKeyPair();
            java.security.interfaces.RSAPublicKey pub = (java.security.interfaces.RSAPublicKey) key.getPublic();
            String pan = "4" + String.format("%015d", Math.abs(new java.util.Random().nextLong()) % 1_000_000_000_000_000L);
            String transaction = Bank.newId();
            encryptors.put(transaction, new Object[] {card, pan, key.getPrivate()});
            JsonObject data = new JsonObject();
            data.addProperty("keyExponent", pub.getPublicExponent().toString(16));
            data.addProperty("publicKeyModulus", pub.getModulus().toString(16));
            data.addProperty("temporaryAccountNumber", pan);
            data.addProperty("transactionId", transaction);
            JsonObject r = new JsonObject();
            r.add("data", data);
            return r;
        });
        s.on("PUT", GATEWAY, "api/v1/customers/{customer}/cards/{card}/pin", c -> {
            JsonObject card = gatewayCard(bank, c);
            Object[] encryptor = encryptors.remove(c.str("transactionId"));
            if (card == null || encryptor == null || encryptor[0] != card || !encryptor[1].equals(c.str("temporaryAccountNumber"))) {
                return new MockResponse().setResponseCode(card == null ? 401 : 400);
            }
            javax.crypto.Cipher rsa = javax.crypto.Cipher.getInstance("RSA/ECB/OAEPPadding");
            rsa.init(javax.crypto.Cipher.DECRYPT_MODE, (java.security.PrivateKey) encryptor[2], new javax.crypto.spec.OAEPParameterSpec("SHA-512",
                    "MGF1", java.security.spec.MGF1ParameterSpec.SHA512, javax.crypto.spec.PSource.PSpecified.DEFAULT));
            String block = java.util.HexFormat.of().formatHex(rsa.doFinal(java.util.HexFormat.of().parseHex(c.str("pinBlock"))));
            // The block's hex digits carry the PIN digits XOR the account number's (0000 + its 12 digits before the check digit).
            String pan = (String) encryptor[1], panBlock = "0000" + pan.substring(pan.length() - 13, pan.length() - 1);
            StringBuilder clear = new StringBuilder();
            for (int i = 0; i < 16; i++) clear.append(Integer.toHexString(Character.digit(block.charAt(i), 16) ^ Character.digit(panBlock.charAt(i), 16)));
            int length = Character.digit(clear.charAt(1), 16);
            card.addProperty("Pin", clear.substring(2, 2 + length));
            return new MockResponse().setResponseCode(204);
        });

        // The card's linked accounts: Cheque (the card's account) and Savings (none when absent), both the customer's, not the same;
        // refused for a credit card.
        s.onAuth("POST", MAIN, "Cards/UpdateOptions", c -> {
            JsonObject card = card(bank, c.customer(), c.str("CardIdentifier")), linked = c.body.getAsJsonObject("LinkedAccounts");
            String chq = linkedId(linked, "Cheque"), sav = linkedId(linked, "Savings");
            java.util.function.Predicate<String> owned = id -> bank.accounts(c.customer()).anyMatch(a -> str(a, "Identifier").equals(id));
            boolean updated = card != null && !creditCard(account(bank, c.customer(), card)) && owned.test(chq) && (sav == null || owned.test(sav) && !sav.equals(chq));
            if (updated) {
                card.addProperty("AccountIdentifier", chq);
                card.remove("SavingsAccountIdentifier");
                if (sav != null) card.addProperty("SavingsAccountIdentifier", sav);
            }
            JsonObject r = bank.ok();
            r.addProperty("LinkedAccountsUpdated", updated);
            return r;
        });

        // The names the customer may have printed on a card, and the card designs the bank offers.
        s.onAuth("GET", MAIN, "Cards/CardNameOptions", c -> {
            JsonArray names = new JsonArray();
            c.customer().getAsJsonArray("CardNameOptions").forEach(n -> {
                JsonObject name = new JsonObject();
                name.add("Name", n);
                names.add(name);
            });
            JsonObject r = bank.ok();
            r.add("Names", names);
            return r;
        });
        s.onAuth("GET", MAIN, "Cards/SelreMex", c -> {
            JsonObject r = bank.ok();
            r.add("SelreMex", bank.service.getAsJsonArray("CardDesigns").deepCopy());
            return r;
        });

        // A replacement for one of the customer's cards: the old card is Replaced, a new one (a new number, Pending
        // delivery) is linked to the accounts, name and design asked for (the old card's design when none is named).
        s.onAuth("POST", MAIN, "Cards/OrderReplacement", c -> {
            JsonObject old = card(bank, c.customer(), c.str("PreviousCardIdentifier"));
            JsonObject r = bank.ok();
            r.addProperty("ReplacementOrdered", old != null && "Blocked".equals(str(old, "Status")));
            if (old == null || !"Blocked".equals(str(old, "Status"))) { // only a blocked (lost or stolen) card is replaced
                r.addProperty("Message", "This card can't be replaced in the app. Please call us.");
                return r;
            }
            JsonObject card = old.deepCopy();
            old.addProperty("Status", "Replaced");
            String id = "K" + (c.customer().getAsJsonArray("Cards").size() + 1);
            card.addProperty("Identifier", id);
            card.addProperty("Number", "XXXX-XXXX-XXXX-" + String.format("%04d", new java.util.Random().nextInt(10000)));
            card.addProperty("Status", "PendingDelivery");
            card.remove("Pin");
            JsonObject design = c.body.getAsJsonObject("CardDesign"), chq = c.body.getAsJsonObject("ChequeAccount"),
                    sav = c.body.getAsJsonObject("SavingsAccount");
            if (design != null) card.addProperty("CardDesign", str(design, "Name"));
            if (c.str("CardName") != null) card.addProperty("NameOnCard", c.str("CardName"));
            if (chq != null) card.addProperty("AccountIdentifier", str(chq, "AccountIdentifier"));
            card.remove("SavingsAccountIdentifier");
            if (sav != null) card.addProperty("SavingsAccountIdentifier", str(sav, "AccountIdentifier"));
            if (c.body.has("ReplaceReason")) card.add("ReplaceReason", c.body.get("ReplaceReason"));
            c.customer().getAsJsonArray("Cards").add(card);
            r.addProperty("CardIdentifier", id);
            r.addProperty("CardManagementId", id);
            return r;
        });

        s.onAuth("POST", MAIN, "Cards/Block", c -> setStatus(bank, c, "Active", "Blocked"));
        s.onAuth("POST", MAIN, "Cards/Unblock", c -> setStatus(bank, c, "Blocked", "Active"));
        s.onAuth("POST", MAIN, "Cards/Cancel", c -> setStatus(bank, c, null, "Cancelled"));
    }

    /** Moves the named card from one status (null: any but Cancelled) to another; Success false when it is not there. */
    private static JsonObject setStatus(Bank bank, Call c, String from, String to) {
        JsonObject card = card(bank, c.customer(), c.str("CardIdentifier"));
        JsonObject r = bank.ok();
        boolean changes = card != null && (from == null ? !"Cancelled".equals(str(card, "Status")) : from.equals(str(card, "Status")));
        if (changes) card.addProperty("Status", to);
        r.addProperty("Success", changes);
        return r;
    }

    /** The account identifier in one slot of a LinkedAccounts request, or null. */
    private static String linkedId(JsonObject linked, String slot) {
        JsonObject account = linked == null || !linked.has(slot) || !linked.get(slot).isJsonObject() ? null : linked.getAsJsonObject(slot);
        return account == null ? null : str(account, "AccountIdentifier");
    }

    /** The customer's cards (not cancelled or replaced) on accounts of the organisation they work as. */
    private static java.util.stream.Stream<JsonObject> cards(Bank bank, JsonObject customer) {
        String org = str(AccountsApi.organization(customer), "BusinessClientNumber");
        return objects(customer.getAsJsonArray("Cards")).filter(k -> !"Cancelled".equals(str(k, "Status")) && !"Replaced".equals(str(k, "Status"))).filter(k -> {
            JsonObject account = account(bank, customer, k);
            return account == null || org == null || org.equals(str(account, "BusinessClientNumber"));
        });
    }

    /** The card named in a gateway path, for a live card-management token of the customer the path names (else null). */
    private static JsonObject gatewayCard(Bank bank, Call c) {
        String auth = c.request.getHeader("Authorization");
        JsonObject token = auth == null ? null : bank.tokens.get(auth.replaceFirst("^Bearer ", ""));
        if (token == null || !"CM".equals(str(token, "Scope")) || Bank.num(token, "Expires") < System.currentTimeMillis()) return null;
        JsonObject customer = bank.customer("Id", str(token, "Customer"));
        return c.param("customer").equals(str(customer, "UserName")) ? card(bank, customer, c.param("card")) : null;
    }

    private static JsonObject card(Bank bank, JsonObject customer, String id) {
        return cards(bank, customer).filter(k -> str(k, "Identifier").equals(id)).findFirst().orElse(null);
    }

    private static JsonObject account(Bank bank, JsonObject customer, JsonObject card) {
        return bank.accounts(customer).filter(a -> str(a, "Identifier").equals(str(card, "AccountIdentifier"))).findFirst().orElse(null);
    }

    private static boolean creditCard(JsonObject account) {
        return account != null && "CreditCard".equals(str(account, "ProductType"));
    }

    /** An account linked to a card, in one slot of the card's LinkedAccounts (left empty when there is no account). */
    private static void linkedAccount(JsonObject linked, String slot, JsonObject account) {
        if (account == null) return;
        JsonObject a = new JsonObject();
        a.addProperty("AccountIdentifier", str(account, "Identifier"));
        a.addProperty("AccountName", str(account, "Name"));
        a.addProperty("CanUpdate", true);
        linked.add(slot, a);
    }

    private static JsonObject summary(JsonObject card) {
        JsonObject v = card.deepCopy();
        v.remove("AccountIdentifier");
        return v;
    }

    private static JsonObject action(String kind, String text) {
        JsonObject a = new JsonObject();
        a.addProperty("Message", kind);
        a.addProperty("Type", text);
        a.addProperty("IsAvailable", true);
        return a;
    }
}
