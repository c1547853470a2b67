/*
 * Drives the loan repayment and rate refix flows. It loads rate lists, asks the loan API for
 * repayment summaries through setLoanRepayment, submits changes through calculateLoanRepayment and
 * builds the confirmation text. Every asynchronous call reports back as an EventBus event holding
 * a result and a success flag. The synchronous helpers compareRate, buildConfirmationMessage and
 * formatMessage interpret the RepaymentSummary that the setLoanRepayment calls deliver. A
 * successful calculateLoanRepayment clears the loan repository, refreshes alerts and reselects the
 * account before posting, so subscribers see the refreshed state.
 */
package app.authentication;

import android.content.Context;

import alerts4.AlertsProvider;
import app.banking.repository.AccountDetailsRepository;
import app.banking.repository.AccountsView;
import app.banking.repository.PaymentDetailsView;
import app.banking.repository.ResultCallback;
import app.contract.EntityEvent;
import app.contract.LoanRateEvent;
import app.contract.LoanView;
import app.contract.SelectionEvent;
import app.contract.VoidEvent;
import app.network.api.LoanRepaymentApi;
import app.network.errors.SimpleCallback;
import app.support.AppUtils;

import java.util.ArrayList;
import java.util.List;

import api.model.AcknowledgementResponse;
import api.model.LoanRatesResponse;
import api.model.RepaymentSummary;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.LoanRate;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.utils.DateFormat;

import org.greenrobot.eventbus.EventBus;

public class LoanRefixPresenter implements LoanView {
    private final AccountDetailsRepository loanRepository;
    private final AccountsView accountRepository;
    private final PaymentDetailsView loanRatesRepository;
    private final LoanRepaymentApi loanRefixRepository;
    private final EventBus eventBus;
    private final Context context;
    private final AlertsProvider payeeRepository;

    public LoanRefixPresenter(AccountDetailsRepository loanRepository, AccountsView accountRepository, AlertsProvider payeeRepository, PaymentDetailsView loanRatesRepository, LoanRepaymentApi loanRefixRepository, EventBus eventBus, Context context) {
        this.loanRepository = loanRepository;
        this.accountRepository = accountRepository;
        this.loanRatesRepository = loanRatesRepository;
        this.loanRefixRepository = loanRefixRepository;
        this.eventBus = eventBus;
        this.context = context;
        this.payeeRepository = payeeRepository;
    }

    @Override
    public void requestFixedLoanRate(Account account, LoanRate rate, double repaymentAmount) {
        // Sends the rate's offerTerm as the term, with the literal type "Fixed".
        this.loanRefixRepository.setLoanRepayment(account.identifier, repaymentAmount, "Fixed", rate.offerTerm, new SimpleCallback<RepaymentSummary>() {
            @Override
            public void onFailure() {
                LoanRefixPresenter.this.eventBus.post(new EntityEvent(null, false));
            }

            @Override
            public void onSuccess(RepaymentSummary data) {
                // Success is judged by the summary's own success field, so a delivered response
                // can still post a failure flag. The summary is carried either way.
                LoanRefixPresenter.this.eventBus.post(new EntityEvent(data, data.success));
            }
        });
    }

    @Override
    public void requestFixedRate(final Account account, double rate, int termMonths, double repaymentAmount) {
        // termMonths is boxed because the variable path passes null for the term through the same
        // API method.
        this.loanRefixRepository.calculateLoanRepayment(account.identifier, rate, "Fixed", Integer.valueOf(termMonths), repaymentAmount, new SimpleCallback<AcknowledgementResponse>() {
            @Override
            public void onSuccess(AcknowledgementResponse responseBase) {
                // All three side effects run before the success event. Subscribers that read the
                // loan, alert or account state therefore see the values after the change.
                if (responseBase.success) {
                    LoanRefixPresenter.this.loanRepository.clear();
                    LoanRefixPresenter.this.payeeRepository.refreshAlerts();
                    LoanRefixPresenter.this.accountRepository.selectAccount(account.identifier);
                    LoanRefixPresenter.this.eventBus.post(new VoidEvent(null,  responseBase.success));
                    return;
                }
                // A response whose success is false reuses onFailure, so the screen gets the same
                // VoidEvent(null, false) as for a failed call.
                onFailure();
            }

            @Override
            public void onFailure() {
                LoanRefixPresenter.this.eventBus.post(new VoidEvent(null, false));
            }
        });
    }

    // 2: below the minimum repayment, 1: above the maximum repayment, 0: otherwise.
    @Override
    public int compareRate(double rate, RepaymentSummary repaymentSummary) {
        // A null summary skips both checks and gives 0. The minimum is tested first and both
        // bounds are exclusive. With a minimum of 200 and a maximum of 1000, 150 gives 2, 1200
        // gives 1, and 200 or 1000 give 0.
        if (repaymentSummary != null && rate < repaymentSummary.minimumRepaymentAmount) {
            return 2;
        }
        return (repaymentSummary != null && rate > repaymentSummary.maximumRepaymentAmount) ? 1 : 0;
    }

    @Override
    public String buildConfirmationMessage(Account account, RepaymentSummary repaymentSummary) {
        String confirmationMessage;
        // The summary must be non-null. Its effectiveDate is formatted with the d_MMMM_yyyy
        // pattern before any branching.
        String formattedDate = DateFormat.d_MMMM_yyyy.format(repaymentSummary.effectiveDate);
        // This is an exact double comparison. Only an identical amount takes the no-difference
        // text, which needs only the date. Any other amount, however close, takes the change path.
        if (account.loanRepaymentAmount == repaymentSummary.repaymentAmount) {
            confirmationMessage = account.loanRepaymentIsInterestOnly ?
                    this.context.getString(R.string.home_loan_variable_interest_only_confirmation_no_difference, new Object[]{formattedDate}) : this.context.getString(R.string.home_loan_variable_confirmation_no_difference, new Object[]{formattedDate});
            return confirmationMessage;
        }
        // Equal amounts returned above, so this picks increase when the new amount is higher and
        // decrease otherwise.
        String direction = repaymentSummary.repaymentAmount > account.loanRepaymentAmount ?
                this.context.getString(R.string.increase) : this.context.getString(R.string.decrease);
        String repaymentFrequency = "";
        // frequency must be non-null. Because it is lower-cased first, "Weekly" and "WEEKLY" both
        // match. Any other value leaves repaymentFrequency empty, and the message is built with an
        // empty frequency.
        switch (repaymentSummary.frequency.toLowerCase()) {
            case "fortnightly":
                repaymentFrequency = this.context.getString(R.string.refix_frequency_fortnight);
                break;
            case "weekly":
                repaymentFrequency = this.context.getString(R.string.refix_frequency_week);
                break;
            case "monthly":
                repaymentFrequency = this.context.getString(R.string.refix_frequency_month);
                break;
        }

        // Determine the appropriate confirmation message
        if (account.loanRepaymentIsInterestOnly) {
            // Both templates take the same five arguments in the same order: date, frequency,
            // direction, formatted difference and formatted new amount.
            confirmationMessage = this.context.getString(R.string.home_loan_variable_interest_only_confirmation,
                    formattedDate, repaymentFrequency, direction, repaymentSummary.formattedRepaymentAmountDifference, repaymentSummary.formattedRepaymentAmount);
        } else {
            confirmationMessage = this.context.getString(R.string.home_loan_variable_confirmation,
                    formattedDate, repaymentFrequency, direction, repaymentSummary.formattedRepaymentAmountDifference, repaymentSummary.formattedRepaymentAmount);
        }
        return confirmationMessage;
    }

    @Override
    public String formatMessage(String messageTemplate, Account account, RepaymentSummary repaymentSummary) {
        // A null template comes back as null. A template with no opening brace comes back
        // untouched and skips the replace chain.
        if (messageTemplate == null || !messageTemplate.contains("{")) {
            return messageTemplate;
        }
        // Each placeholder is replaced literally wherever it occurs, and unknown placeholders stay
        // in the text. Every replacement value must be non-null, because String.replace rejects a
        // null replacement.
        return messageTemplate.replace("{FormattedAmountAboveMinimum}", repaymentSummary.formattedRepaymentAmountAboveMinimum).replace("{LoanRepaymentFrequency}", account.loanRepaymentFrequency).replace("{FormattedInterestSaved}", repaymentSummary.formattedInterestSaved).replace("{FormattedMonthsSaved}", repaymentSummary.formattedMonthsSaved).replace("{FormattedMinimumRepaymentAmount}", repaymentSummary.formattedMinimumRepaymentAmount).replace("{FormattedMaximumRepaymentAmount}", repaymentSummary.formattedMaximumRepaymentAmount);
    }

    @Override
    public void loadLoanRates(String loanNumber) {
        this.loanRatesRepository.loadPaymentDetails(new ResultCallback<LoanRatesResponse>() {
            @Override
            public void onSuccess(LoanRatesResponse result) {
                // Only rates whose fixed flag is set are kept, in their server order.
                List<LoanRate> fixedRates = new ArrayList<>();
                for (LoanRate rate : result.loanRates) {
                    if (rate.fixed) {
                        fixedRates.add(rate);
                    }
                }
                // A new response is built instead of changing the original. Only
                // isStandardRateHomeLoan and the filtered rates are copied, so other fields of the
                // original are not carried over.
                LoanRatesResponse response = new LoanRatesResponse();
                response.isStandardRateHomeLoan = result.isStandardRateHomeLoan;
                response.loanRates = AppUtils.toArray(fixedRates);
                // An empty filtered array is still posted as a success.
                LoanRefixPresenter.this.eventBus.post(new SelectionEvent(response, true));
            }

            @Override
            public void onFailure() {
                LoanRefixPresenter.this.eventBus.post(new SelectionEvent(null, false));
            }
        }, loanNumber);
    }

    @Override
    public void requestVariableRate(final Account account, double currentRate, double repaymentAmount) {
        // Follows the same success and failure handling as requestFixedRate, but with "Variable"
        // as the type and null for the term.
        this.loanRefixRepository.calculateLoanRepayment(account.identifier, currentRate, "Variable", null, repaymentAmount, new SimpleCallback<AcknowledgementResponse>() {
            @Override
            public void onSuccess(AcknowledgementResponse response) {
                if (response.success) {
                    LoanRefixPresenter.this.loanRepository.clear();
                    LoanRefixPresenter.this.payeeRepository.refreshAlerts();
                    LoanRefixPresenter.this.accountRepository.selectAccount(account.identifier);
                    LoanRefixPresenter.this.eventBus.post(new VoidEvent(null, response.success));
                    return;
                }
                onFailure();
            }

            @Override
            public void onFailure() {
                LoanRefixPresenter.this.eventBus.post(new VoidEvent(null, false));
            }
        });
    }

    @Override
    public String getScenarioName(Account account, RepaymentSummary repaymentSummary) {
        // Accounts that are not interest-only get null. The summary argument is not consulted.
        return account.loanRepaymentIsInterestOnly ? "MobileMaintainLoanFixedRateInterestOnlyNoFooterScenario" : null;
    }

    @Override
    public void requestVariableLoan(final Account account) {
        // Uses the account's current repayment amount rather than a new one, with "Variable" as
        // the type and no term.
        this.loanRefixRepository.setLoanRepayment(account.identifier, account.loanRepaymentAmount, "Variable", null, new SimpleCallback<RepaymentSummary>() {
            @Override
            public void onFailure() {
                LoanRefixPresenter.this.eventBus.post(new EntityEvent(null, false));
            }

            @Override
            public void onSuccess(RepaymentSummary data) {
                LoanRefixPresenter.this.eventBus.post(new EntityEvent(data, data.success));
            }
        });
    }

    @Override
    public void loadFirstAvailableRate(String loanNumber) {
        this.loanRatesRepository.loadPaymentDetails(new ResultCallback<LoanRatesResponse>() {
            @Override
            public void onSuccess(LoanRatesResponse result) {
                // The first rate in server order whose fixed flag is false is taken, and the loop
                // stops there. If there is none, activeRate stays null but the event is still
                // posted with success true, so subscribers must handle a null rate on success.
                LoanRate activeRate = null;
                for (LoanRate rate : result.loanRates) {
                    if (!rate.fixed) {
                        activeRate = rate;
                        break;
                    }
                }
                LoanRefixPresenter.this.eventBus.post(new LoanRateEvent(activeRate, true));
            }

            @Override
            public void onFailure() {
                LoanRefixPresenter.this.eventBus.post(new LoanRateEvent(null, false));
            }
        }, loanNumber);
    }
}
