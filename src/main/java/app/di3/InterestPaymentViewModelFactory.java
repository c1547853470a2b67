package app.di3;

import app.banking.repository.CmsContentRepository;
import events.EventBus;
import nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels.InterestPaymentViewModel;
import wd.c_2;
import wd.e_2;

/**
 * Hands out InterestPaymentViewModel.Factory, not a view model. It is made from the event bus and
 * the CMS content repository.
 */
public final class InterestPaymentViewModelFactory implements c_2<InterestPaymentViewModel.Factory> {
  public static InterestPaymentViewModel.Factory provideViewModelFactory(
      PresenterViewModelModule instance,
      EventBus eventbus,
      CmsContentRepository cmsContentRepository) {

    //noinspection ConstantConditions
    return e_2.e(instance.provideInterestPaymentFactory(eventbus, cmsContentRepository));
  }
}
