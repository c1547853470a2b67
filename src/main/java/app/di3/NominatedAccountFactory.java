/*
 * Asks PresenterViewModelModule for a NominatedAccountViewModel.NominatedAccountViewModelFactory
 * built from an EventBus and a CmsContentRepository, throwing NullPointerException if the module
 * returns null.
 */
package app.di3;

import app.banking.repository.CmsContentRepository;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.NominatedAccountViewModel;
import dagger.internal.Preconditions;

public final class NominatedAccountFactory {
  public static NominatedAccountViewModel.NominatedAccountViewModelFactory provideNominatedAccount(
      PresenterViewModelModule module,
      EventBus context, CmsContentRepository cmsContentRepository) {
    return Preconditions.checkNotNullFromProvides(module.provideNominatedAccountFactory(context, cmsContentRepository));
  }
}
