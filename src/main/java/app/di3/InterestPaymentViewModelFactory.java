/*
 * Returns the InterestPaymentViewModel.Factory built by
 * PresenterViewModelModule.provideInterestPaymentFactory from the event bus and CMS content
 * repository; a null result raises NullPointerException instead of reaching callers.
 */
package app.di3;

import app.banking.repository.CmsContentRepository;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.ui.openproduct.alvania.viewmodels.InterestPaymentViewModel;
import dagger.internal.Preconditions;

public final class InterestPaymentViewModelFactory {
  public static InterestPaymentViewModel.Factory provideViewModelFactory(
      PresenterViewModelModule instance,
      EventBus eventbus,
      CmsContentRepository cmsContentRepository) {

    //noinspection ConstantConditions
    return Preconditions.checkNotNullFromProvides(instance.provideInterestPaymentFactory(eventbus, cmsContentRepository));
  }
}
