/*
 * Loads the list of direct debits and shows it, an empty state or an error. start registers on the
 * EventBus, resumes the repository and triggers repository.onAction, and onDirectDebitsReturned
 * handles the reply. It also consumes the sticky DirectDebitDeleted posted by
 * DirectDebitDetailPresenter so the view can confirm a deletion.
 */
package payTransfer.presenters;

import app.support.AppUtils;

import app.contract.ArrayFlagEvent;
import app.contract.ViewActions;

import app.directdebit.DirectDebitsResponse;

import events.DirectDebitDeleted;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DirectDebitListPresenter {
    private final EventBus eventBus;
    private final ViewActions repository;
    private DirectDebitListView view;

    public DirectDebitListPresenter(ViewActions repository, EventBus eventBus) {
        this.repository = repository;
        this.eventBus = eventBus;
    }

    private void loadDirectDebits() {
        view.showLoading();
        repository.onAction();
    }

    public void stop() {
        repository.onPause();
        eventBus.unregister(this);
    }

    public void start() {
        eventBus.register(this);
        repository.onResume();
        loadDirectDebits();
    }

    /**
     * Sticky, so a deletion posted while this screen was unregistered is delivered on start;
     * removing it makes the confirmation show only once.
     */
    @Subscribe(sticky = true)
    public void onDirectDebitDeleted(DirectDebitDeleted item) {
        eventBus.removeStickyEvent(item);
        view.showDeleted();
    }

    /**
     * A successful reply whose array AppUtils.isEmptyArray reports empty shows the empty state
     * instead of a list.
     */
    @Subscribe
    public void onDirectDebitsReturned(ArrayFlagEvent upcomingPaymentsResult) {
        if (upcomingPaymentsResult.flag) {
            if (AppUtils.isEmptyArray(upcomingPaymentsResult.data)) {
                view.showEmpty();
            } else {
                view.showDirectDebits(upcomingPaymentsResult.data);
            }
        } else {
            view.showError();
        }
    }

    /**
     * Reloads without registering again, so the reply is handled only between start and stop.
     */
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
