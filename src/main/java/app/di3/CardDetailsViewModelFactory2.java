package app.di3;

import android.app.Activity;

import app.auth.verification.GaltetorPresenter;
import app.contract.GaltetorQuestionManager;
import app.device.ExternalNavigator;
import events.EventBus;
import mobilenumber.MaskedMobileNumberHolder;
import wd.c_2;
import wd.e_2;

public final class CardDetailsViewModelFactory2 implements c_2<GaltetorPresenter> {
  /**
   * Builds the GaltetorPresenter. Here the activity is the last argument, both in this signature
   * and in the module call.
   */
  public static GaltetorPresenter create(
      ScreenModule module,
      GaltetorQuestionManager galtetorQuestionManager,
      EventBus authenticationBus,
      ExternalNavigator externalNavigator,
      MaskedMobileNumberHolder maskedMobileNumberHolder,
      Activity activity) {
    return e_2.e(module.provideGaltetorPresenter(galtetorQuestionManager, authenticationBus, externalNavigator, maskedMobileNumberHolder, activity));
  }
}
