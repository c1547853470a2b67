package app.di3;

import app.contract.ContactFieldsView;
import events.EventBus;
import factory.Factories;
import factory.Factory;
import nz.co.sytevio.mobile.ui.authentication.presenters.ValidateMobileNumberPresenter;

public final class ValidateMobileNumberPresenterFactory implements Factory<ValidateMobileNumberPresenter> {
  
  /**
   * Builds from a resolved ContactFieldsView and bus. No state is held, so every call asks the
   * ScreenModule again.
   */
  public static ValidateMobileNumberPresenter create(ScreenModule screenModule,
      ContactFieldsView contactFieldsView, EventBus eventBus) {
    return Factories.<ValidateMobileNumberPresenter>nonNull(screenModule.provideValidateMobileNumberPresenter(contactFieldsView, eventBus));
  }
}
