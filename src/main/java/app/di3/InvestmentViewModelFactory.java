package app.di3;

import app.support.TaskScheduler;
import app.td.views.TdInterestRatesRepository;
import events.EventBus;
import nz.co.sytevio.mobile.ui.openproduct.td.viewmodels.InvestmentViewModel;
import wd.c_2;
import wd.e_2;

public final class InvestmentViewModelFactory implements c_2<InvestmentViewModel.Factory> {
  /**
   * Returns a factory object, not a view model; the three inputs go to provideInvestmentFactory in
   * the order received.
   */
  public static InvestmentViewModel.Factory provideInvestmentViewModel(
      PresenterViewModelModule module, TdInterestRatesRepository getTermDepositRates,
      TaskScheduler context, EventBus session) {
    return e_2.e(module.provideInvestmentFactory(getTermDepositRates, context, session));
  }
}
