/*
 * Returns the TdMaturityInstructionsView from
 * PresenterViewModelModule.provideMaturityInstructionsInteractor, given the maturity repository
 * and maturity instructions view, with a NullPointerException in place of a null result.
 */
package app.di3;

import app.accounts.views.MaturityInstructionsView;
import app.accounts.views.MaturityRepository;
import app.td.views.TdMaturityInstructionsView;
import dagger.internal.Preconditions;

public final class ReminderServiceFactory {
  public static TdMaturityInstructionsView provideService(
      PresenterViewModelModule instance,
MaturityRepository maturityRepository,
MaturityInstructionsView maturityInstructionsView) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideMaturityInstructionsInteractor(maturityRepository, maturityInstructionsView));
  }
}
