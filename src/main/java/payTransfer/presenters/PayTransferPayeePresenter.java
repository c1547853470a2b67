/*
 * Extends the shared payee presenter for the pay and transfer flow by adding statement details
 * (particulars, code and reference on both the source and target sides), biller statement
 * validation results, and closing of the screen on certain result codes. The view given to setView
 * also serves as a PayeeStatementView, and most methods here call it. onStart redraws the
 * statement description from the payee's stored details. For billers that have a biller code,
 * changes are also passed to PayTransferInteractor through selectPayee. EventBus subscriber
 * methods handle the add-payee result, biller validation and reloaded payee lists.
 */
package payTransfer.presenters;

import android.content.Context;

import app.contract.FlagEvent;
import app.contract.PayeeActions;
import app.contract.PayeesEvent;
import app.contract.PayeeTypeEvent;
import app.contract.TextFlagEvent;
import app.payment.StatementDescriptionBuilder;
import app.support.AppUtils;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.StatementDetail;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;
import nz.co.sytevio.mobile.infrastructure.interactors.payTransfer.PayTransferInteractor;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.payTransfer.helpers.StatementConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayTransferPayeePresenter extends PayeePresenter {
    /**
     * The same object as the view passed to setView, held under the narrower type.
     */
    private PayeeStatementView statementView;

    private final PayeeActions payeeRepository;
    private final PayTransferInteractor payTransferInteractor;
    private final AnalyticsTracker analyticsTracker;

    public PayTransferPayeePresenter(Context context, PayeeActions payeeRepository, PayTransferInteractor payTransferInteractor, AnalyticsTracker analyticsTracker, EventBus eventBus) {
        super(context, payeeRepository, analyticsTracker, eventBus);
        this.payTransferInteractor = payTransferInteractor;
        this.payeeRepository = payeeRepository;
        this.analyticsTracker = analyticsTracker;
    }

    /**
     * Non-billers always pass. A biller needs both a non-blank billerCode and a non-blank name.
     */
    private boolean hasRequiredDetails() {
        return !isBiller() || (AppUtils.isNotBlank(getPayee().billerCode)
                && AppUtils.isNotBlank(getPayee().name));
    }

    @Override
    public void submitAccountValidation(String currentAccountNumber) {
        // Persisted payees use the superclass validation. A new payee with a non-blank number sets
        // loading and calls applyName. A blank number on a new payee does nothing.
        if (getPayee().isPersisted()) {
            super.submitAccountValidation(currentAccountNumber);
        } else if (AppUtils.isNotBlank(currentAccountNumber)) {
            // The loading flag set here is what lets onAddPayeeReturned act on the next FlagEvent.
            setLoading(true);
            payeeRepository.applyName(currentAccountNumber, getPayee());
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (hasRequiredDetails()) {
            statementView.refreshSummary();

            // Re-applying the payee's own details redraws the description and, for billers with a
            // code, selects the payee in the interactor again.
            applyStatementDetails(getPayee().toSourceDetail(), getPayee().toTargetDetail());
        }
    }

    @Override
    public void setView(PayeeView view) {
        super.setView(view);
        // This cast throws ClassCastException unless the view implements PayeeStatementView. statementView
        // is null until this runs, so the view must be set before onStart or any event arrives.
        this.statementView = (PayeeStatementView) view;
    }

    public void openStatement() {
        // Built from the payee's current source and target details, with both the summary and the
        // payee shown.
        StatementConfig statementConfig = new StatementConfig.StatementConfigBuilder()
                .withDetail(getPayee().toSourceDetail())
                .withSecondaryDetail(getPayee().toTargetDetail())
                .withShowSummary(true)
                .withShowPayee(true)
                .withPayee(getPayee())
                .build();
        statementView.openStatementScreen(statementConfig);
    }

    public void applyStatementDetails(StatementDetail source, StatementDetail target) {
        // The description is built and shown before the payee is changed. Source fields are
        // assigned directly, and target fields go through the payee's setters.
        String description = new StatementDescriptionBuilder()
                .withPrimaryDetail(source)
                .withSecondaryDetail(target)
                .build();
        statementView.showPayeeDetails(description);

        // update the payee with the new statement details
        PayeesResponse.Payee payee = getPayee();
        payee.sourcePart = source.particulars;
        payee.sourceCode = source.code;
        payee.sourceRef = source.reference;

        payee.setPart(target.particulars);
        payee.setCode(target.code);
        payee.setRef(target.reference);

        // Only billers with a non-blank biller code are forwarded to the interactor.
        if (isBiller() && AppUtils.isNotBlank(payee.billerCode)) {
            payTransferInteractor.selectPayee(getPayee());
        }
    }

    @Override
    protected void handleAccountValidation(int result) {
        // Result 0 closes the screen, result 4 shows the tax account alert with its flag set to
        // true, and every other code goes to the superclass.
        switch (result) {
            case 0:
                statementView.closeScreen();
                break;
            case 4:
                statementView.showAccountAlert(true, R.string.kb_tax_account_alert_message);
                break;
            default:
                super.handleAccountValidation(result);
                break;
        }
    }

    @Override
    protected void handleModifyResult(int result) {
        // Here only code 4 closes the screen; code 0, which closes in handleAccountValidation,
        // goes to the superclass in this method.
        if (result == 4) {
            statementView.closeScreen();
        } else {
            super.handleModifyResult(result);
        }
    }

    @Subscribe
    public void onAddPayeeReturned(FlagEvent addPayeeResult) {
        // FlagEvents that arrive while not loading are ignored. Loading is cleared before anything
        // is shown. On success the change is tracked and then either the payee list is refreshed
        // or the payee is shown.
        if (isLoading()) {
            setLoading(false);
            if (addPayeeResult.flag) {
                trackEditOrAdd();
                if (isPendingAction()) {
                    payeeRepository.refresh();
                } else {
                    statementView.showPayee(getPayee());
                }
            } else {
                statementView.showModifyError();
            }
        }
    }

    @Override
    public void onBillerDetailReturned(PayeeTypeEvent event) {
        // Non-billers ignore biller detail events completely. For billers the superclass handles
        // the event first, and then the updated payee goes to the interactor.
        if (isBiller()) {
            super.onBillerDetailReturned(event);
            payTransferInteractor.selectPayee(getPayee());
        }
    }

    @Subscribe
    public void onBillerStatementValidated(TextFlagEvent event) {
        // Only billers react. The save button is refreshed after both success and failure.
        if (isBiller()) {
            if (event.flag) {
                statementView.showValidationSuccess();
            } else {
                statementView.showValidationFailure();
            }

            refreshSaveButton();
        }
    }

    @Override
    public void onReloadPayeesCompleted(PayeesEvent event) {
        // show the reloaded copy of the current payee, if there is one
        if (isPendingAction()) {
            // Matching uses Payee.equals. On a match the reloaded instance is copied into the
            // current payee, and the superclass handler is skipped.
            PayeesResponse.Payee payeeToEdit = findCurrentPayee(event.value);

            if (payeeToEdit != null) {
                copyPayee(payeeToEdit);
                statementView.showEditPayee(payeeToEdit);
                return;
            }
        }
        // Reached when there is no pending action or no reloaded payee equals the current one.
        super.onReloadPayeesCompleted(event);
    }

    /**
     * Linear scan that returns the first equal entry, or null for an empty array or no match.
     */
    private PayeesResponse.Payee findCurrentPayee(PayeesResponse.Payee[] payees) {
        for (PayeesResponse.Payee p : payees) {
            if (getPayee().equals(p)) {
                return p;
            }
        }
        return null;
    }

    @Override
    public void selectBiller(String code, String suffix, String name) {
        super.selectBiller(code, suffix, name);

        // The summary is refreshed after the superclass has applied the new biller.
        statementView.refreshSummary();
    }

    @Override
    public void validateFields() {
        // When the form is invalid the call does nothing, without showing an error.
        if (isFormValid()) {
            super.validateFields();
        }
    }

    @Override
    protected boolean isFormValid() {
        // A biller payee with scheduled set fails. Non-billers always pass.
        return !isBiller() || !getPayee().scheduled;
    }

    @Override
    protected boolean isReferenceRequired() {
        return false;
    }

    public interface PayeeStatementView extends PayeeView {
        void showPayeeDetails(String description);

        void showValidationFailure();

        void openStatementScreen(StatementConfig statementConfig);

        void refreshSummary();

        void showValidationSuccess();
    }

}
