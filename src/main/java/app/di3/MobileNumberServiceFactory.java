package app.di3;

import android.app.Activity;

import app.clipboard.ClipboardWriter;
import app.payments.contract.TransferView;
import preferences.AccountPreferences;
import factory.Factories;
import factory.Factory;
import transactions.AlertDialogHelper;

public final class MobileNumberServiceFactory implements Factory<ClipboardWriter> {
   
  /**
   * The ClipboardWriter comes from provideFeaturePresenter. The caller supplies the Activity and
   * the other inputs on every call.
   */
  public static ClipboardWriter create(ScreenModule screenModule, Activity activity,
      AlertDialogHelper alertDialogHelper, AccountPreferences prefs,
      TransferView primaryProvider) {
    return Factories.<ClipboardWriter>nonNull(screenModule.provideFeaturePresenter(activity, alertDialogHelper, prefs, primaryProvider));
  }
}
