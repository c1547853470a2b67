/*
 * Asks a service for feature availability and turns the answer into a FingerprintStatus for the
 * view, or into an error. onStart registers the presenter on the event bus and starts the load,
 * and unregister removes it. Results of change and save requests reach the view only when they
 * fail. setEnabled and storeEnabled pass the checkbox value to two different service setters, and
 * only setEnabled also updates the view.
 */
package app.ui.security;

import app.result.ConfirmationResult;
import app.result.FeatureAvailabilityResult;
import app.result.NotificationResult;
import app.services.AnalyticsService;

import org.greenrobot.eventbus.Subscribe;

public class FingerprintSettingsPresenter {

    private final org.greenrobot.eventbus.EventBus eventBus;

    private final AnalyticsService fingerprintService;

    private FingerprintSettingsView view;

    public FingerprintSettingsPresenter(org.greenrobot.eventbus.EventBus eventBus, AnalyticsService fingerprintService) {
        this.eventBus = eventBus;
        this.fingerprintService = fingerprintService;
    }

    /**
     * The view is checked at once, before any result. A later failure result only shows an error
     * and does not undo the check.
     */
    public void setEnabled(boolean checked) {
        fingerprintService.setPushNotificationsEnabled(checked);
        view.setFingerprintChecked(checked);
    }

    public void onStart() {
        eventBus.register(this);
        fingerprintService.loadFeatureAvailability();
    }

    public void onStop() {
        view.showLoading();
        fingerprintService.loadFeatureAvailability();
    }

    @Subscribe
    public void onEvent(FeatureAvailabilityResult fingerprintResult) {
        // Only a successful result carries usable flags, which are copied in the order enabled,
        // available, enrolled, secure.
        if (fingerprintResult.isSuccess()) {
            view.showStatus(new FingerprintStatus(
                    fingerprintResult.isEnabled(),
                    fingerprintResult.isAvailable(),
                    fingerprintResult.isEnrolled(),
                    fingerprintResult.isSecure()));
        } else {
            view.showStatusError();
        }
    }

    @Subscribe
    public void onEvent(ConfirmationResult result) {
        // Success is silent; the view only hears about failures.
        if (!result.isSuccess()) {
            view.showChangeError();
        }
    }

    @Subscribe
    public void onEvent(NotificationResult result) {
        if (!result.isSuccess()) {
            view.showSaveError();
        }
    }

    public void unregister() {
        eventBus.unregister(this);
    }

    public void storeEnabled(boolean checked) {
        fingerprintService.setMessageNotificationsEnabled(checked);
    }

    public void onRefresh() {
        view.showLoading();
    }

    public void attachView(FingerprintSettingsView view) {
        this.view = view;
    }

    public interface FingerprintSettingsView {
        void showStatusError();

        void setFingerprintChecked(boolean checked);

        void showLoading();

        void showStatus(FingerprintStatus status);

        void showChangeError();

        void showSaveError();
    }

    /**
     * Immutable snapshot of the four flags; the private constructor means only the enclosing
     * presenter can build one.
     */
    public static class FingerprintStatus {
        public final boolean enabled;
        public final boolean available;
        public final boolean enrolled;
        public final boolean secure;

        @SuppressWarnings("SameParameterValue")
        private FingerprintStatus(boolean enabled, boolean available, boolean enrolled, boolean secure) {
            this.enabled = enabled;
            this.available = available;
            this.enrolled = enrolled;
            this.secure = secure;
        }
    }
}
