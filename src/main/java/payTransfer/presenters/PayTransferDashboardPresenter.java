/*
 * Presents a pay and transfer dashboard by turning each sticky CustomerProfile event into pending,
 * failed, action-required and future-payment content on a DashboardView, and by routing dashboard
 * action codes to that view. Call attachView before start: start checks the view and registers
 * with the EventBus, and stop unregisters. Because the subscription is sticky, registering
 * delivers the last posted profile right away, which fills latestSummary. onDashboardAction reads
 * that stored profile, so some actions are ignored until a profile has arrived. paymentService is
 * used only to report whether payment is available.
 */
package payTransfer.presenters;

import android.content.Context;

import app.banking.repository.AccountsView;
import app.model.CustomerProfile;
import app.support.AppUtils;

import nz.co.sytevio.mobile.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayTransferDashboardPresenter {
    private final EventBus eventBus;
    private final Context context;
    private final AccountsView paymentService;
    /**
     * Stays null until the first CustomerProfile arrives through onEvent; while null,
     * status-dependent actions do nothing.
     */
    private CustomerProfile latestSummary;
    private DashboardView view;

    public PayTransferDashboardPresenter(Context context, EventBus eventBus, AccountsView paymentService) {
        this.context = context;
        this.eventBus = eventBus;
        this.paymentService = paymentService;
    }

    /**
     * Action 5 with a locked profile calls showUrgentAction, and with an unlocked profile calls
     * showAction(5). Action 3 is always urgent, 2, 4 and 7 go straight to showAction, and any
     * other value has no effect.
     */
    public void onDashboardAction(int action) {
        switch (action) {
            // these actions depend on the latest status
            case 0:
            case 1:
            case 5:
            case 6:
            case 8:
            case 9:
                if (latestSummary != null) {
                    if (latestSummary.isLocked()) {
                        view.showUrgentAction();
                    } else {
                        view.showAction(action);
                    }
                }
                break;
            case 3:
                view.showUrgentAction();
                break;
            case 2:
            case 4:
            case 7:
                view.showAction(action);
                break;
        }
    }

    public void start() {
        // The view must be attached first, because register can call onEvent synchronously with a
        // stored sticky profile, and onEvent writes to the view.
        AppUtils.requireNonNullWithMessage(view, "Listener must not be null");
        eventBus.register(this);
    }

    @Subscribe(sticky = true)
    public void onEvent(CustomerProfile accountsResult) {
        latestSummary = accountsResult;

        // Level takes precedence over rank. Level 2 gives the plural message formatted with 2,
        // level 0 with rank above 0 gives the waiting-for-others text, and both 0 show no pending
        // payments.
        int pendingPayment = accountsResult.getLevel();
        if (pendingPayment > 0) {
            String message = context.getResources()
                    .getQuantityString(R.plurals.kb_pay_transfer_dashboard_pending_transaction_message, pendingPayment,
                            pendingPayment);
            view.showPendingPayments(message);
        } else if (accountsResult.getRank() > 0) {
            view.showPendingPayments(context.getString(R.string.kb_pay_transfer_dashboard_pending_transaction_waiting_others_message));
        } else {
            view.showNoPendingPayments();
        }

        int failedPayment = accountsResult.getPriority();
        if (failedPayment > 0) {
            String message = context.getResources()
                    .getQuantityString(R.plurals.kb_pay_transfer_dashboard_failed_payment_message, failedPayment,
                            failedPayment);
            view.showFailedPayments(message);
        } else {
            view.hideFailedPayments();
        }

        // Only the locked case calls the view, so an unlocked profile leaves whatever the view
        // already shows for this.
        if (accountsResult.isLocked()) {
            view.showActionRequired();
        }

        String futurePaymentSubtitle;
        int futurePayment = accountsResult.getPosition();
        // A positive position count is formatted into the subtitle, for example 4 scheduled
        // payments; zero or less selects the nothing-scheduled text.
        if (futurePayment > 0) {
            futurePaymentSubtitle = context.getString(R.string.kb_pay_transfer_dashboard_future_payments_subtitle_text, futurePayment);
        } else {
            futurePaymentSubtitle = context.getString(R.string.kb_pay_transfer_dashboard_future_payments_nothing_scheduled);
        }
        view.showFuturePayments(futurePaymentSubtitle);
    }

    /**
     * Returns 3 when paymentService reports accounts, otherwise -1.
     */
    public int getPaymentAlertLevel() {
        return isPaymentAvailable() ? 3 : -1;
    }

    public boolean isPaymentAvailable() {
        return paymentService.hasAccounts();
    }

    public void attachView(DashboardView view) {
        this.view = view;
    }

    public void stop() {
        eventBus.unregister(this);
    }

    public interface DashboardView {
        void showUrgentAction();

        void showNoPendingPayments();

        void showFailedPayments(String message);

        void showPendingPayments(String message);

        void hideFailedPayments();

        void showActionRequired();

        void showAction(int action);

        void showFuturePayments(String text);
    }

}
