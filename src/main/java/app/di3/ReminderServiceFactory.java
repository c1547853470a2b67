package app.di3;

import app.accounts.views.MaturityInstructionsView;
import app.accounts.views.MaturityRepository;
import app.td.views.TdMaturityInstructionsView;
import wd.c_2;
import wd.e_2;

/**
 * Static-only. Builds the TdMaturityInstructionsView from PresenterViewModelModule, passing the
 * repository first and then the view.
 */
public final class ReminderServiceFactory implements c_2<TdMaturityInstructionsView> {
  public static TdMaturityInstructionsView provideService(
      PresenterViewModelModule instance,
MaturityRepository maturityRepository,
MaturityInstructionsView maturityInstructionsView) {
    return e_2.e(
        instance.provideMaturityInstructionsInteractor(maturityRepository, maturityInstructionsView));
  }
}
