/*
 * Routes push messages and notification taps for a signed-in or signed-out session.
 * handlePushMessage acts only while the session is valid: it first caches the sticky
 * CustomerProfile from the EventBus, then dispatches by message type to the inbox or
 * business-switch handling, and both of these read that cached profile to raise a counter in the
 * session manager. A business switch for an unsupported business may fetch organizations and raise
 * a confirmation alert. Notification taps record an analytics event and start either the
 * authenticated or the unauthenticated activity with an action naming the target screen.
 */
package app.session;

import android.content.Context;
import android.content.Intent;

import app.banking.repository.OrganizationView;
import app.banking.repository.ResultCallback;
import app.model.CustomerProfile;
import app.model.OrganizationHolder;
import app.model.ProfileCache;
import app.model.ProfileResult;
import app.payments.contract.TransferView;
import app.support.AppUtils;
import app.support.PushMessageUtils;

import com.urbanairship.push.PushMessage;

import mj.PushRouter;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.Organization;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;
import nz.co.sytevio.mobile.ui.AuthenticatedActivity;
import nz.co.sytevio.mobile.ui.unauthenticated.UnauthenticatedActivity;

import transactions.AlertDialogHelper;

import org.greenrobot.eventbus.EventBus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles incoming push messages and the opening of push notifications.
 */
public class PushNotificationRouter implements PushRouter {

    private static Logger LOG = LoggerFactory.getLogger(PushNotificationRouter.class);
    private final OrganizationView organizations;
    private final AlertDialogHelper alertDialogs;
    private TransferView sessionManager;
    private EventBus eventBus;
    private AnalyticsTracker analyticsTracker;
    /**
     * Assigned on each handled push before any helper runs; navigateToInbox and
     * handleBusinessSwitch read it, so they rely on handlePushMessage having set it first.
     */
    private CustomerProfile authorisationStore;

    public PushNotificationRouter(TransferView sessionManager, EventBus eventBus, AnalyticsTracker analyticsTracker, OrganizationView organizations, AlertDialogHelper alertDialogs) {
        this.sessionManager = sessionManager;
        this.eventBus = eventBus;
        this.analyticsTracker = analyticsTracker;
        this.organizations = organizations;
        this.alertDialogs = alertDialogs;
    }

    private void handleBusinessSwitch(PushMessage push) {
        // Bundle.getString with a default yields an empty string when the key is missing or mapped
        // to null, so business is never null in the comparison below.
        final String business = push.getPushBundle().getString("business", "");

        // A supported business raises counter type 2 from the profile level; otherwise an alert is
        // considered only when isReady returns false.
        if (sessionManager.isSupported(business)) {
            postNotification(2, this.authorisationStore.getLevel());
            eventBus.post(new ProfileCache());
        } else {
            boolean positive = !sessionManager.isReady();
            LOG.info("Showing alert to switch business dialog: " + positive);
            if (positive) {
                organizations.loadOrganizations(new ResultCallback<Organization[]>() {
                    @Override
                    public void onSuccess(Organization[] response) {
                        // Only the first organization whose businessClientNumber matches gets the
                        // alert; if none match, nothing is shown.
                        for (Organization organization : response) {
                            if (business.equals(organization.businessClientNumber)) {
                                showSwitchBusinessAlert(organization);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onFailure() {
                        LOG.info("Fail to get list of organizations");
                    }
                });
            }
        }
    }

    private void navigateToInbox() {
        postNotification(5, this.authorisationStore.getCount());
        eventBus.post(new ProfileResult());
    }

    @Override
    public void handlePushMessage(PushMessage push) {
        if (sessionManager.isValid()) {
            authorisationStore = AppUtils.requireNonNullValue(eventBus.getStickyEvent(CustomerProfile.class));
            // Message types other than the two handled cases are ignored.
            switch (PushMessageUtils.getMessageType(push)) {
                case 41: {
                    navigateToInbox();
                    break;
                }
                case 47: {
                    handleBusinessSwitch(push);
                    break;
                }
            }
        }
    }

    @Override
    public void handlePendingAuthorisationOpened(Context context, Intent intent) {
        analyticsTracker.send("Push Notification", "Pending Authorisation Notification Opened", null);
        // The business number is forwarded under a different extra key depending on which activity
        // is started.
        String business = intent.getExtras().getString("business", "");
        Intent activityIntent;
        if (sessionManager.isValid()) {
            activityIntent = new Intent(context, AuthenticatedActivity.class);
            activityIntent.putExtra("extra-arg1", business);
        } else {
            activityIntent = new Intent(context, UnauthenticatedActivity.class);
            activityIntent.putExtra(UnauthenticatedActivity.extraPendingArgName, business);
        }
        activityIntent.setAction("action-see-pending-authorisation");
        // Same flag value as handleRenleFenOpened, so keep the two in step.
        activityIntent.setFlags(872480768);
        context.startActivity(activityIntent);
    }

    @Override
    public void handleRenleFenOpened(Context context) {
        analyticsTracker.send("Push Notification", "Secure Mail Notification Opened", null);
        Intent intent;
        if (sessionManager.isValid()) {
            intent = new Intent(context, AuthenticatedActivity.class);
        } else {
            intent = new Intent(context, UnauthenticatedActivity.class);
        }
        intent.setAction("action-see-secure-mail");
        intent.setFlags(872480768);
        context.startActivity(intent);
    }

    private void postNotification(int messageType, int count) {
        // Sends the counter one above the given count, e.g. a profile count of 3 sets the counter
        // to 4.
        sessionManager.updateProfileCounter(messageType, count + 1);
    }

    private void showSwitchBusinessAlert(Organization organization) {
        // The positive button carries the organization in an OrganizationHolder; the negative
        // button carries nothing.
        alertDialogs.showDialog(
                organization.name,
                R.string.kb_pending_authorisation_alert_message,
                AlertDialogHelper.DEFAULT_TAG,
                new AlertButton(R.string.kb_show_pending_transaction_alert_button, AlertButton.Disposition.POSITIVE, new OrganizationHolder(organization)),
                new AlertButton(R.string.kb_dismiss_pending_transaction_alert_button, AlertButton.Disposition.NEGATIVE));
    }
}
