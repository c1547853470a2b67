/*
 * Turns an authentication status or a network failure into a single integer event delivered to an
 * EventSink, logging each outcome. handleLoginStatus tests the status flags in a fixed priority,
 * so the first matching flag decides the event even when several are set. Some outcomes also write
 * state: first-time logins store the masked mobile number and correlation id, new registrations
 * store the device token unless the login was a quick login, and the remaining case defers
 * delivery to a two-factor confirmation through ItemPicker, clearing session data on confirm.
 */
package app.session;

import app.banking.repository.CmsContentRepository;
import app.banking.repository.QuickInfoView;
import app.base3.AuthenticationStatus;
import app.payments.contract.ItemPicker;
import app.support.TextValueHolder;

import mobilenumber.MaskedMobileNumberHolder;

import mj.LoginResultCallback;
import app.callback3.EventSink;

import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.NetworkStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoginResultHandler implements LoginResultCallback {

    private static Logger LOG = LoggerFactory.getLogger(LoginResultHandler.class);

    private final CmsContentRepository sessionRepository;

    private final QuickInfoView loginApi;

    private final DeviceSettingsProvider deviceSettings;

    private final ItemPicker twoFactorStore;

    private final TextValueHolder galteTorStore;

    private final MaskedMobileNumberHolder pinStore;

    public LoginResultHandler(QuickInfoView loginApi, CmsContentRepository sessionRepository, DeviceSettingsProvider deviceSettings, ItemPicker twoFactorStore, TextValueHolder galteTorStore, MaskedMobileNumberHolder pinStore) {
        this.loginApi = loginApi;
        this.sessionRepository = sessionRepository;
        this.deviceSettings = deviceSettings;
        this.twoFactorStore = twoFactorStore;
        this.galteTorStore = galteTorStore;
        this.pinStore = pinStore;
    }

    /**
     * The masked number is stored before hasMaskedMobileNumber is read, so the choice between the
     * 2fa and plain events depends on what this status just wrote; temporaryPassword then picks
     * one event from each pair.
     */
    private void notifyFirstTimeLogin(final AuthenticationStatus status, final EventSink sink) {
        pinStore.setMaskedMobileNumber(status.maskedMobileNumber);
        galteTorStore.setValue(status.correlationId);
        if (pinStore.hasMaskedMobileNumber()) {
            if (status.temporaryPassword) {
                LOG.info("firs time login with 2fa");
                sink.deliver(15);
            } else {
                LOG.info("firs time login from galtetor with 2fa");
                sink.deliver(17);
            }
        } else {
            if (status.temporaryPassword) {
                LOG.info("firs time login");
                sink.deliver(14);
            } else {
                LOG.info("firs time login from galtetor");
                sink.deliver(16);
            }
        }
    }

    @Override
    public void handleLoginStatus(final AuthenticationStatus status, final EventSink sink, final boolean quickLogin) {
        // Blocks and an obsolete app are checked before credentials, e.g. a status with both
        // pinBlocked and expired set delivers 9, not 2.
        if (status.pinBlocked) {
            LOG.info("access pin blocked");
            sink.deliver(9);
        } else if (status.obsolete) {
            LOG.info("app is obsolete");
            sink.deliver(3);
        } else if (status.galteTorBlocked) {
            LOG.info("galtetor is blocked");
            sink.deliver(1);
        } else if (status.passwordBlocked) {
            LOG.info("password is blocked");
            sink.deliver(13);
        } else if (status.expired) {
            LOG.info("access number is expired");
            sink.deliver(2);
        } else if (!status.success) {
            LOG.info("credentials login failed for unknown reason");
            sink.deliver(4);
        } else if (!status.authenticated) {
            if (status.unregistered) {
                LOG.info("user is unregistered");
                sink.deliver(10);
            } else {
                if (!status.twoFaCapable) {
                    LOG.info("not galtetor enabled");
                    sink.deliver(6);
                } else {
                    LOG.info("credentials or pin incorrect");
                    sink.deliver(5);
                }
            }
        } else if (isNotBlocked(status)) {
            notifyFirstTimeLogin(status, sink);
        } else if (status.temporaryPassword) {
            LOG.info("temporary password");
            sink.deliver(12);
        } else if (status.newRegistrationOccurred) {
            // The event is delivered before the token is stored, and quick logins leave the
            // existing token in place.
            sink.deliver(8);
            if (!quickLogin) {
                deviceSettings.setDeviceToken(status.quickInfoToken);
            }
        } else {
            // No event is delivered yet; the sink receives 0 or 7 only once the user confirms or
            // cancels through the picker.
            twoFactorStore.bindItem(status, new ItemPicker.ItemPickerListener() {
                @Override
                public void onConfirm() {
                    // Both repositories are cleared before the new token and correlation id are
                    // stored and before 0 is delivered.
                    loginApi.clear();
                    sessionRepository.clear();
                    if (!quickLogin) {
                        deviceSettings.setDeviceToken(status.quickInfoToken);
                        galteTorStore.setValue(status.correlationId);
                    }
                    sink.deliver(0);
                }

                @Override
                public void onCancel() {
                    sink.deliver(7);
                }
            });
        }
    }

    private boolean isNotBlocked(AuthenticationStatus status) {
        return !status.galteTorActive && !status.galteTorBlocked;
    }

    @Override
    public void handleNetworkFailure(NetworkStatus status, EventSink sink) {
        // Every status other than NO_INTERNET shares event 4 with an unsuccessful login.
        if (status == NetworkStatus.NO_INTERNET) {
            LOG.info("failed due to network reason");
            sink.deliver(18);
        } else {
            LOG.info("failed due to unknown reason");
            sink.deliver(4);
        }
    }
}
