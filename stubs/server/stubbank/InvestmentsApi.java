/*
 * Stand-in for the bank's servers (stub bank server): what happens to a term deposit when it matures — the
 * deposit's details with its instructions for the principal and the interest and the bank's choices for them
 * (Investments/GetTermInvestmentMaturityInstructions), and a change of the instructions
 * (Investments/UpdateTermInvestmentMaturityInstructions). The instructions are kept on the account
 * (MaturityInstructions: Principal {ActionKey, ReinvestmentTerm, InterestFrequencyKey, Target}, Interest
 * {ActionKey, Target}). The bank refuses a change within a day of maturity, a term or frequency it doesn't
 * offer, interest reinvested while the principal is paid out, and a payout without an account (pay to self:
 * one of the customer's own). Opening a deposit: the bank's amount limits (Investments/GetAmountLimits), its rates
 * for an amount (Investments/GetRates) and a new deposit's starting instructions
 * (Investments/GetNewTermInvestmentMaturityOptions), from the offer seeded in bank.json (service TermDeposits).
 */
package stubbank;

import static stubbank.Bank.money;
import static stubbank.Bank.num;
import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

final class InvestmentsApi {
    private InvestmentsApi() { }

    static final String REINVEST = "Reinvest", PAY_TO_SELF = "PayToSelf", PAY_TO_OTHER = "PayToOther";
    /** The terms a deposit may be reinvested for (in this order), each with the interest frequencies it allows. */
    static final List<String> TERM_LABELS = List.of("6 months", "12 months", "24 months");
    static final Map<String, List<String>> TERMS = Map.of("6 months", List.of("AtMaturity"),
            "12 months", List.of("AtMaturity", "Monthly"), "24 months", List.of("Monthly", "Quarterly"));
    static final Map<String, String> FREQUENCIES = Map.of("AtMaturity", "At maturity", "Monthly", "Monthly", "Quarterly", "Quarterly");

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.onAuth("GET", MAIN, "Investments/GetTermInvestmentMaturityInstructions", c -> {
            JsonObject account = deposit(c.customer(), c.param("accountIdentifier"));
            if (account == null) return Bank.denied();
            JsonObject details = new JsonObject();
            details.addProperty("Rate", num(account, "InterestRate") + "%");
            details.addProperty("Term", str(account, "Term"));
            details.addProperty("Principal", money(num(account, "Balance")));
            JsonObject r = bank.ok();
            r.addProperty("AccountIdentifier", str(account, "Identifier"));
            r.add("DepositDetails", details);
            r.add("Instructions", instructions(c.customer(), account.getAsJsonObject("MaturityInstructions")));
            return r;
        });

        // Opening a deposit: the amounts the bank takes, its rates for an amount (grouped by interest frequency),
        // and the instructions a new deposit starts with (reinvested for its term, interest paid to the customer's
        // first account that isn't a deposit), with the bank's choices for them.
        s.onAuth("GET", MAIN, "Investments/GetAmountLimits", c -> {
            JsonObject r = bank.ok();
            r.addProperty("Minimum", num(offer(bank), "Minimum"));
            r.addProperty("Maximum", num(offer(bank), "Maximum"));
            return r;
        });

        s.onAuth("GET", MAIN, "Investments/GetRates", c -> {
            double amount = Double.parseDouble(String.valueOf(c.param("amount")));
            JsonArray options = new JsonArray();
            if (amount >= num(offer(bank), "Minimum") && amount <= num(offer(bank), "Maximum")) {
                for (String frequency : List.of("AtMaturity", "Monthly", "Quarterly")) {
                    JsonArray rates = new JsonArray();
                    objects(offer(bank).getAsJsonArray("Rates")).filter(x -> frequency.equals(str(x, "InterestFrequencyKey"))).forEach(x -> {
                        JsonObject rate = new JsonObject();
                        rate.addProperty("Key", str(x, "Key"));
                        rate.addProperty("Rate", String.format("%.2f%%", num(x, "Rate")));
                        rate.addProperty("Description", str(x, "Term"));
                        rates.add(rate);
                    });
                    if (rates.isEmpty()) continue;
                    JsonObject option = new JsonObject();
                    option.add("InterestFrequency", actions(frequency, FREQUENCIES.get(frequency)).get(0));
                    option.add("Rates", rates);
                    options.add(option);
                }
            }
            JsonObject r = bank.ok();
            r.add("Options", options);
            return r;
        });

        s.onAuth("GET", MAIN, "Investments/GetNewTermInvestmentMaturityOptions", c -> {
            JsonObject rate = rate(bank, c.param("rateKey"));
            if (rate == null) return Bank.denied();
            JsonObject principal = new JsonObject(), interest = new JsonObject(), kept = new JsonObject();
            principal.addProperty("ActionKey", REINVEST);
            principal.addProperty("ReinvestmentTerm", str(rate, "Term"));
            principal.addProperty("InterestFrequencyKey", str(rate, "InterestFrequencyKey"));
            interest.addProperty("ActionKey", PAY_TO_SELF);
            objects(c.customer().getAsJsonArray("Accounts")).filter(a -> !"TermInvestment".equals(str(a, "Type"))).findFirst().ifPresent(a -> {
                JsonObject target = new JsonObject();
                target.addProperty("AccountIdentifier", str(a, "Identifier"));
                target.addProperty("AccountNumber", str(a, "Number"));
                target.addProperty("Name", str(a, "Name"));
                interest.add("Target", target);
            });
            kept.add("Principal", principal);
            kept.add("Interest", interest);
            JsonObject r = bank.ok();
            r.add("Instructions", instructions(c.customer(), kept));
            return r;
        });

        s.onAuth("POST", MAIN, "Investments/UpdateTermInvestmentMaturityInstructions", c -> {
            JsonObject account = deposit(c.customer(), c.str("AccountIdentifier"));
            JsonObject sent = c.body.getAsJsonObject("Instructions");
            if (account == null || sent == null) return Bank.denied();
            JsonObject principal = kept(sent.getAsJsonObject("Principal"), "ActionKey", "ReinvestmentTerm", "InterestFrequencyKey", "Target");
            JsonObject interest = kept(sent.getAsJsonObject("Interest"), "ActionKey", "Target");
            String refused = refusal(c.customer(), account, principal, interest);
            if (refused != null) {
                JsonObject r = bank.ok();
                r.addProperty("Success", false);
                r.addProperty("Message", refused);
                return r;
            }
            JsonObject instructions = new JsonObject();
            instructions.add("Principal", principal);
            instructions.add("Interest", interest);
            account.add("MaturityInstructions", instructions);
            return bank.ok();
        });
    }

    /** The bank's term-deposit offer (seeded in the service): Minimum, Maximum and Rates (Key, Term, Months, InterestFrequencyKey, Rate). */
    private static JsonObject offer(Bank bank) {
        return bank.service.getAsJsonObject("TermDeposits");
    }

    private static JsonObject rate(Bank bank, String key) {
        return objects(offer(bank).getAsJsonArray("Rates")).filter(x -> str(x, "Key").equals(key)).findFirst().orElse(null);
    }

    /**
     * Makes the new account a deposit of the sent TermInvestment (FundingAccountIdentifier, Amount, RateKey,
     * MaturityInstructions): its rate, term, maturity date and instructions; or says why the bank won't open it.
     */
    static String openDeposit(Bank bank, JsonObject customer, JsonObject account, JsonObject sent) {
        JsonObject rate = rate(bank, str(sent, "RateKey"));
        double amount = num(sent, "Amount");
        if (amount < num(offer(bank), "Minimum") || amount > num(offer(bank), "Maximum")) {
            return "Term deposits are from " + money(num(offer(bank), "Minimum")) + " to " + money(num(offer(bank), "Maximum")) + ".";
        }
        JsonObject sentInstructions = sent.getAsJsonObject("MaturityInstructions");
        JsonObject principal = kept(sentInstructions == null ? null : sentInstructions.getAsJsonObject("Principal"), "ActionKey", "ReinvestmentTerm", "InterestFrequencyKey", "Target");
        JsonObject interest = kept(sentInstructions == null ? null : sentInstructions.getAsJsonObject("Interest"), "ActionKey", "Target");
        String refused = rate == null ? "Choose a term and rate." : refusal(customer, account, principal, interest);
        if (refused != null) return refused;
        account.addProperty("InterestRate", num(rate, "Rate"));
        account.addProperty("Term", str(rate, "Term"));
        account.addProperty("MaturityDate", LocalDate.now().plusMonths((long) num(rate, "Months")).toString());
        JsonObject instructions = new JsonObject();
        instructions.add("Principal", principal);
        instructions.add("Interest", interest);
        account.add("MaturityInstructions", instructions);
        return null;
    }

    /** The kept instructions of a deposit with the bank's choices for them (actions, terms, frequencies, target accounts). */
    private static JsonObject instructions(JsonObject customer, JsonObject kept) {
        JsonObject principal = kept.getAsJsonObject("Principal").deepCopy(), interest = kept.getAsJsonObject("Interest").deepCopy();
        principal.add("AvailableActions", actions(REINVEST, "Reinvest", PAY_TO_SELF, "Pay to my account", PAY_TO_OTHER, "Pay to another account"));
        JsonArray terms = new JsonArray();
        TERM_LABELS.forEach(t -> {
            JsonObject term = new JsonObject();
            term.addProperty("Label", t);
            JsonArray keys = new JsonArray();
            TERMS.get(t).forEach(keys::add);
            term.add("AvailableInterestFrequencyKeys", keys);
            terms.add(term);
        });
        principal.add("AvailableTerms", terms);
        JsonArray frequencies = new JsonArray();
        List.of("AtMaturity", "Monthly", "Quarterly").forEach(k -> frequencies.add(actions(k, FREQUENCIES.get(k)).get(0)));
        principal.add("AvailableInterestFrequencies", frequencies);
        principal.addProperty("InterestRateLink", "https://www.sytevio.co.nz/rates/term-deposits");
        interest.add("AvailableActions", actions(REINVEST, "Add to my term deposit", PAY_TO_SELF, "Pay to my account", PAY_TO_OTHER, "Pay to another account"));
        JsonArray targets = new JsonArray();
        objects(customer.getAsJsonArray("Accounts")).filter(a -> !"TermInvestment".equals(str(a, "Type")))
                .forEach(a -> targets.add(str(a, "Identifier")));
        JsonObject instructions = new JsonObject();
        instructions.add("Interest", interest);
        instructions.add("Principal", principal);
        instructions.add("AvailableTargetAccounts", targets);
        return instructions;
    }

    /** Why the bank won't take these instructions for the deposit, or null when it takes them. */
    private static String refusal(JsonObject customer, JsonObject account, JsonObject principal, JsonObject interest) {
        String maturity = str(account, "MaturityDate");
        if (maturity != null && !LocalDate.now().plusDays(1).isBefore(LocalDate.parse(maturity))) {
            return "Maturity instructions can't be changed within a day of maturity.";
        }
        String action = str(principal, "ActionKey");
        if (REINVEST.equals(action)) {
            List<String> allowed = TERMS.get(String.valueOf(str(principal, "ReinvestmentTerm")));
            if (allowed == null || !allowed.contains(String.valueOf(str(principal, "InterestFrequencyKey")))) {
                return "Choose a reinvestment term and an interest frequency that it offers.";
            }
        } else if (REINVEST.equals(str(interest, "ActionKey"))) {
            return "Interest can only be added to a deposit that is reinvested.";
        }
        for (JsonObject instruction : List.of(principal, interest)) {
            String key = str(instruction, "ActionKey");
            if (!List.of(REINVEST, PAY_TO_SELF, PAY_TO_OTHER).contains(String.valueOf(key))) return "Choose what happens at maturity.";
            JsonObject target = instruction.getAsJsonObject("Target");
            String number = target == null ? null : str(target, "AccountNumber");
            if (!REINVEST.equals(key) && (number == null || number.isBlank()
                    || PAY_TO_SELF.equals(key) && objects(customer.getAsJsonArray("Accounts")).noneMatch(a -> number.equals(str(a, "Number"))))) {
                return "Choose the account to pay to.";
            }
        }
        return null;
    }

    /** The customer's term deposit with this identifier, or null. */
    private static JsonObject deposit(JsonObject customer, String identifier) {
        JsonObject account = AccountDetailsApi.account(customer, identifier, null);
        return account != null && account.has("MaturityInstructions") ? account : null;
    }

    /** Only these fields of a sent instruction (the bank's own choices aren't the customer's to send). */
    private static JsonObject kept(JsonObject sent, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            JsonElement v = sent == null ? null : sent.get(k);
            if (v != null && !v.isJsonNull()) o.add(k, v.deepCopy());
        }
        return o;
    }

    private static JsonArray actions(String... keysAndLabels) {
        JsonArray a = new JsonArray();
        for (int i = 0; i < keysAndLabels.length; i += 2) {
            JsonObject o = new JsonObject();
            o.addProperty("Key", keysAndLabels[i]);
            o.addProperty("Label", keysAndLabels[i + 1]);
            a.add(o);
        }
        return a;
    }
}
