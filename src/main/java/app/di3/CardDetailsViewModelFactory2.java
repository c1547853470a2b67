package app.di3;

import android.app.Activity;

import app.auth.verification.GaltetorPresenter;
import app.contract.GaltetorQuestionManager;
import app.device.ExternalNavigator;
import org.greenrobot.eventbus.EventBus;
import mobilenumber.MaskedMobileNumberHolder;
import dagger.internal.Preconditions;

public final class CardDetailsViewModelFactory2 {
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
    return Preconditions.checkNotNullFromProvides(module.provideGaltetorPresenter(galtetorQuestionManager, authenticationBus, externalNavigator, maskedMobileNumberHolder, activity));
  }
}
