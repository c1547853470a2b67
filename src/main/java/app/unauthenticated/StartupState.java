/*
 * Starts the unauthenticated flow: on entry it clears the guest flag, logs a session start and
 * asks the uuid store for a uuid. The callback picks the first screen. It goes to
 * CompositeStatusState when a composite status is required and settings are not yet initialised.
 * Otherwise it picks UnauthenticatedPresenter, LoginHelpState or IdentificationState from the
 * secure-screen and logged-in flags. A missing uuid goes straight to IdentificationState.
 */
package app.unauthenticated;

import app.callback3.State;
import app.device.UuidStore;
import app.model.BackPressHandler;
import app.network.errors.BaseService;
import org.greenrobot.eventbus.Subscribe;

import preferences.AccountPreferences;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.LoginHelpState;
import nz.co.sytevio.mobile.infrastructure.states.unauthenticated.RegistrationType;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StartupState extends State implements BackPressHandler {

    private static final Logger log = LoggerFactory.getLogger(StartupState.class);
    private UuidStore uuidService;
    private DeviceSettingsProvider deviceSettings;
    private AnalyticsTracker analytics;
    private AccountPreferences userStore;

    public StartupState(UuidStore uuidService, DeviceSettingsProvider deviceSettings, AccountPreferences userStore, AnalyticsTracker analytics) {
        this.uuidService = uuidService;
        this.deviceSettings = deviceSettings;
        this.analytics = analytics;
        this.userStore = userStore;
    }

    @Override
    public void onEnter() {
        log.debug("enter");
        requestUuid();
    }

    private void requestUuid() {
        log.debug("proceeding with startup");
        // The guest flag is cleared before the request, so it is false whichever callback runs.
        uuidService.setGuest(Boolean.FALSE);
        logSessionStart();
        uuidService.requestUuid(new UuidStore.UuidCallback() {
            @Override
            public void onUuid(String uuid) {
                log.debug("Successfully retrieved UUID: " + uuid);
                boolean initializedAfterUpdate = deviceSettings.isInitialised();
                // The composite check runs first. With composite status required and isInitialised
                // false, the uuid is forwarded to CompositeStatusState, which expects it as a
                // String.
                if (userStore.isCompositeStatusRequired() && !initializedAfterUpdate) {
                    transitionToWithData(CompositeStatusState.class, uuid);
                } else {
                    // Both flags are ANDed with isInitialised, so in this branch uninitialised
                    // settings end in IdentificationState. Secure screen is tested before logged
                    // in: initialised, with secure screen on and logged in, gives JUST_LOGGING_IN,
                    // not LoginHelpState.
                    boolean justLoggedIn = initializedAfterUpdate && deviceSettings.isSecureScreenEnabled();
                    boolean isLoggedIn = initializedAfterUpdate && deviceSettings.isLoggedIn();

                    if (justLoggedIn) {
                        transitionToWithData(UnauthenticatedPresenter.class, RegistrationType.JUST_LOGGING_IN);
                    } else if (isLoggedIn) {
                        transitionTo(LoginHelpState.class);
                    } else {
                        transitionTo(IdentificationState.class);
                    }
                }
            }

            @Override
            public void onMissingUuid() {
                transitionTo(IdentificationState.class);
            }

            // An error makes no transition, so the state stays where it is.
            @Override
            public void onError() {
                // Do nothing
            }
        });
    }

    private void logSessionStart() {
        //track app session start
        analytics.trackEvent("session", "start", "Session Start", 1);
    }

    @Subscribe
    public void onEvent(BaseService.ServiceUnavailableEvent event) {
        transitionToWithData(ServiceUnavailablePresenter.class, event.getErrorString());
    }
}
