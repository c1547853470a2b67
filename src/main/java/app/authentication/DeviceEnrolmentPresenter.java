/*
 * Passes device enrolment steps and a promotions load to their services and reports each outcome
 * as an event on the EventBus. The two enrolment calls read the current session value from the
 * TextValueHolder at call time and both post a TextFlagsHolder: on success (null, true, true); on
 * error (message, false, message != null). A successful onEdit also turns on the secure screen
 * setting. onSave loads promotions and posts a ServiceEvent carrying the result and a success
 * flag.
 */
package app.authentication;

import app.banking.repository.PromotionsView;
import app.banking.repository.ResultCallback;
import app.banking.repository.TransferView;
import app.contract.ContactActions;
import app.contract.ServiceEvent;
import app.contract.TextFlagsHolder;
import app.support.TextValueHolder;
import galtetor.Promotions;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import org.greenrobot.eventbus.EventBus;

public class DeviceEnrolmentPresenter implements ContactActions {
    private final PromotionsView accountService;
    private final TransferView enrolmentService;
    private final EventBus eventBus;
    private final TextValueHolder sessionStore;
    private final DeviceSettingsProvider deviceSettings;

    public DeviceEnrolmentPresenter(PromotionsView accountService, TransferView enrolmentService, EventBus eventBus, TextValueHolder sessionStore, DeviceSettingsProvider deviceSettings) {
        this.accountService = accountService;
        this.enrolmentService = enrolmentService;
        this.eventBus = eventBus;
        this.sessionStore = sessionStore;
        this.deviceSettings = deviceSettings;
    }

    @Override
    public void onEdit(String deviceId, String deviceName) {
        // The session value is read on every call, not kept, so each request uses whatever the
        // store holds at that moment; the device id and name are sent with a fixed true flag.
        enrolmentService.submitBill(sessionStore.getValue(), deviceId, deviceName, true,
                new TransferView.TransferCallback() {
                    @Override
                    public void onSuccess() {
                        // The setting changes before the event is posted, so subscribers reacting
                        // to success already see secure screen enabled.
                        deviceSettings.setSecureScreenEnabled(true);
                        eventBus.post(new TextFlagsHolder(null, true, true));
                    }

                    @Override
                    public void onError(String message) {
                        // The third flag is true only when the error carried a message;
                        // onError(null) posts (null, false, false).
                        eventBus.post(new TextFlagsHolder(message, false, message != null));
                    }
                });
    }

    @Override
    public void onDelete(String activationCode) {
        enrolmentService.confirmPayment(sessionStore.getValue(),
                activationCode, true, new TransferView.TransferCallback() {
                    @Override
                    public void onSuccess() {
                        eventBus.post(new TextFlagsHolder(null, true, true));
                    }

                    @Override
                    public void onError(String message) {
                        eventBus.post(new TextFlagsHolder(message, false, message != null));
                    }
                });
    }

    @Override
    public void onSave() {
        accountService.loadPromotions(new ResultCallback<Promotions>() {
            @Override
            public void onFailure() {
                // On failure the payload is null, so subscribers must check the flag before using
                // the promotions.
                eventBus.post(new ServiceEvent(null, false));
            }

            @Override
            public void onSuccess(Promotions result) {
                eventBus.post(new ServiceEvent(result, true));
            }
        });
    }
}
