/*
 * Loads the payers or payees attached to one future payment and pages through them. Each request
 * goes through accountRepository.setFlag with the payment's id, and answers arrive as sticky
 * LabelledItemsResult events. setPaymentData and setView must come before any load, title or
 * scroll call, and register must run for results to be received.
 */
package payTransfer.presenters;

import android.content.Context;
import android.content.res.Resources;

import app.support.AppUtils;

import app.banking.repository.SwitchView;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.futurePayments.FuturePaymentData;

import app.result.LabelledItemsResult;

import payment.api.PaymentTargetsResponse.PaymentTarget;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PaymentPartyPresenter {

    private final EventBus eventBus;
    private final SwitchView accountRepository;
    private FuturePaymentData paymentData;
    private PaymentPartyView payersView;
    private Resources resources;


    public PaymentPartyPresenter(Context context, SwitchView accountRepository, EventBus eventBus) {
        this.resources = context.getResources();
        this.accountRepository = accountRepository;
        this.eventBus = eventBus;
    }

    /**
     * Deferred payments list payers; all others list payees.
     */
    public String getTargetTitle() {
        return paymentData.isDeferred()
                ? resources.getString(R.string.kb_future_payment_target_payers_title)
                : resources.getString(R.string.kb_future_payment_target_payees_title);
    }

    public String getAllLabel() {
        return paymentData.isDeferred() ? "All Payers" : "All Payees";
    }

    /**
     * For example, with 10 visible rows and the first visible at 6, the threshold is 4. That is at
     * most 5, so the next page is requested if isEnabled allows it.
     */
    public void onScrolled(int firstVisibleItem, int visibleItemCount) {
        int threshold = visibleItemCount - firstVisibleItem;

        // Load more once the list is close to its end
        if (threshold <= 5 && accountRepository.isEnabled()) {
            payersView.showLoading();
            // Scroll paging passes false while loadPayers and refreshPayers pass true.
            accountRepository.setFlag(paymentData.getId(), false);
        }
    }

    public void loadPayers() {
        payersView.showLoading();
        accountRepository.setFlag(paymentData.getId(), true);
    }

    public void refreshPayers() {
        // Unlike loadPayers, refresh checks the view is set before use, then requests again and
        // shows the reference and date count line.
        AppUtils.requireNonNullValue(payersView);
        payersView.showLoading();
        accountRepository.setFlag(paymentData.getId(), true);
        payersView.showPartyCount(paymentData.getReference(), paymentData.getDate());
    }

    public void register() {
        eventBus.register(this);
    }

    public void unregister() {
        eventBus.unregister(this);
    }

    public void setPaymentData(FuturePaymentData paymentData) {
        this.paymentData = paymentData;
    }

    public void setView(PaymentPartyView view) {
        this.payersView = view;
    }

    @Subscribe(sticky = true)
    public void onEvent(LabelledItemsResult result) {
        // The sticky copy is removed even when the name doesn't match, so a result for another
        // payment is dropped, not kept for later.
        eventBus.removeStickyEvent(result);

        // Only results whose name equals this payment's id are shown; a false flag shows the empty
        // state.
        if (result.getName().equals(paymentData.getId())) {
            if (result.isFlag()) {
                payersView.showParties(result.getItems());
            } else {
                payersView.showEmpty();
            }
        }
    }

    public interface PaymentPartyView {
        void showPartyCount(String reference, String label);

        void showEmpty();

        void showParties(PaymentTarget[] items);

        void showLoading();
    }
}
