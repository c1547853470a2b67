/*
 * Sends the user out of the app: links open in a browser intent carrying Custom Tabs extras, and
 * email opens a mailto composer. Each successful launch first enables the shared session view. A
 * composer that cannot be resolved produces an error alert instead.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.payments.contract.TransferView;
import app.support.AppUtils;

import nz.co.sytevio.mobile.R;
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton;

import transactions.AlertDialogHelper;

public class ExternalLinkLauncher implements ExternalNavigator {

    private final Context context;

    private final AlertDialogHelper alertDialogs;

    private final TransferView authSession;

    public ExternalLinkLauncher(
            Context context,
            AlertDialogHelper alertDialogs,
            TransferView authSession) {
        this.context = context;
        this.alertDialogs = alertDialogs;
        this.authSession = authSession;
    }

    @Override
    public void openCustomTab(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets startActivity work from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle extras = new Bundle();
        // Under the Custom Tabs protocol the session key must be present, even with a null binder,
        // for the browser to treat the intent as a custom tab.
        extras.putBinder("android.support.customtabs.extra.SESSION", null);
        int colorPrimary = AppUtils.getColorCompat(context, R.color.color_primary);
        intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR",
                colorPrimary);

        intent.putExtras(extras);
        // The session view is enabled only on paths that actually start an activity; the email
        // failure branch leaves it untouched.
        authSession.setEnabled(true);
        context.startActivity(intent);
    }

    @Override
    public void sendEmail(int emailAddressId, int emailSubjectId,
                          int errorTitleId, int errorAlertTextId) {
        String emailAddress = context.getString(emailAddressId);

        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(emailSubjectId));
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null result means no installed app handles mailto, and starting the intent then would
        // throw ActivityNotFoundException, so the alert with a single OK button is shown instead.
        if (sendIntent.resolveActivity(context.getPackageManager()) != null) {
            authSession.setEnabled(true);
            context.startActivity(sendIntent);
        } else {
            alertDialogs.showAlert(
                    errorTitleId,
                    errorAlertTextId,
                    AlertDialogHelper.DEFAULT_TYPE,
                    new AlertButton(R.string.kb_alert_dialog_ok_text,
                            AlertButton.Disposition.POSITIVE));
        }
    }

    @Override
    public void openUrl(String url) {
        openCustomTab(url);
    }

    @Override
    public void openUrlFromResource(int urlId) {
        // Resolves the resource id to its URL text first, then takes the same custom tab path.
        String url = context.getResources().getString(urlId);
        openCustomTab(url);
    }
}
