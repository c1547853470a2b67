package payTransfer.presenters;

import app.support.AppUtils;

import app.contract.ArrayFlagEvent;
import app.contract.ViewActions;

import app.directdebit.DirectDebitsResponse;

import events.DirectDebitDeleted;

import xw.c_2;
import xw.l_2;

public class DirectDebitListPresenter {
    private final c_2 eventBus;
    private final ViewActions repository;
    private DirectDebitListView view;

    public DirectDebitListPresenter(ViewActions repository, c_2 eventBus) {
        this.repository = repository;
        this.eventBus = eventBus;
    }

    private void loadDirectDebits() {
        view.showLoading();
        repository.fetchDirectDebits();
    }

    public void stop() {
        repository.stop();
        eventBus.y(this);
    }

    public void start() {
        // setView must come first, because loadDirectDebits uses the view.
        eventBus.t(this);
        repository.onResume();
        loadDirectDebits();
    }

    @l_2(sticky = true)
    public void onDirectDebitDeleted(DirectDebitDeleted item) {
        eventBus.w(item);
        view.showDeleted();
    }

    @l_2
    public void onDirectDebitsReturned(ArrayFlagEvent upcomingPaymentsResult) {
        if (upcomingPaymentsResult.flag) {
            // An empty result shows the empty state instead of an empty list.
            if (AppUtils.isEmptyArray(upcomingPaymentsResult.items)) {
                view.showEmpty();
            } else {
                view.showDirectDebits(upcomingPaymentsResult.items);
            }
        } else {
            view.showError();
        }
    }

    public void refresh() {
        loadDirectDebits();
    }

    public void setView(DirectDebitListView view) {
        this.view = view;
    }

    public interface DirectDebitListView {
        void showDeleted();

        void showDirectDebits(DirectDebitsResponse.DirectDebit[] directDebits);

        void showError();

        void showLoading();

        void showEmpty();
    }
}
