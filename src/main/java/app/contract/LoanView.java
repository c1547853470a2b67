package app.contract;

import api.model.RepaymentSummary;
import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;

/**
 * Loan view contract; the calculate and format methods return results to the caller, while the
 * show methods only display and return nothing.
 */
public interface LoanView extends LifecycleView {
    void showTitle(String title);

    void showRepayment(Account account, LoanRate loanRate, double amount);

    void showCalculation(Account account, double money, int time, double v);

    int calculateTerm(double amount, RepaymentSummary repayment);

    String formatRepayment(Account account, RepaymentSummary repayment);

    void showComparison(Account account, double money, double amount);

    String formatSummary(Account account, RepaymentSummary repayment);

    void showAccount(Account account);

    void showMessage(String msg);

    String formatDescription(String description, Account account, RepaymentSummary repayment);
}
