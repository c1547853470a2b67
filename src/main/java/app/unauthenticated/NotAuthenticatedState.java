/*
 * Ends the flow as NOT_AUTHENTICATED, first opening any pending url from account preferences in a
 * custom tab.
 */
package app.unauthenticated;

import app.callback3.State;
import app.device.ExternalNavigator;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import org.greenrobot.eventbus.Subscribe;

import preferences.AccountPreferences;

import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.AuthenticationResult;

public class NotAuthenticatedState extends State implements BackPressHandler {

    private final AccountPreferences userStore;
    private final ExternalNavigator accountsUpdater;

    public NotAuthenticatedState(AccountPreferences userStore, ExternalNavigator accountsUpdater) {
        this.userStore = userStore;
        this.accountsUpdater = accountsUpdater;
    }

    @Override
    public void onEnter() {
        // The tab is opened before abort, so it is requested even though the result is reported
        // right after; an empty pending url skips it. getPendingUrl is read twice, once for the
        // check and once to open.
        if (!userStore.getPendingUrl().isEmpty()) {
            accountsUpdater.openCustomTab(userStore.getPendingUrl());
        }
        abort(AuthenticationResult.NOT_AUTHENTICATED);
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent event) {
        transitionToWithData(ServiceUnavailablePresenter.class, event.getErrorString());
    }
}
