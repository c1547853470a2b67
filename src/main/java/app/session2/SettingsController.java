/*
 * Applies settings changes, most of which need server confirmation. Each server-backed action
 * first requests a value from the UuidStore and passes it to the API as the security code. On a
 * successful response the matching DeviceSettingsProvider flag is written. The caller is then told
 * through a PaymentListener, an optional SimpleCallback, or an AckResult or CompletionResult
 * posted on the EventBus. For these actions local settings change only after success, so a failed
 * or refused request leaves them untouched. setBusy is the exception: it writes locally with no
 * request.
 */
package app.session2;

import android.content.Context;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.support.BooleanLabels;
import app.support.TextValueHolder;

import app.device.UuidStore;

import app.network.api.AuthenticationApi;
import app.network.api.SettingsApi;

import app.network.errors.SimpleCallback;

import app.payments.contract.PaymentContract;

import app.result.AckResult;
import app.result.CompletionResult;

import app.services.ApplicationService;

import api.model.ResponseEnvelope;

import galtetor.DeviceVerificationResponse;
import galtetor.QuickBalanceResponse;
import galtetor.QuickInfoSettings;
import galtetor.RegisteredDeviceResponse;
import galtetor.SecurityCodeResponse;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;

public class SettingsController implements PaymentContract {

    private final Context context;

    @NonNull
    private final AuthenticationApi settingsApi;

    @NonNull
    private final UuidStore pinPrompt;

    @NonNull
    private final DeviceSettingsProvider deviceSettings;

    @NonNull
    private final SettingsApi quickBalanceApi;

    @NonNull
    private final AnalyticsTracker analytics;

    @NonNull
    private final EventBus eventBus;

    @NonNull
    private final TextValueHolder securityCodeStore;

    @NonNull
    private final ApplicationService widgetUpdater;

    public SettingsController(@NonNull Context context,
                              @NonNull AuthenticationApi settingsApi,
                              @NonNull UuidStore pinPrompt,
                              @NonNull DeviceSettingsProvider deviceSettings,
                              @NonNull SettingsApi quickBalanceApi,
                              @NonNull AnalyticsTracker analytics,
                              @NonNull EventBus eventBus,
                              @NonNull TextValueHolder securityCodeStore,
                              @NonNull ApplicationService widgetUpdater) {
        this.context = context;
        this.settingsApi = settingsApi;
        this.pinPrompt = pinPrompt;
        this.deviceSettings = deviceSettings;
        this.quickBalanceApi = quickBalanceApi;
        this.analytics = analytics;
        this.eventBus = eventBus;
        this.securityCodeStore = securityCodeStore;
        this.widgetUpdater = widgetUpdater;
    }

    @Override
    @MainThread
    public void retry() {
        // Only asks the widget updater to refresh, passing 0.
        widgetUpdater.update(0);
    }

    @Override
    public void setBusy(boolean isActive) {
        // The analytics event is sent and the local flag stored, with no server request.
        analytics.send("Settings", screenshotLabel(isActive), null);
        deviceSettings.setQuickBalance(isActive);
    }

    private String screenshotLabel(boolean isActive) {
        return isActive ? "Enable Screenshots" : "Disable Screenshots";
    }

    @Override
    @MainThread
    public void setConfirmEnabled(final boolean isEnabled) {
        // A null callback sends the outcome as an AckResult on the event bus.
        loadPayments(isEnabled, null);
    }

    @Override
    @MainThread
    public void loadPayments(final boolean isEnabled,
                             @Nullable final SimpleCallback<SecurityCodeResponse> callback) {
        // A missing or failed code posts AckResult(false). A supplied callback is not called in
        // that case.
        pinPrompt.requestUuid(new UuidStore.UuidCallback() {
            @Override
            public void onUuid(@NonNull String uuid) {
                updateWithSecurityCode(uuid, isEnabled, callback);
            }

            @Override
            public void onMissingUuid() {
                onError();
            }

            @Override
            public void onError() {
                eventBus.post(new AckResult(false));
            }
        });
    }

    @Override
    public void showConfirmation(final Confirmation confirmation) {
        // Same shape as loadPayments, but the outcome is reported as a CompletionResult.
        pinPrompt.requestUuid(new UuidStore.UuidCallback() {
            @Override
            public void onUuid(@NonNull String uuid) {
                updateAccountSettings(uuid, confirmation);
            }

            @Override
            public void onMissingUuid() {
                onError();
            }

            @Override
            public void onError() {
                eventBus.post(new CompletionResult(false));
            }
        });
    }

    @Override
    @MainThread
    public void confirmPayment(final boolean isConfirmed,
                               @NonNull final PaymentListener listener) {
        // A missing code and a failed code both end in onCancel, so the listener always gets one
        // answer. The three methods below follow the same pattern.
        pinPrompt.requestUuid(new UuidStore.UuidCallback() {
            @Override
            public void onUuid(@NonNull String uuid) {
                updateShowAtLaunch(uuid, isConfirmed, listener);
            }

            @Override
            public void onMissingUuid() {
                listener.onCancel();
            }

            @Override
            public void onError() {
                listener.onCancel();
            }
        });
    }

    @Override
    @MainThread
    public void cancelPayment(final boolean isConfirmed,
                              @NonNull final PaymentListener listener) {
        pinPrompt.requestUuid(new UuidStore.UuidCallback() {
            @Override
            public void onUuid(@NonNull String uuid) {
                updateLogoutButton(isConfirmed, uuid, listener);
            }

            @Override
            public void onMissingUuid() {
                listener.onCancel();
            }

            @Override
            public void onError() {
                listener.onCancel();
            }
        });
    }

    @Override
    @MainThread
    public void submitPayment(@NonNull final QuickInfoSettings.StatementItem item,
                              final boolean isConfirmed,
                              @NonNull final PaymentListener listener) {
        pinPrompt.requestUuid(new UuidStore.UuidCallback() {
            @Override
            public void onUuid(@NonNull String uuid) {
                updateQuataTro(item, uuid, isConfirmed, listener);
            }

            @Override
            public void onMissingUuid() {
                listener.onCancel();
            }

            @Override
            public void onError() {
                listener.onCancel();
            }
        });
    }

    @Override
    @MainThread
    public void deletePayment(final boolean isConfirmed,
                              @NonNull final PaymentListener listener) {
        pinPrompt.requestUuid(new UuidStore.UuidCallback() {
            @Override
            public void onUuid(@NonNull String uuid) {
                changeSecurityCode(isConfirmed, uuid, listener);
            }

            @Override
            public void onMissingUuid() {
                listener.onCancel();
            }

            @Override
            public void onError() {
                listener.onCancel();
            }
        });
    }

    @MainThread
    private void updateWithSecurityCode(@NonNull String securityCode,
                                        boolean isReregistered,
                                        @Nullable final SimpleCallback<SecurityCodeResponse> callback) {
        String nonce = null;
        boolean secureData = false;
        // Only the re-registration case sends the stored value from securityCodeStore, with
        // secureData true. Otherwise it sends null and false.
        if (isReregistered) {
            nonce = securityCodeStore.getValue();
            secureData = true;
        }
        settingsApi.checkRegisteredDevice(nonce, secureData, securityCode, new SimpleCallback<RegisteredDeviceResponse>() {
            @Override
            public void onFailure() {
                // With a callback, the raw response is forwarded even when unsuccessful, and the
                // callback decides. Without one, only a successful response posts AckResult(true)
                // and clears the registered flag.
                if (null != callback) {
                    callback.onFailure();
                } else {
                    eventBus.post(new AckResult(false));
                }
            }

            @Override
            public void onSuccess(@NonNull RegisteredDeviceResponse response) {
                if (null != callback) {
                    callback.onSuccess(response);
                } else {
                    if (response.success) {
                        eventBus.post(new AckResult(true));
                        deviceSettings.setRegistered(false);
                    } else {
                        onFailure();
                    }
                }
            }
        });
    }

    @MainThread
    private void updateAccountSettings(@NonNull String securityCode,
                                       @NonNull final Confirmation confirmation) {
        // The confirmation supplies the subtitle, confirmed flag and title in that argument order,
        // followed by the code.
        settingsApi.verifyDevice(confirmation.getSubtitle(),
                confirmation.isConfirmed(),
                confirmation.getTitle(),
                securityCode,
                new SimpleCallback<DeviceVerificationResponse>() {
                    @Override
                    public void onSuccess(@NonNull DeviceVerificationResponse response) {
                        if (response.success) {
                            eventBus.post(new CompletionResult(true));
                            // A successful verification sets the registered flag to true, the
                            // opposite of the flag write in updateWithSecurityCode.
                            deviceSettings.setRegistered(true);
                        } else {
                            onFailure();
                        }
                    }

                    @Override
                    public void onFailure() {
                        eventBus.post(new CompletionResult(false));
                    }
                });
    }

    @MainThread
    private void updateShowAtLaunch(@NonNull String securityCode,
                                    final boolean isConfirmed,
                                    @NonNull final PaymentListener listener) {
        // Analytics is sent before the request, so the event is recorded even if the change later
        // fails.
        analytics.trackEvent("Settings", "Show At Launch", BooleanLabels.labelFor(isConfirmed), BooleanLabels.valueFor(isConfirmed));
        quickBalanceApi.getSettingsByType(securityCode, isConfirmed, new SimpleCallback<ResponseEnvelope>() {
            @Override
            public void onSuccess(@NonNull ResponseEnvelope response) {
                if (response.success) {
                    // The requested value is stored only after a successful response; failure
                    // leaves the previous setting.
                    deviceSettings.setSessionActive(isConfirmed);
                    listener.onConfirm();
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                listener.onCancel();
            }
        });
    }

    @MainThread
    private void changeSecurityCode(final boolean isConfirmed,
                                    @NonNull String securityCode,
                                    @NonNull final PaymentListener listener) {
        // The event action comes from a string resource, so it follows the app's localisation.
        analytics.trackEvent("Settings", context.getString(R.string.kb_change_security_code_text), BooleanLabels.labelFor(isConfirmed), BooleanLabels.valueFor(isConfirmed));
        settingsApi.confirmSecurityCode(isConfirmed, securityCode, new SimpleCallback<ResponseEnvelope>() {

            @Override
            public void onSuccess(@NonNull ResponseEnvelope response) {
                if (response.success) {
                    deviceSettings.setOnboardingComplete(isConfirmed);
                    listener.onConfirm();
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                listener.onCancel();
            }
        });
    }

    @MainThread
    private void updateLogoutButton(final boolean isConfirmed,
                                    @NonNull String securityCode,
                                    @NonNull final PaymentListener listener) {
        analytics.trackEvent("Settings", context.getString(R.string.kb_logout_home_button_title_text), BooleanLabels.labelFor(isConfirmed), BooleanLabels.valueFor(isConfirmed));
        settingsApi.resendSecurityCode(isConfirmed, securityCode, new SimpleCallback<ResponseEnvelope>() {

            @Override
            public void onSuccess(@NonNull ResponseEnvelope response) {
                if (response.success) {
                    // The PIN setting is written only after the server accepts the change.
                    deviceSettings.setPinEnabled(isConfirmed);
                    listener.onConfirm();
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                listener.onCancel();
            }
        });
    }

    @MainThread
    private void updateQuataTro(@NonNull final QuickInfoSettings.StatementItem item,
                                     @NonNull String securityCode,
                                     final boolean isConfirmed,
                                     @NonNull final PaymentListener listener) {
        analytics.trackEvent("Settings", "Quick Balances", BooleanLabels.labelFor(isConfirmed), BooleanLabels.valueFor(isConfirmed));

        quickBalanceApi.updateSettings(item.settingGroup, item.settingName, securityCode, isConfirmed, new SimpleCallback<QuickBalanceResponse>() {

            @Override
            public void onSuccess(@NonNull QuickBalanceResponse response) {
                if (response.success) {
                    // On success the widget refreshes and the haptic setting takes the server's
                    // enabled value rather than the requested one. The item is then updated in
                    // place to the requested state.
                    widgetUpdater.update(0);
                    deviceSettings.setHapticFeedback(response.enabled);
                    item.enabled = isConfirmed;
                    listener.onConfirm();
                } else {
                    onFailure();
                }
            }

            @Override
            public void onFailure() {
                listener.onCancel();
            }
        });
    }

}
