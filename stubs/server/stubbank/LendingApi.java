/*
 * Stand-in for the bank's servers (stub bank server): the main API's home-loan calls — the rates a loan can move to
 * (Lending/GetLoanRates, from the service's LoanRates), the repayments a fixed or variable rate takes
 * (Lending/CalculateRepaymentScenario: the least repayment that still ends the loan when it ends now, and what paying
 * more saves) and the change of the loan's rate and repayment (Lending/SetInterestRate).
 */
package stubbank;

import static stubbank.Bank.money;
import static stubbank.Bank.num;
import static stubbank.Bank.objects;
import static stubbank.Bank.str;
import static stubbank.StubBankServer.MAIN;

import com.google.gson.JsonObject;
import java.time.ZonedDateTime;

final class LendingApi {
    private LendingApi() { }

    static void register(StubBankServer s) {
        Bank bank = s.bank;

        s.onAuth("POST", MAIN, "Lending/GetLoanRates", c -> {
            if (loan(c) == null) return Bank.denied();
            JsonObject r = bank.ok();
            r.addProperty("IsStandardRateHomeLoan", false);
            r.add("LoanRates", bank.service.getAsJsonArray("LoanRates").deepCopy());
            return r;
        });

        s.onAuth("POST", MAIN, "Lending/CalculateRepaymentScenario", c -> {
            JsonObject loan = loan(c), rate = rate(bank, c);
            if (loan == null || rate == null) return Bank.denied();
            double owed = -num(loan, "Balance"), perYear = perYear(loan), now = num(loan, "LoanInterestRate") / 100 / perYear;
            double current = num(loan, "LoanRepaymentAmount");
            double periods = periods(owed, now, current), r = num(rate, "Rate") / 100 / perYear;
            double least = Math.ceil(owed * r / (1 - Math.pow(1 + r, -periods)) * 100) / 100, most = Math.ceil(least * 3);
            double amount = Math.max(num(c.body, "RepaymentAmount"), least); // no less than the loan takes
            double taken = periods(owed, r, amount);
            long start = ZonedDateTime.now().plusDays(14).toInstant().toEpochMilli();
            JsonObject summary = bank.ok();
            summary.addProperty("Balance", owed);
            summary.addProperty("Rate", num(rate, "Rate"));
            summary.addProperty("RateByFrequency", r * 100);
            summary.addProperty("Frequency", str(loan, "LoanRepaymentFrequency"));
            summary.addProperty("FormattedFrequency", str(loan, "LoanRepaymentFrequency").toLowerCase());
            summary.addProperty("FormattedTerm", str(rate, "FormattedTerm"));
            summary.addProperty("EffectiveDate", AccountDetailsApi.date(System.currentTimeMillis()));
            summary.addProperty("RepaymentStartDate", AccountDetailsApi.date(start));
            amounts(summary, "MinimumRepaymentAmount", least);
            amounts(summary, "MaximumRepaymentAmount", most);
            amounts(summary, "RepaymentAmount", amount);
            amounts(summary, "RepaymentAmountAboveMinimum", Math.max(0, amount - least));
            amounts(summary, "RepaymentAmountDifference", Math.abs(amount - current));
            amounts(summary, "InterestSaved", Math.max(0, periods * least - taken * amount));
            summary.addProperty("MonthsSaved", Math.floor((periods - taken) * 12 / perYear));
            summary.addProperty("FormattedMonthsSaved", (int) Math.floor((periods - taken) * 12 / perYear) + " months");
            summary.addProperty("DisclaimerText", "Repayments are worked out on today's balance and rate.");
            return summary;
        });

        // The loan takes the rate (fixed for its term, or variable) and the repayment, which must end it in time.
        s.onAuth("POST", MAIN, "Lending/SetInterestRate", c -> {
            JsonObject loan = loan(c), rate = rate(bank, c);
            if (loan == null || rate == null) return Bank.denied();
            double owed = -num(loan, "Balance"), perYear = perYear(loan), amount = num(c.body, "RepaymentAmount");
            double periods = periods(owed, num(loan, "LoanInterestRate") / 100 / perYear, num(loan, "LoanRepaymentAmount"));
            double r = num(rate, "Rate") / 100 / perYear;
            JsonObject answer = bank.ok();
            if (amount * 100 < Math.floor(owed * r / (1 - Math.pow(1 + r, -periods)) * 100)) {
                answer.addProperty("Success", false);
                return answer;
            }
            loan.addProperty("LoanInterestRate", num(rate, "Rate"));
            loan.addProperty("LoanRepaymentAmount", amount);
            boolean fixed = "Fixed".equals(c.str("InterestOption"));
            loan.addProperty("IsVariableHomeLoan", !fixed);
            loan.remove("FixedRateLoanExpiryDate");
            if (fixed) {
                long end = ZonedDateTime.now().plusMonths((long) num(rate, "OfferTerm")).toInstant().toEpochMilli();
                loan.addProperty("FixedRateLoanExpiryDate", AccountDetailsApi.date(end));
            }
            return answer;
        });
    }

    /** The customer's home loan the call names, or null. */
    private static JsonObject loan(Call c) {
        JsonObject account = AccountDetailsApi.account(c.customer(), c.str("AccountIdentifier"), null);
        return account != null && "HomeLoan".equals(str(account, "Type")) ? account : null;
    }

    /** The bank's rate the call asks for: the fixed one of its term, else the variable one. */
    private static JsonObject rate(Bank bank, Call c) {
        boolean fixed = "Fixed".equals(c.str("InterestOption"));
        long term = (long) num(c.body, "OfferTerm");
        return objects(bank.service.getAsJsonArray("LoanRates"))
                .filter(r -> Bank.bool(r, "IsFixed") == fixed && (!fixed || (long) num(r, "OfferTerm") == term))
                .findFirst().orElse(null);
    }

    private static double perYear(JsonObject loan) {
        String frequency = String.valueOf(str(loan, "LoanRepaymentFrequency"));
        return frequency.equals("Weekly") ? 52 : frequency.equals("Fortnightly") ? 26 : 12;
    }

    /** Repayments of this amount it takes to pay off what is owed at this rate per repayment. */
    private static double periods(double owed, double rate, double repayment) {
        return -Math.log(1 - owed * rate / repayment) / Math.log(1 + rate);
    }

    private static void amounts(JsonObject o, String name, double amount) {
        o.addProperty(name, Math.round(amount * 100) / 100.0);
        o.addProperty("Formatted" + name, money(amount));
    }
}
