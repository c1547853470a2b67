/*
 * Reads and changes push-notification preferences through RenleFenApi and reports each outcome as
 * a result event on the EventBus instead of returning it. Push counts as active when a non-blank
 * alias is stored in AppInfo; enabling push fetches and stores an alias, and disabling clears it
 * locally. Successful changes are also recorded through AnalyticsTracker under the Push
 * Notification category.
 */
package app.session;

import app.network.api.RenleFenApi;
import app.network.errors.SimpleCallback;
import app.result.ConfirmationResult;
import app.result.FeatureAvailabilityResult;
import app.result.NotificationResult;
import app.result.StatusResult;
import app.support.AppInfo;
import app.support.AppUtils;
import app.support.SessionConfig;
import app.support.BooleanLabels;

import api.model.AccountsResponse;
import api.model.AliasDetails;
import api.model.FeatureAvailability;
import api.model.SimpleResponse;
import api.model.StatusResponse;

import app.services.AnalyticsService;

import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

public class PushPreferencesHandler implements AnalyticsService {

    private final AnalyticsTracker analyticsTracker;

    /**
     * Gates loadFeatureAvailability: a request is made only while isIdle returns true, with show
     * called before the request and hide in each callback; it is created here, not passed in.
     */
    private final SessionConfig loadingIndicator;

    private final RenleFenApi accountApi;

    private final EventBus eventBus;

    private final AppInfo pushSettings;

    public PushPreferencesHandler(RenleFenApi accountApi, EventBus eventBus, AppInfo pushSettings, AnalyticsTracker analyticsTracker) {
        this.analyticsTracker = analyticsTracker;
        this.loadingIndicator = new SessionConfig();
        this.accountApi = accountApi;
        this.eventBus = eventBus;
        this.pushSettings = pushSettings;
    }

    @Override
    public void loadFeatureAvailability() {
        if (loadingIndicator.isIdle()) {
            loadingIndicator.show();

            accountApi.getMessageTypes(new SimpleCallback<FeatureAvailability>() {
                @Override
                public void onFailure() {
                    loadingIndicator.hide();
                    eventBus.post(new FeatureAvailabilityResult(false));
                }

                @Override
                public void onSuccess(FeatureAvailability response) {
                    loadingIndicator.hide();
                    // A response with success false goes through onFailure, so the caller sees the
                    // same FeatureAvailabilityResult(false) as for a failed request.
                    if (response.success) {
                        boolean isActive = AppUtils.isNotBlank(pushSettings.getAlias());
                        eventBus.post(new FeatureAvailabilityResult(true,
                                isActive, response.isRenleFenActive, response.isPendingAuthorisationAvailable,
                                response.isBrareMexAvailable));
                    } else {
                        onFailure();
                    }
                }
            });
        }
    }

    @Override
    public void setPushNotificationsEnabled(final boolean enabled) {
        if (enabled) {
            accountApi.getUnreadCount(new SimpleCallback<AliasDetails>() {
                @Override
                public void onSuccess(AliasDetails response) {
                    if (response.success) {
                        trackEvent("Allow Push Notifications", BooleanLabels.toLabel(true));
                        pushSettings.setAlias(response.alias);
                    }
                    // The alias is stored and the event tracked only when response.success is true.
                    eventBus.post(new ConfirmationResult(response.success));
                }

                @Override
                public void onFailure() {
                    eventBus.post(new ConfirmationResult(false));
                }
            });
        } else {
            // Disabling makes no API call and posts no result event; clearing the alias alone
            // makes loadFeatureAvailability report push as inactive.
            pushSettings.setAlias(null);
        }
    }

    private void trackEvent(String action, String data) {
        analyticsTracker.send("Push Notification", action, data);
    }

    @Override
    public void setMessageNotificationsEnabled(final boolean enabled) {
        accountApi.setMailNotifications(enabled, new SimpleCallback<StatusResponse>() {
            @Override
            public void onSuccess(StatusResponse response) {
                // Tracking happens on any completed request, while the posted result carries
                // response.success.
                trackEvent("Messages", BooleanLabels.toLabel(enabled));
                eventBus.post(new NotificationResult(response.success));
            }

            @Override
            public void onFailure() {
                eventBus.post(new NotificationResult(false));
            }
        });
    }

    @Override
    public void setPendingAuthorisationEnabled(AccountsResponse.AccountSummary account, final boolean enabled) {
        accountApi.markMessageRead(account.accountNumber, account.accountIdentifier, enabled,
                new SimpleCallback<SimpleResponse>() {
                    @Override
                    public void onSuccess(SimpleResponse response) {
                        if (response.success) {
                            trackEvent("Pending Authorisation", BooleanLabels.toLabel(enabled));
                            // The account summary is changed in place, so any holder of the same
                            // object sees the new state.
                            account.isActive = enabled;
                            eventBus.post(new StatusResult(response.success));
                        } else {
                            this.onFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        // Any failure, including a response with success false, leaves the account
                        // marked with the opposite of the requested state.
                        account.isActive = !enabled;
                        eventBus.post(new StatusResult(false));
                    }
                });
    }

}
