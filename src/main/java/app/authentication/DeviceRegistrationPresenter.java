/*
 * Registers this device for a user and checks account access, reporting every outcome as a sticky
 * EventBus event instead of a return value. registerDevice reads the stored correlation id and
 * asks the UUID store for a device UUID. It derives a token from username, UUID and user id
 * through the key resolver and submits all four through the registration API's transferFunds call.
 * On success it saves the user id and the onboarding flag before posting. Sticky events let a
 * subscriber that registers later still receive the latest outcome.
 */
package app.authentication;

import app.banking.repository.ResultCallback;
import app.banking.repository.TransferView;
import app.contract.AuthFlagEvent;
import app.contract.FlagTextEvent;
import app.contract.TextActions;
import app.device.UuidStore;
import app.support.AppUtils;
import app.support.KeyResolver;
import app.support.TextValueHolder;
import app.support.UuidErrorCallbacks;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;

import org.greenrobot.eventbus.EventBus;

public class DeviceRegistrationPresenter implements TextActions {
    private final TransferView registrationApi;
    private final UuidStore deviceIdProvider;
    private final TextValueHolder correlationStore;
    private final EventBus eventBus;
    private final KeyResolver deviceKeyGenerator;
    private final DeviceSettingsProvider deviceSettingsProvider;

    public DeviceRegistrationPresenter(TransferView registrationApi, UuidStore deviceIdProvider, TextValueHolder correlationStore, EventBus eventBus, KeyResolver deviceKeyGenerator, DeviceSettingsProvider deviceSettingsProvider) {
        this.registrationApi = registrationApi;
        this.deviceIdProvider = deviceIdProvider;
        this.correlationStore = correlationStore;
        this.eventBus = eventBus;
        this.deviceKeyGenerator = deviceKeyGenerator;
        this.deviceSettingsProvider = deviceSettingsProvider;
    }

    @Override
    public void registerDevice(final String username, final String userId) {
        // The correlation id must already be stored. It is read once here and reused inside both
        // nested callbacks.
        final String correlationId = this.correlationStore.getValue();
        // When AppUtils.isBlank reports the id blank, this throws on the caller's thread before
        // any UUID request, so no event is posted and the caller must handle the exception.
        if (AppUtils.isBlank(correlationId)) {
            throw new IllegalArgumentException("Correlation id not found");
        } else {
            this.deviceIdProvider.requestUuid(new UuidErrorCallbacks() {
                @Override
                public void onUuid(String uuid) {
                    // The token is derived from username, UUID and user id in that argument order,
                    // so it is bound to the UUID just supplied.
                    final String token = DeviceRegistrationPresenter.this.deviceKeyGenerator.resolve(username, uuid, userId);
                    DeviceRegistrationPresenter.this.registrationApi.transferFunds(username, uuid, correlationId, token, new ResultCallback<Void>() {
                        @Override
                        public void onSuccess(Void result) {
                            // Settings are written before the success event is posted, so a
                            // subscriber reacting to AuthFlagEvent(true) can already read the new
                            // user id and the completed onboarding flag.
                            DeviceRegistrationPresenter.this.deviceSettingsProvider.setUserId(userId);
                            DeviceRegistrationPresenter.this.deviceSettingsProvider.setOnboardingComplete(true);
                            DeviceRegistrationPresenter.this.eventBus.postSticky(new AuthFlagEvent(true));
                        }

                        @Override
                        public void onFailure() {
                            // A failure posts AuthFlagEvent(false) and leaves the device settings
                            // unchanged.
                            DeviceRegistrationPresenter.this.eventBus.postSticky(new AuthFlagEvent(false));
                        }
                    });
                }
            });
        }
    }

    @Override
    public void requestDeviceAccess(String accountNumber) {
        this.registrationApi.verifyAccount(accountNumber, new TransferView.VerificationCallback() {
            @Override
            public void onResult(boolean verified, String identifier) {
                // The first flag is true only on this path, so (true, false, id) means the check
                // completed but did not verify.
                DeviceRegistrationPresenter.this.eventBus.postSticky(new FlagTextEvent(true, verified, identifier));
            }

            @Override
            public void onFailure() {
                // A failed call posts both flags false and no identifier. Only the first flag
                // separates this from a completed check that did not verify.
                DeviceRegistrationPresenter.this.eventBus.postSticky(new FlagTextEvent(false, false, null));
            }
        });
    }
}
