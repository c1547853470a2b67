/*
 * Stand-in for the bank's servers (stub bank server): the main API's Product area — the sections of the
 * Apply & Open landing (Product/GetRalroDex). The bank's product range is the same for every customer; the
 * sections open to the customer are those of personal banking (the organisation they work as is retail).
 * The products of a section (Product/GetProducts), the terms a product is opened under (Product/GetAdditionalTermsAndConditions)
 * and opening one as a new account of the customer (Product/OpenAccount: an online call or notice saver keeps its nominated
 * account, a term deposit its rate, term and maturity instructions; the money it is funded with leaves the funding account);
 * ordering an everyday card (Product/OrderCard), which adds the card to the customer's cards; the credit card
 * application form the Credit cards section links to (web/credit-cards/apply).
 */
package stubbank;

import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import java.util.Arrays;

final class ProductApi {
    private ProductApi() { }

    /** Key, label, description and external link (null: opened in the app) of each section, in the landing's order. */
    private static final String[][] SECTIONS = {
            {"Everyday", "Everyday accounts", "Accounts for your day-to-day banking", null},
            {"OnlineCall", "Online call account", "Savings you can reach at any time", null},
            {"AlvaNia", "Notice saver", "Better interest for giving notice", null},
            {"Investments", "Term deposits", "A fixed rate for a fixed term", null},
            {"EverydayCards", "Everyday cards", "A debit card for your everyday account", null},
            {"CreditCards", "Credit cards", "Apply for a credit card online",
                    "http://127.0.0.1:18480/mobile/web/credit-cards/apply?token={accessToken}"},
            {"KiwiSaver", "KiwiSaver", "Save for your retirement", "kiwisaver/join"},
    };

    /** Section, identifier, code, title, description, account type and product type of each product the bank opens. */
    private static final String[][] PRODUCTS = {
            {"Everyday", "EV1", "S1", "Everyday", "Day-to-day banking with no monthly fee", "ChequeAccount", "Everyday"},
            {"Everyday", "EV2", "S2", "Everyday Plus", "Day-to-day banking with an arranged overdraft", "ChequeAccount", "Everyday"},
            {"OnlineCall", "OC1", "S4", "Online Call", "Savings you can reach online at any time", "SavingsAccount", "Savings"},
            {"AlvaNia", "NS1", "S7", "Notice Saver", "Higher interest for 32 days' notice of a withdrawal", "SavingsAccount", "NoticeSaver"},
            {"Investments", "TD1", "I1", "Term Deposit", "A fixed rate of interest for a fixed term", "TermInvestment", "TermDeposit"},
            {"EverydayCards", "VisaDebitCard", "VD", "Visa Debit", "Pay online and overseas from your everyday account", "DebitCard", "VisaDebitCard"},
            {"EverydayCards", "AtmEftposCard", "AE", "ATM and EFTPOS card", "Cash and in-store payments from your everyday account", "DebitCard", "AtmEftposCard"},
    };

    /** Key, display order, words (with the product's title) and web page folder of each link a product has. */
    private static final String[][] LINKS = {
            {"Fees", "2", "Fees and charges", "fees"},
            {"MoreInformation", "1", "About %s", "products"},
            {"Rates", "3", "Interest rates", "rates"},
            {"TermsAndConditions", "4", "Terms and conditions", "terms"},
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

        s.onAuth("GET", MAIN, "Product/GetProducts", c -> {
            boolean retail = Bank.bool(AccountsApi.organization(c.customer()), "IsRetail");
            JsonArray products = new JsonArray();
            for (String[] p : PRODUCTS) {
                if (!p[0].equals(c.param("sectionKey"))) continue;
                JsonObject allowed = new JsonObject();
                allowed.addProperty("CustomisedNameAllowed", true);
                allowed.addProperty("IsAvailable", retail);
                allowed.addProperty("JointApplication", false);
                // Its pages under the bank's web pages: those its More info offers (rates for savings and deposits), then its terms.
                JsonObject links = new JsonObject();
                for (String[] k : LINKS) {
                    if (k[0].equals("Rates") && !p[5].matches("SavingsAccount|TermInvestment")) continue;
                    JsonObject link = new JsonObject();
                    link.addProperty("DisplayOrder", Integer.parseInt(k[1]));
                    link.addProperty("DisplayText", String.format(k[2], p[3]));
                    link.addProperty("Url", c.request.getRequestUrl().resolve("/mobile/web/" + k[3] + "/" + p[1]).toString());
                    links.add(k[0], link);
                }
                JsonObject o = new JsonObject();
                o.add("AllowedActions", allowed);
                o.addProperty("Code", p[2]);
                o.addProperty("Description", p[4]);
                o.addProperty("Identifier", p[1]);
                o.add("Links", links);
                o.addProperty("Title", p[3]);
                o.addProperty("UnavailabilityMessage", retail ? null : "Open this product in business banking.");
                if (p[0].equals("EverydayCards")) o.addProperty("OrderConfirmationMessage", "Your " + p[3] + " will be posted to your postal address.");
                products.add(o);
            }
            JsonObject r = bank.ok();
            r.add("Products", products);
            return r;
        });

        // The terms a product is opened under: its terms and conditions to read, and the agreement to tick.
        s.onAuth("GET", MAIN, "Product/GetAdditionalTermsAndConditions", c -> {
            String id = String.valueOf(c.param("productIdentifier"));
            JsonObject terms = new JsonObject();
            terms.addProperty("DisplayOrder", 1);
            terms.addProperty("DisplayText", "Terms and conditions");
            terms.addProperty("Url", c.request.getRequestUrl().resolve("/mobile/web/terms/" + id).toString());
            JsonArray mandatory = new JsonArray();
            mandatory.add(terms);
            JsonObject agree = new JsonObject();
            agree.addProperty("DisplayOrder", 2);
            agree.addProperty("DisplayText", "I have read and agree to the terms and conditions");
            agree.addProperty("Url", "");
            JsonObject r = bank.ok();
            r.add("Informational", new JsonArray());
            r.add("Mandatory", mandatory);
            r.add("Final", agree);
            return r;
        });

        // A new card of an everyday-card product on one of the customer's accounts (pending delivery, no PIN yet).
        s.onAuth("POST", MAIN, "Product/OrderCard", c -> {
            String[] p = Arrays.stream(PRODUCTS).filter(x -> x[0].equals("EverydayCards") && x[1].equals(c.str("ProductIdentifier"))).findFirst().orElse(null);
            JsonObject chq = c.body.getAsJsonObject("ChequeAccount"), sav = c.body.getAsJsonObject("SavingsAccount"), design = c.body.getAsJsonObject("CardDesign");
            String chqId = chq == null ? null : Bank.str(chq, "AccountIdentifier");
            boolean owned = bank.accounts(c.customer()).anyMatch(a -> Bank.str(a, "Identifier").equals(chqId));
            JsonObject r = bank.ok();
            r.addProperty("CardOrdered", p != null && owned);
            if (p == null || !owned) {
                r.addProperty("Message", "This card can't be ordered on that account.");
                return r;
            }
            JsonArray cards = c.customer().getAsJsonArray("Cards");
            String id = "K" + (cards.size() + 1);
            JsonObject card = new JsonObject();
            card.addProperty("Identifier", id);
            card.addProperty("AccountIdentifier", chqId);
            if (sav != null) card.addProperty("SavingsAccountIdentifier", Bank.str(sav, "AccountIdentifier"));
            card.addProperty("Name", p[3]);
            card.addProperty("Number", "XXXX-XXXX-XXXX-" + String.format("%04d", new java.util.Random().nextInt(10000)));
            card.addProperty("ExpiryDate", java.time.YearMonth.now().plusYears(4).toString());
            if (design != null) card.addProperty("CardDesign", Bank.str(design, "Name"));
            card.addProperty("Code", p[2]);
            card.addProperty("CardTechnology", "ContactlessPayment");
            card.addProperty("ProductIdentifier", p[1]);
            card.addProperty("NameOnCard", c.str("CardName"));
            card.addProperty("Status", "PendingDelivery");
            cards.add(card);
            r.addProperty("Message", "Your " + p[3] + " is on its way to your postal address. Set its PIN when it arrives.");
            r.addProperty("CardIdentifier", id);
            r.addProperty("CardManagementId", id);
            return r;
        });

        // The credit card application form (a web page) for a live credit-card-form (CCF) token: a call-us link,
        // and the links that end the form (CMS MobileCreditCardFormUrlPaths), which take the customer back to the app.
        s.on("GET", MAIN, "web/credit-cards/apply", c -> {
            JsonObject token = bank.tokens.get(String.valueOf(c.param("token")));
            if (token == null || !"CCF".equals(Bank.str(token, "Scope")) || Bank.num(token, "Expires") < System.currentTimeMillis()) {
                return new okhttp3.mockwebserver.MockResponse().setResponseCode(401);
            }
            JsonObject paths = com.google.gson.JsonParser.parseString(bank.cms("MobileCreditCardFormUrlPaths")).getAsJsonObject();
            String phone = Bank.str(bank.service.getAsJsonObject("CardVariables").getAsJsonArray("GeneralValues").get(0).getAsJsonObject(), "Value");
            return new okhttp3.mockwebserver.MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody(
                    "<html><body><h1>Apply for a credit card</h1><form action=\"" + Bank.str(paths, "url") + "\">"
                    + "<p>Questions? <a href=\"tel:" + phone.replace(" ", "") + "\">Call us on " + phone + "</a></p>"
                    + "<button type=\"submit\">Submit application</button> <a href=\"/mobile/web/" + Bank.str(paths, "urlPath")
                    + "\">Cancel</a></form></body></html>");
        });

        s.onAuth("POST", MAIN, "Product/OpenAccount", c -> {
            String[] p = Arrays.stream(PRODUCTS).filter(x -> x[1].equals(c.str("ProductIdentifier"))).findFirst().orElse(null);
            JsonObject org = AccountsApi.organization(c.customer());
            JsonObject r = bank.ok();
            if (p == null || !Bank.bool(org, "IsRetail")) {
                r.addProperty("AccountOpened", false);
                r.addProperty("ErrorMessage", "This product can't be opened.");
                return r;
            }
            // The product's own part: the account it pays out to, and the money it is funded with from one of the customer's accounts.
            JsonObject part = java.util.stream.Stream.of("OnlineCall", "AlvaNia", "TermInvestment").map(c.body::get)
                    .filter(e -> e != null && e.isJsonObject()).map(e -> e.getAsJsonObject()).findFirst().orElse(new JsonObject());
            double amount = part.has("FundingAmount") ? Bank.num(part, "FundingAmount") : part.has("Amount") ? Bank.num(part, "Amount") : 0;
            String from = Bank.str(part, "FundingAccountIdentifier");
            JsonObject funding = from == null ? null : PaymentsApi.account(c.customer(), from, null);
            if (amount > 0 && (funding == null || Bank.num(funding, "AvailableFunds") < amount)) {
                r.addProperty("AccountOpened", false);
                r.addProperty("ErrorMessage", "The funding account can't pay for this account.");
                return r;
            }
            // The new account takes the customer's number with the next free suffix.
            JsonArray accounts = c.customer().getAsJsonArray("Accounts");
            String base = Bank.objects(accounts).map(a -> Bank.str(a, "Number")).filter(n -> n.matches("\\d{2}-\\d{4}-\\d{7}-\\d{2}"))
                    .findFirst().orElse("38-9000-0000000-00").substring(0, 15);
            java.util.Set<String> taken = Bank.objects(accounts).map(a -> Bank.str(a, "Number")).collect(java.util.stream.Collectors.toSet());
            int suffix = 0;
            while (taken.contains(base + String.format("-%02d", suffix))) suffix++;
            JsonObject account = new JsonObject();
            String id = Bank.newId();
            account.addProperty("Identifier", id);
            account.addProperty("BusinessClientNumber", Bank.str(org, "BusinessClientNumber"));
            account.addProperty("Number", base + String.format("-%02d", suffix));
            account.addProperty("Name", p[3]);
            String name = c.str("AccountName");
            if (name != null && !name.isBlank()) account.addProperty("CustomisedName", name);
            account.addProperty("Type", p[5]);
            account.addProperty("Code", p[2]);
            account.addProperty("ProductType", p[6]);
            account.addProperty("Balance", 0);
            account.addProperty("AvailableFunds", 0);
            account.addProperty("CurrencyCode", "NZD");
            account.add("Transactions", new JsonArray());
            if (part.has("NominatedAccount")) account.add("NominatedAccount", part.get("NominatedAccount"));
            if (part.has("PayInterestToNominatedAccount")) account.add("PayInterestToNominatedAccount", part.get("PayInterestToNominatedAccount"));
            String refused = part.has("RateKey") ? InvestmentsApi.openDeposit(bank, c.customer(), account, part) : null;
            if (refused != null) {
                r.addProperty("AccountOpened", false);
                r.addProperty("ErrorMessage", refused);
                return r;
            }
            if (amount > 0) {
                PaymentsApi.post(funding, -amount, "To " + p[3] + " " + Bank.str(account, "Number"));
                PaymentsApi.post(account, amount, "Opening deposit");
                if (part.has("RateKey")) account.addProperty("AvailableFunds", 0); // a deposit's money is held to maturity
            }
            accounts.add(account);
            r.addProperty("AccountIdentifier", id);
            r.addProperty("AccountOpened", true);
            return r;
        });
    }
}
