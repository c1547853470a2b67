/*
 * Shows the target URL, or the link's resource id, in an alert with a single OK button instead of
 * leaving the app.
 */
package app.device;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;

import transactions.AlertDialogHelper;

public class SimulatedExternalNavigator implements ExternalNavigator {

    private final AlertDialogHelper alertDialogs;

    public SimulatedExternalNavigator(AlertDialogHelper alertDialogs) {
        this.alertDialogs = alertDialogs;
    }

    @Override
    public void openUrl(String url) {
        openCustomTab(url);
    }

    @Override
    public void openCustomTab(String url) {
        alertDialogs.showAlert(
                R.string.kb_simulated_external_url_title,
                url,
                AlertDialogHelper.DEFAULT_TYPE,
                new AlertButton(R.string.kb_alert_dialog_ok_text,
                        AlertButton.Disposition.POSITIVE));
    }

    @Override
    public void sendEmail(int emailAddressId, int emailSubjectId, int errorTitleId, int errorAlertTextId) {

    }

    @Override
    public void openUrlFromResource(int urlId) {
        // Hands the resource id itself to the alert helper rather than resolving it to text first.
        alertDialogs.showAlert(
                R.string.kb_simulated_external_url_title,
                urlId,
                AlertDialogHelper.DEFAULT_TYPE,
                new AlertButton(R.string.kb_alert_dialog_ok_text,
                        AlertButton.Disposition.POSITIVE));
    }
}
