/*
 * Shows the obsolete screen and an update alert, then leads to NotAuthenticatedState. Entry logs
 * the analytics event, publishes SHOW_OBSOLETE_FRAGMENT, and opens the alert with an update action
 * and an OK button. Either the alert's action or a ProfileSettings event moves to
 * NotAuthenticatedState.
 */
package app.unauthenticated;

import app.callback3.State;
import app.model.BackPressHandler;
import app.model.ProfileSettings;
import app.network.errors.BaseService;
import org.greenrobot.eventbus.Subscribe;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import transactions.AlertDialogHelper;

public class ObsoleteState extends State implements BackPressHandler {

    private final AlertDialogHelper dialogs;
    private final AnalyticsTracker analytics;

    public ObsoleteState(AlertDialogHelper dialogs, AnalyticsTracker analytics) {
        this.dialogs = dialogs;
        this.analytics = analytics;
    }

    @Override
    public void onEnter() {
        logObsoleteAlert();
        complete(UnauthenticatedActivity.UnauthenticatedUIEvent.create(UnauthenticatedActivity.UnauthenticatedUIEvent.Type.SHOW_OBSOLETE_FRAGMENT));
        // The lambda captures this local to call the private goToNotAuthenticated on this instance
        // when the alert's action runs.
        ObsoleteState obsoleteState = this;
        // The OK button is built with ProfileSettings.class, the same type the second onEvent
        // handler subscribes to.
        dialogs.showAlert(
                R.string.kb_obsolete_update_button_text,
                R.string.kb_obsolete_message,
                () -> obsoleteState.goToNotAuthenticated(),
                new AlertButton(android.R.string.ok, AlertButton.Disposition.POSITIVE, ProfileSettings.class));
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent event) {
        transitionToWithData(ServiceUnavailablePresenter.class, event.getErrorString());
    }

    /**
     * Reaches the same target as the alert action.
     */
    @Subscribe
    public void onEvent(ProfileSettings event) {
        transitionTo(NotAuthenticatedState.class);
    }

    private void goToNotAuthenticated() {
        transitionTo(NotAuthenticatedState.class);
    }

    private void logObsoleteAlert() {
        //track alert event
        analytics.trackEvent("App Update", "Obsolete", "Display obsolete alert", 0);
    }
}
