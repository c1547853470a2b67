/*
 * Loads a list of account summaries through a refresh call, shows them, and passes per-account
 * toggle changes to a service. Results come back as bus events, so setView must be called and
 * onStart must register the presenter before they can reach the view. onStart and refresh both
 * show loading and start a reload.
 */
package app.ui.security;

import app.banking.repository.RefreshView;
import app.result.ListItemsResult;
import app.result.StatusResult;
import app.services.AnalyticsService;

import api.model.AccountsResponse;

import org.greenrobot.eventbus.Subscribe;

public class KeyPairPresenter {

    private final org.greenrobot.eventbus.EventBus eventBus;

    private final RefreshView keyStore;

    private final AnalyticsService fingerprintService;

    private KeyPairView view;

    public KeyPairPresenter(org.greenrobot.eventbus.EventBus eventBus, RefreshView keyStore, AnalyticsService fingerprintService) {
        this.eventBus = eventBus;
        this.keyStore = keyStore;
        this.fingerprintService = fingerprintService;
    }

    public void setView(KeyPairView view) {
        this.view = view;
    }

    private void refreshKeys() {
        view.showLoading();
        keyStore.refresh();
    }

    public void onStart() {
        eventBus.register(this);
        refreshKeys();
    }

    @Subscribe
    public void onEvent(ListItemsResult result) {
        if (result.isSuccess()) {
            // The data array is handed to the view as received; an error result shows
            // showLoadError in place of the list.
            view.showAccounts(result.getData());
        } else {
            view.showLoadError();
        }
    }

    @Subscribe
    public void onEvent(StatusResult result) {
        if (!result.isSuccess()) {
            view.showUpdateError();
        }
    }

    public void setKeyEnabled(AccountsResponse.AccountSummary key, boolean checked) {
        // No loading state or local update happens here; a failed StatusResult, shown through
        // showUpdateError, is the only feedback.
        fingerprintService.setPendingAuthorisationEnabled(key, checked);
    }

    public void unregister() {
        eventBus.unregister(this);
    }

    public void refresh() {
        refreshKeys();
    }

    public interface KeyPairView {

        void showLoadError();

        void showLoading();

        void showUpdateError();

        void showAccounts(AccountsResponse.AccountSummary[] accounts);
    }
}
