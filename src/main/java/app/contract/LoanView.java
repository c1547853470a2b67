/*
 * Declares loan-rate operations. Some load rates for a loan number, and others request a fixed or
 * variable rate for an Account. The rest build or compare text and numbers from an Account
 * together with a RepaymentSummary. Methods that return int or String give their result directly
 * to the caller. The void methods return nothing here, so any result they produce has to reach
 * callers some other way.
 */
package app.contract;

import api.model.RepaymentSummary;
import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;

public interface LoanView {
    void loadLoanRates(String loanNumber);

    void requestFixedLoanRate(Account account, LoanRate loanRate, double amount);

    /**
     * The parameters come in the order money, time, v. The first and last are both doubles, so
     * swapping them still compiles.
     */
    void requestFixedRate(Account account, double money, int time, double v);

    int compareRate(double amount, RepaymentSummary repayment);

    String buildConfirmationMessage(Account account, RepaymentSummary repayment);

    void requestVariableRate(Account account, double money, double amount);

    String getScenarioName(Account account, RepaymentSummary repayment);

    void requestVariableLoan(Account account);

    void loadFirstAvailableRate(String msg);

    String formatMessage(String description, Account account, RepaymentSummary repayment);
}
