package payTransfer.presenters;

import app.banking.repository.ContactInfoView;

import app.result.UpcomingPaymentsResult;

import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.failedPayments.UpcomingPaymentsResponse;

import xw.c_2;
import xw.l_2;

public class UpcomingPaymentsPresenter {

    private final c_2 eventBus;
    private ContactInfoView repository;
    private UpcomingPaymentsView view;

    public UpcomingPaymentsPresenter(ContactInfoView repository, c_2 eventBus) {
        this.repository = repository;
        this.eventBus = eventBus;
    }

    /**
     * Returns true if any payment has repay set, stopping at the first one. A null array gives
     * false.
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
        // Unlike reload, this does not show loading first. setView must already have been called.
        eventBus.t(this);
        repository.cancelEdit();
    }

    public void reload() {
        view.showLoading();
        repository.cancelEdit();
    }

    @l_2
    public void onEvent(UpcomingPaymentsResult result) {
        if (result.isFlag()) {
            final UpcomingPaymentsResponse.UpcomingPayment[] upcomingPayments = result.getPayments();
            view.showPayments(upcomingPayments, containsPendingPayment(upcomingPayments));
        } else {
            view.showError();
        }
    }

    public void stop() {
        eventBus.y(this);
    }

    /**
     * Shows loading only and starts no request.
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
