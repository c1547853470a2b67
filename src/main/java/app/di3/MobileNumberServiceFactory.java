/*
 * Static helper that returns a ClipboardWriter produced by ScreenModule.provideFeaturePresenter
 * from the activity, dialog helper, account preferences and TransferView, and throws if the module
 * returns null.
 */
package app.di3;

import android.app.Activity;

import app.clipboard.ClipboardWriter;
import app.payments.contract.TransferView;
import dagger.internal.Preconditions;
import preferences.AccountPreferences;
import transactions.AlertDialogHelper;

public final class MobileNumberServiceFactory {
   
  public static ClipboardWriter create(ScreenModule screenModule, Activity activity,
      AlertDialogHelper alertDialogHelper, AccountPreferences prefs,
      TransferView primaryProvider) {
    return Preconditions.<ClipboardWriter>checkNotNullFromProvides(screenModule.provideFeaturePresenter(activity, alertDialogHelper, prefs, primaryProvider));
  }
}
