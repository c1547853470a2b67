/*
 * Asks PresenterViewModelModule.provideInvestmentFactory for an InvestmentViewModel.Factory built
 * from a TdInterestRatesRepository, a TaskScheduler and an EventBus, and throws
 * NullPointerException when the module returns null.
 */
package app.di3;

import app.support.TaskScheduler;
import app.td.views.TdInterestRatesRepository;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodels.InvestmentViewModel;
import dagger.internal.Preconditions;

public final class InvestmentViewModelFactory {
  public static InvestmentViewModel.Factory provideInvestmentViewModel(
      PresenterViewModelModule module, TdInterestRatesRepository getTermDepositRates,
      TaskScheduler context, EventBus session) {
    return Preconditions.checkNotNullFromProvides(module.provideInvestmentFactory(getTermDepositRates, context, session));
  }
}
