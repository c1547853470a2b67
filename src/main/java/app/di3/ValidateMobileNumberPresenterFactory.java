/*
 * Static helper that asks ScreenModule for a ValidateMobileNumberPresenter built from the contact
 * fields view and the event bus, turning a null result into a NullPointerException.
 */
package app.di3;

import app.contract.ContactFieldsView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.ui.authentication.presenters.ValidateMobileNumberPresenter;

public final class ValidateMobileNumberPresenterFactory {
  
  public static ValidateMobileNumberPresenter create(ScreenModule screenModule,
      ContactFieldsView contactFieldsView, EventBus eventBus) {
    return Preconditions.<ValidateMobileNumberPresenter>checkNotNullFromProvides(screenModule.provideValidateMobileNumberPresenter(contactFieldsView, eventBus));
  }
}
