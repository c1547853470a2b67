/*
 * Runs the lifecycle of a signed-in session. dismiss starts it: initSession arms the inactivity
 * timer and may first switch biometric login off. requestSession loads the client context,
 * onSessionLoaded builds the profile, and showOrganization fills in organization details. Each
 * profile change is reposted as a sticky CustomerProfile on the EventBus. Logout, timer expiry,
 * service outage and server session expiry all end the session through showError or endWithError.
 * The alert buttons this class shows post the very events it subscribes to. The flags
 * sessionActive, locked, suppressLogout, deferredLogout and hasError, together with errorMessage,
 * decide which path each UI-thread callback takes.
 */
package app.session2;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import java.io.IOException;

import app.analytics3.AnalyticsFacade;
import app.banking.repository.BaseView;
import app.device.UuidStore;
import app.model.CustomerProfile;
import app.network.api.AccountsTransactionsApi;
import app.network.api.OrganizationCallbackApi;
import app.network.errors.BaseService.ExpiredSessionEvent;
import app.network.errors.BaseService.ServiceUnavailableEvent;
import app.network.errors.SimpleCallback;
import app.payments.contract.DateSource;
import app.payments.contract.PaymentContract;
import app.payments.contract.PromptCallback;
import app.payments.contract.PromptController;
import app.payments.contract.TransferView;
import app.result.ConfirmationResult;
import app.result.PlaceholderResult;
import app.rx.SchedulerProvider;
import app.services.AnalyticsService;
import app.support.CacheSource;
import api.model.ContextResponse;
import api.model.PermissionsResponse;
import galtetor.SecurityCodeResponse;
import logout.LogoutUseCase;
import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.Organization;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.http.HttpStatusCode;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;
import retrofit2.HttpException;
import transactions.AlertDialogHelper;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.MaybeObserver;

public class SessionManager implements TransferView {

    public static class LogoutEvent {
    }

    public static class StayConnectedEvent {
    }

    public static class RetryEvent {
    }

    public static class RetryOrganizationEvent {
    }

    /**
     * A no-op listener keeps listener non-null, so onDone and onError can be called without
     * checks. showContent resets to it, and showTranslators falls back to it for a null argument.
     */
    private static PromptCallback EMPTY_CALLBACK = new PromptCallback() {
        @Override
        public void onError(String errorMessage) {
        }

        @Override
        public void onDone() {
        }
    };

    private static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(SessionManager.class);
    @NonNull
    private final AccountsTransactionsApi apiClient;
    @NonNull
    private final OrganizationCallbackApi organizationRepo;
    @NonNull
    private final PaymentContract authenticator;
    @NonNull
    private final PromptController navigator;
    @NonNull
    private final CacheSource sessionTimer;

    @NonNull
    private final DeviceSettingsProvider deviceSettings;

    private final @NonNull
    AnalyticsService pushNotifications;
    @NonNull
    private final AlertDialogHelper alertDialogs;
    @NonNull
    private final DateSource clock;

    @NonNull
    private final org.greenrobot.eventbus.EventBus eventBus;

    @NonNull
    private final Context context;
    @NonNull
    private final BaseView[] caches;

    @NonNull
    private final UuidStore securityLock;

    private final SchedulerProvider scheduler;
    /**
     * Null until a session context loads successfully, and set back to null by navigateBack. The
     * profile update methods return false while it is null.
     */
    private CustomerProfile.Builder sessionBuilder;
    @NonNull
    private final LogoutUseCase cacheManager;
    private PromptCallback listener = EMPTY_CALLBACK;
    private boolean sessionActive;
    private boolean locked;
    /**
     * Set by showEmpty or setTranslators and consumed by the next showTranslators call that has a
     * non-null listener and no recorded error.
     */
    private boolean deferredLogout = false;
    private boolean hasError;
    private String errorMessage;
    /**
     * One-shot: when set, the next resume while locked keeps the session instead of ending it, and
     * the flag is then cleared.
     */
    private boolean suppressLogout;
    /**
     * Created lazily and holds the cache-clear subscriptions. showContent clears it;
     * showTranslators replaces it.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    private final @NonNull
    io.reactivex.disposables.CompositeDisposable sessionDisposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Remembered so a RetryOrganizationEvent can reload the same organization rather than the
     * whole session.
     */
    private Organization organization;

    @UiThread
    public SessionManager(@NonNull AccountsTransactionsApi apiClient,
                          @NonNull OrganizationCallbackApi organizationRepo,
                          @NonNull PaymentContract authenticator,
                          @NonNull CacheSource sessionTimer,
                          @NonNull DeviceSettingsProvider deviceSettings,
                          @NonNull PromptController navigator,
                          @NonNull AnalyticsService pushNotifications,
                          @NonNull AlertDialogHelper alertDialogs,
                          @NonNull DateSource clock,
                          @NonNull org.greenrobot.eventbus.EventBus eventBus,
                          @NonNull Context context,
                          @NonNull BaseView[] caches,
                          @NonNull LogoutUseCase cacheManager,
                          @NonNull SchedulerProvider scheduler,
                          @NonNull UuidStore securityLock) {
        this.apiClient = apiClient;
        this.organizationRepo = organizationRepo;
        this.authenticator = authenticator;
        this.sessionTimer = sessionTimer;
        this.deviceSettings = deviceSettings;
        this.navigator = navigator;
        this.pushNotifications = pushNotifications;
        this.alertDialogs = alertDialogs;
        this.clock = clock;
        this.eventBus = eventBus;
        this.context = context;
        this.caches = caches;
        this.cacheManager = cacheManager;
        this.scheduler = scheduler;
        this.securityLock = securityLock;
        // Registering in the constructor means the @Subscribe handlers below receive events from
        // construction onward.
        this.eventBus.register(this);
    }

    @Override
    public boolean updateProfileCounter(int field, int value) {
        // The field is validated only when a profile exists. With sessionBuilder null, even an
        // unknown field such as 99 returns false instead of throwing. Field 2 with value 7 calls
        // setLevel(7) and reposts the profile. Fields 4 and 6 belong to validateField and throw
        // here.
        if (sessionBuilder != null) {
            // field ids 0-3 and 5 select the counter to update
            switch (field) {
                case 0:
                    sessionBuilder.setPriority(value);
                    break;
                case 1:
                    sessionBuilder.setPosition(value);
                    break;
                case 2:
                    sessionBuilder.setLevel(value);
                    break;
                case 3:
                    sessionBuilder.setRank(value);
                    break;
                case 5:
                    sessionBuilder.setCount(value);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown field");
            }
            // A sticky post lets subscribers that register later still receive the newest full
            // profile.
            eventBus.postSticky(sessionBuilder.build());
            return true;
        }
        return false;
    }

    @Override
    public boolean isSupported(@NonNull String organizationUuid) {
        // Precondition: calling this with no active session throws instead of returning false.
        if (!isValid()) {
            throw new IllegalStateException("Session is not running");
        }
        return sessionBuilder != null && sessionBuilder.build().getOrganization().matches(organizationUuid);
    }

    @Override
    public boolean isReady() {
        return locked;
    }

    @Override
    public boolean isValid() {
        return sessionActive;
    }

    @UiThread
    @Override
    public void setEnabled(boolean enabled) {
        // Outside an active session the request is ignored.
        if (isValid()) {
            suppressLogout = enabled;
        }
    }

    @UiThread
    @Override
    public void dismiss() {
        if (!isValid()) {
            // The flag is set before initSession so the isValid checks in the asynchronous
            // callbacks pass for this session.
            sessionActive = true;
            initSession();
        }
    }

    @UiThread
    @Override
    public void navigateBack() {
        if (!isValid()) {
            LOG.debug("onAuthActivityStackEmpty()");
            // Runs only after the session has ended. It removes every sticky event, including the
            // profile and any PlaceholderResult, and empties the caches.
            eventBus.removeAllStickyEvents();
            sessionBuilder = null;
            clearCaches();
        }
    }

    @UiThread
    @Override
    public void hideKeyboard() {
        if (sessionActive) {
            // Restarting the timer counts as user activity. StayConnectedEvent reaches the same
            // path.
            sessionTimer.restart();
        }
    }

    @UiThread
    @Override
    public void showOrganization(@NonNull Organization organization, boolean reload) {
        // The old profile is withdrawn while details load, so subscribers do not act on the
        // previous organization.
        eventBus.removeStickyEvent(CustomerProfile.class);
        this.organization = organization;
        organizationRepo.getOrganizationDetails(organization, new SimpleCallback<PermissionsResponse>() {
            @Override
            public void onSuccess(PermissionsResponse response) {
                // A session that ended during the request, or a refused response, falls through to
                // showAuthScreens.
                if (isValid() && response.success) {
                    // The caches are emptied before the profile for the new organization is
                    // posted.
                    clearCaches();
                    sessionBuilder.setOrganization(response.organization);
                    // Server counts map to the same setters updateProfileCounter uses, as the profile's
                    // readers take them: pending to level (2), waiting-on-others to rank (3),
                    // failed to priority (0), upcoming to position (1).
                    sessionBuilder.setLevel(response.pendingTransactionCount);
                    sessionBuilder.setRank(response.transactionsWaitingOnOthersCount);
                    sessionBuilder.setPriority(response.failedPaymentsCount);
                    sessionBuilder.setPosition(response.upcomingPaymentsCount);
                    sessionBuilder.setHidden(response.hasUnauthorisableTransactions);
                    sessionBuilder.setApproved(response.canAccessApplyAndOpen);
                    sessionBuilder.setPending(response.canManageCards);
                    sessionBuilder.setArchived(response.canOrderCards);
                    sessionBuilder.setDeleted(response.canOrderCreditCards);
                    sessionBuilder.setTemporary(response.hasActiveInsurances);
                    eventBus.postSticky(sessionBuilder.build());
                } else {
                    showAuthScreens(reload);
                }
            }

            @Override
            public void onFailure() {
                showAuthScreens(reload);
            }
        });
    }

    @UiThread
    @Override
    public void showContent() {
        // Detaches the listener and locks an active session. It also cancels pending cache-clear
        // subscriptions.
        listener = EMPTY_CALLBACK;
        if (isValid()) {
            setLocked(true);
        }
        clearDisposables();
    }

    @UiThread
    @Override
    public void showError() {
        // Common end point for logout, timer expiry, resume while locked and biometric failure.
        // The listener hears onDone only if a session was running. sessionDisposables is cleared
        // either way, so a pending load cannot complete afterwards.
        if (sessionActive) {
            endSession();
            listener.onDone();
        }
        sessionDisposables.clear();
    }

    @UiThread
    @Override
    public void showMessage(boolean hasError, String errorMessage) {
        // The stored error is reported later by showTranslators and getCredentials. It stays until
        // the next showMessage call overwrites it.
        this.hasError = hasError;
        this.errorMessage = errorMessage;
    }

    @UiThread
    @Override
    public void showEmpty() {
        deferredLogout = true;
    }

    @UiThread
    @Override
    public void refresh() {
        // Unlike endSession, the listener is told only after the navigator finishes: its
        // removeListener deregisters the device and then calls notifyEnded.
        if (sessionActive) {
            resetSession();
            clearCache();
            navigator.removeListener(this::notifyEnded);
        }
    }

    @UiThread
    @Override
    public Pair<Boolean, String> getCredentials() {
        return new Pair<>(hasError, errorMessage);
    }

    @Override
    public void setTranslators(PromptCallback translators) {
        // The argument is ignored; only the deferred flag is set, exactly as in showEmpty.
        deferredLogout = true;
    }

    @UiThread
    @Override
    public void showTranslators(PromptCallback listener) {
        // A recorded error takes priority. If hasError and deferredLogout are both true, only
        // onError is called and deferredLogout stays true for a later call. Otherwise a deferred
        // request unlocks an active session or reports onDone for an ended one, and is then
        // cleared. A null listener delivers nothing and leaves both flags as they are.
        this.listener = listener != null ? listener : EMPTY_CALLBACK;
        if (null != listener) {
            if (hasError) {
                listener.onError(errorMessage);
            } else if (deferredLogout) {
                if (isValid()) {
                    setLocked(false);
                } else {
                    listener.onDone();
                }
                deferredLogout = false;
            }
        }
        resetDisposables();
    }

    @UiThread
    @Override
    public boolean validateField(int field, boolean valid) {
        if (sessionBuilder != null) {
            // Only fields 4 and 6 are accepted. Field 4 sets the same hidden flag that
            // showOrganization fills from the server.
            switch (field) {
                case 4:
                    sessionBuilder.setHidden(valid);
                    break;
                case 6:
                    sessionBuilder.setPremium(valid);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown field");
            }
            eventBus.postSticky(sessionBuilder.build());
            return true;
        }
        return false;
    }

    @Override
    public void showDialog() {
        // Clears the guest flag that hasChanges and onSessionLoaded read.
        securityLock.setGuest(false);
    }

    @Subscribe
    public void onEvent(ServiceUnavailableEvent evt) {
        LOG.info("ending session as result of service not available");
        // The body text carried by the event becomes the error message given to the listener.
        endWithError(evt.getErrorString());
    }

    @Subscribe
    public void onEvent(ConfirmationResult result) {
        if (result.isSuccess()) {
            // A successful result sets the debug-mode setting; a failed one is only logged.
            deviceSettings.setDebugMode(true);
        } else {
            LOG.debug("'registerForMobileNotifications()' call has failed");
        }
    }

    @Subscribe
    public void onEvent(RetryEvent evt) {
        requestSession();
    }

    @Subscribe
    public void onEvent(RetryOrganizationEvent evt) {
        // Reloads only the organization when one is known; otherwise it repeats the whole session
        // request.
        if (organization != null) {
            showOrganization(organization, false);
        } else {
            requestSession();
        }
    }

    @Subscribe
    public void onEvent(LogoutEvent evt) {
        showError();
    }

    @Subscribe
    public void onEvent(StayConnectedEvent evt) {
        hideKeyboard();
    }

    @Subscribe
    public void onEvent(ExpiredSessionEvent evt) {
        if (sessionActive) {
            LOG.info("ending session as result of expired session event");
            // Only an active session shows the alert. Dismissing it calls showError directly, and
            // the button posts LogoutEvent, which calls showError too.
            alertDialogs.showAlert(-1,
                    R.string.kb_server_session_expired_message,
                    this::showError,
                    new AlertButton(R.string.kb_login_again_button_text,
                            AlertButton.Disposition.POSITIVE,
                            LogoutEvent.class));
        }
    }

    private void initSession() {
        sessionTimer.setListener(new CacheSource.SessionTimerListener() {
            // A warning is shown only while unlocked. The return value tells the timer whether one
            // appeared.
            @Override
            public boolean onWarningShown() {
                boolean showWarning = !locked;
                if (showWarning) {
                    showLogoutAlert();
                }
                return showWarning;
            }

            @Override
            public void onResumed() {
                // Resuming while locked ends the session unless setEnabled(true) asked to keep it
                // once; the exemption is cleared either way.
                if (locked) {
                    if (!suppressLogout) {
                        showError();
                    }
                    suppressLogout = false;
                }
            }

            @Override
            public void onSessionExpiredInBackground() {
                LOG.debug("onSessionExpiredInBackground()");
                showError();
            }

            @Override
            public void onWarningExpired() {
                LOG.debug("onWarningExpired()");
                showError();
            }
        });
        // The timer starts before any network call, so inactivity counts from the start of
        // loading.
        sessionTimer.start();
        // A device whose fingerprint key was invalidated (flagged by the fingerprint login) first
        // switches fingerprint login off at the bank, before the session request; any failure
        // ends the session.
        if (deviceSettings.isBiometricEnabled()) {
            authenticator.loadPayments(false, new SimpleCallback<SecurityCodeResponse>() {
                @Override
                public void onSuccess(SecurityCodeResponse response) {
                    if (response.success) {
                        // The local flag is turned off only after the server confirms. An
                        // unsuccessful response is routed to onFailure, which ends the session.
                        deviceSettings.setBiometricEnabled(false);
                        requestSession();
                    } else {
                        onFailure();
                    }
                }

                @Override
                public void onFailure() {
                    showError();
                }
            });
        } else {
            requestSession();
        }
    }

    private void clearCaches() {
        for (BaseView cache : caches) {
            cache.clear();
        }
    }

    private void endSession() {
        // Order matters: resetSession flushes analytics, marks the session inactive and stops the
        // timer before the caches are cleared and the navigator is reset.
        resetSession();
        clearCache();
        navigator.addListener(null);
    }

    private void resetSession() {
        AnalyticsFacade.flush();
        sessionActive = false;
        suppressLogout = false;
        sessionTimer.stop();
    }

    private void clearCache() {
        // The subscription is kept in disposables so showContent or showTranslators can cancel it.
        io.reactivex.disposables.Disposable disposable = cacheManager.logout()
                .subscribe(SessionManager::onCacheCleared,
                        SessionManager::onCacheClearFailed);
        getDisposables().add(disposable);
    }

    private void requestSession() {
        // Cancelling the previous request first keeps at most one load in flight.
        sessionDisposables.clear();
        apiClient.observeAccounts()
                .compose(scheduler.observableTransformer())
                .subscribe(new MaybeObserver<ContextResponse>() {
                    @Override
                    public void onError(Throwable ex) {
                        // Only HTTP 503 becomes a ServiceUnavailableEvent. It carries the error
                        // body text, or null when there is no body or reading it fails, and leads
                        // to endWithError. Every other error shows the retry alert.
                        if (ex instanceof HttpException) {
                            HttpException httpException = (HttpException) ex;
                            if (httpException.code() == HttpStatusCode.SERVICE_UNAVAILABLE.getCode()) {
                                String serviceError = null;
                                if (httpException.response() != null) {
                                    if (httpException.response().errorBody() != null) {
                                        try {
                                            serviceError = httpException.response().errorBody().string();
                                        } catch (IOException e) {
                                        }
                                    }
                                }
                                eventBus.post(new ServiceUnavailableEvent(serviceError));
                                return;
                            }
                        }
                        showServiceError();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(final io.reactivex.disposables.Disposable disp) {
                        // Storing the subscription here is what lets showError and the next
                        // requestSession cancel it.
                        sessionDisposables.add(disp);
                    }

                    @Override
                    public void onSuccess(final ContextResponse response) {
                        onSessionLoaded(response);
                    }
                });
    }

    private io.reactivex.disposables.CompositeDisposable getDisposables() {
        if (null == disposables) {
            disposables = new io.reactivex.disposables.CompositeDisposable();
        }
        return disposables;
    }

    private void showAuthScreens(boolean reload) {
        // With reload set, no alert appears; the current profile is reposted along with a
        // PlaceholderResult. Without it, the retry alert's try-again posts RetryOrganizationEvent
        // and its cancel posts LogoutEvent.
        if (reload) {
            eventBus.postSticky(sessionBuilder.build());
            eventBus.postSticky(new PlaceholderResult());
        } else {
            showRetryAlert(RetryOrganizationEvent.class, LogoutEvent.class);
        }
    }

    private void onSessionLoaded(@NonNull ContextResponse response) {
        if (isValid() && response.success) {
            enablePushNotifications();
            // Server configuration is applied only for a non-guest login.
            if (!securityLock.isGuest()) {
                deviceSettings.applyServerConfig(response);
            }
            // The clock is seeded with the server's system time before the profile is built.
            clock.setMillis(response.client.systemTime.getTime());
            // A fresh builder replaces any earlier profile, so counts from a previous load do not
            // carry over.
            sessionBuilder = new CustomerProfile.Builder()
                    .setCreatedDate(response.client.batchWindowEnd)
                    .setExpiryDate(response.client.batchWindowStart)
                    .setActive(response.client.canViewBusinessContactDetails)
                    .setVerified(response.client.hasMultipleOrgs)
                    .setLocked(response.client.isIdentificationUnsatisfactory)
                    .setTags(response.client.missingAccountTypes)
                    .setTitle(response.client.relationshipManager)
                    .setSubtitle(response.client.routing)
                    .setUpdatedDate(response.client.systemTime)
                    .setCount(response.client.unreadMessageCount)
                    .setOrganization(response.organization)
                    .setReference(response.client.irdBillerCode)
                    .setPremium(response.client.hasVerifiedMobileNumber)
                    .setSummary(response.client.accessNumber);
            // Passing false means a failed organization load shows the retry alert instead of a
            // placeholder.
            showOrganization(response.organization, false);
        } else {
            showServiceError();
        }
    }

    private static void onCacheCleared() throws Exception {
        LOG.debug("Cleared cache");
    }

    private static void onCacheClearFailed(Throwable ex) throws Exception {
        LOG.error("Cannot clear cache - Logout " + ex);
    }

    private void notifyEnded() {
        listener.onDone();
    }

    private void endWithError(String error) {
        // The error is recorded even with no active session, so a later showTranslators still
        // reports it.
        showMessage(true, error);
        if (sessionActive) {
            endSession();
            listener.onError(error);
        }
    }

    private void enablePushNotifications() {
        // Push is enabled only when the resource flag is on, the device is not debuggable and the
        // login is not a guest.
        if (context.getResources().getBoolean(R.bool.kb_urban_airship_enabled) &&
                !deviceSettings.isDebuggable() &&
                !hasChanges()) {
            pushNotifications.setPushNotificationsEnabled(true);
        }
    }

    private void resetDisposables() {
        clearDisposables();
        disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    private void clearDisposables() {
        if (null != disposables) {
            disposables.clear();
        }
    }

    private void setLocked(boolean locked) {
        // The timer learns the lock state first. It is told to lock only when locking with PIN
        // enabled.
        sessionTimer.setLocked(locked);
        this.locked = locked;
        if (locked && deviceSettings.isPinEnabled()) {
            sessionTimer.lock();
        }
    }

    private void showServiceError() {
        showRetryAlert(RetryEvent.class, LogoutEvent.class);
    }

    private void showRetryAlert( final Class positiveEvent, final Class negativeEvent) {
        // The negative event also serves as the dismiss action, so backing out of the alert acts
        // like cancel.
        AlertButton[] alertActions = {
                new AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEGATIVE, negativeEvent),
                new AlertButton(R.string.kb_try_again_button_text, AlertButton.Disposition.POSITIVE, positiveEvent),
        };
        alertDialogs.showAlert(R.string.kb_unexpected_error_title_text,
                R.string.kb_unexpected_error_message,
                new AlertDialogHelper.AlertClickAction(negativeEvent),
                alertActions);
    }

    private void showLogoutAlert() {
        AlertButton[] alertActions = {
                new AlertButton(R.string.kb_logout_text,
                        AlertButton.Disposition.NEGATIVE,
                        LogoutEvent.class),
                new AlertButton(R.string.kb_stay_connected_text,
                        AlertButton.Disposition.POSITIVE,
                        StayConnectedEvent.class)
        };

        alertDialogs.showMessageAlert(R.string.kb_session_expire_message,
                new AlertDialogHelper.AlertClickAction(StayConnectedEvent.class),
                false,
                alertActions);
    }

    @Override
    public void setLoading(Boolean loading) {
        navigator.setEnabled(loading);
    }

    @Override
    public boolean hasChanges() {
        // Reports the guest flag of the security lock.
        return securityLock.isGuest();
    }

}
