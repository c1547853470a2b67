/*
 * Decides whether a status check may carry on when the server marks the app as deprecated. A
 * deprecated status shows an update prompt unless the user deferred it less than seven days ago;
 * otherwise the listener is confirmed at once. The stored last-sync time in DeviceSettingsProvider
 * acts as the deferral timestamp. It is written as the current time when the user picks the later
 * button, and reset to 0 whenever a status is not deprecated. The listener gets onConfirm to
 * continue and onCancel when the user chooses to update.
 */
package app.session2;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.Date;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.data.model.base.StatusResponse;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;

import app.payments.contract.ItemPicker;

import transactions.AlertDialogHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppUpdateChecker implements ItemPicker {

    private static final Logger LOG = LoggerFactory.getLogger(AppUpdateChecker.class);

    @NonNull
    private final DeviceSettingsProvider deviceSettings;

    @NonNull
    private final AlertDialogHelper alertDialogs;

    @NonNull
    private final AnalyticsTracker analytics;

    public AppUpdateChecker(@NonNull DeviceSettingsProvider deviceSettings,
                            @NonNull AlertDialogHelper alertDialogs,
                            @NonNull AnalyticsTracker analytics) {
        this.deviceSettings = deviceSettings;
        this.alertDialogs = alertDialogs;
        this.analytics = analytics;
    }

    @Override
    public void bindItem(@NonNull StatusResponse status, ItemPickerListener listener) {
        // Only a deprecated status reads the stored deferral time; a stored 0 falls on the epoch,
        // so the prompt shows on the first deprecated check.
        if (status.deprecated) {
            Calendar lastSyncDate = Calendar.getInstance();
            lastSyncDate.setTimeInMillis(deviceSettings.getLastSyncTime());

            Calendar syncCutOffDate = Calendar.getInstance();
            // The cut-off is now minus seven days. A deferral eight days ago lies before the
            // cut-off and shows the alert again. A deferral three days ago lies after it and
            // confirms silently.
            syncCutOffDate.add(Calendar.DAY_OF_YEAR, -7);

            if (syncCutOffDate.getTimeInMillis() > lastSyncDate.getTimeInMillis()) {
                showDeprecatedAlert(listener);
            } else {
                listener.onConfirm();
            }
        } else {
            // Clearing the deferral means a later deprecation prompts at once instead of honouring
            // an old seven-day window.
            deviceSettings.setLastSyncTime(0);
            listener.onConfirm();
        }
    }

    private void showDeprecatedAlert(ItemPickerListener listener) {
        trackEvent("Deprecated", "Display deprecated alert");
        // Three outcomes are possible. Back-button dismissal continues without recording a
        // deferral, so the alert returns on the next check. Update ends with onCancel. Later
        // records the current time and then continues.
        alertDialogs.showAlert(R.string.kb_update_available_text,
                R.string.kb_deprecated_message,
                new AlertDialogHelper.AlertStyle() {
                    @Override
                    public void onDismiss() {
                        LOG.debug("deprecated message dismissed with back button");
                        listener.onConfirm();
                    }
                },
                new AlertButton(R.string.kb_update_now_text,
                        AlertButton.Disposition.POSITIVE,
                        new AlertButton.AlertAction() {
                            @Override
                            public void execute() {
                                LOG.debug("deprecated message dismissed with 'Update'");
                                listener.onCancel();
                            }
                        }),
                new AlertButton(R.string.kb_update_later_text,
                        AlertButton.Disposition.NEGATIVE,
                        new AlertButton.AlertAction() {
                            @Override
                            public void execute() {
                                LOG.debug("deprecated message dismissed with 'OK'");
                                trackEvent("Defer", "Defer deprecated app update");
                                deviceSettings.setLastSyncTime(new Date().getTime());
                                listener.onConfirm();
                            }
                        })
        );
    }

    /**
     * Every event shares the "App Update" category and a value of 0; only label and action vary.
     */
    private void trackEvent(@NonNull String label, @NonNull String action) {
        analytics.trackEvent("App Update", label, action, 0);
    }
}
