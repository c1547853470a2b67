/*
 * Loads upcoming payments and shows them with a flag telling whether any has repay set. start
 * registers and calls repository.cancelEdit; the UpcomingPaymentsResult handler passes the array
 * and the containsPendingPayment result to the view, and stop unregisters.
 */
package payTransfer.presenters;

import app.banking.repository.ContactInfoView;

import app.result.UpcomingPaymentsResult;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UpcomingPaymentsPresenter {

    private final EventBus eventBus;
    private ContactInfoView repository;
    private UpcomingPaymentsView view;

    public UpcomingPaymentsPresenter(ContactInfoView repository, EventBus eventBus) {
        this.repository = repository;
        this.eventBus = eventBus;
    }

    /**
     * Returns true as soon as one payment has repay set; a null or empty array gives false.
     */
    private boolean containsPendingPayment(UpcomingPaymentsResponse.UpcomingPayment[] upcomingPayments) {
        boolean hasPendingPayment = false;
        if (upcomingPayments != null) {
            for (UpcomingPaymentsResponse.UpcomingPayment upcomingPayment : upcomingPayments) {
                if (upcomingPayment.repay) {
                    hasPendingPayment = true;
                    break;
                }
            }
        }
        return hasPendingPayment;
    }

    public void start() {
        eventBus.register(this);
        repository.cancelEdit();
    }

    /**
     * Unlike start it shows loading first and does not register, so its result reaches onEvent
     * only between start and stop.
     */
    public void reload() {
        view.showLoading();
        repository.cancelEdit();
    }

    @Subscribe
    public void onEvent(UpcomingPaymentsResult result) {
        if (result.isFlag()) {
            final UpcomingPaymentsResponse.UpcomingPayment[] upcomingPayments = result.getPayments();
            view.showPayments(upcomingPayments, containsPendingPayment(upcomingPayments));
        } else {
            view.showError();
        }
    }

    public void stop() {
        eventBus.unregister(this);
    }

    /**
     * Only shows the loading state; no request is made.
     */
    public void showList() {
        view.showLoading();
    }

    public void setView(UpcomingPaymentsView view) {
        this.view = view;
    }

    public interface UpcomingPaymentsView {
        void showLoading();

        void showPayments(UpcomingPaymentsResponse.UpcomingPayment[] upcomingPayments, boolean containsPendingPayment);

        void showError();
    }

}
