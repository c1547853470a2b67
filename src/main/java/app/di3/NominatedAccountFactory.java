package app.di3;

import app.banking.repository.CmsContentRepository;
import events.EventBus;
import nz.co.sytevio.mobile.ui.openproduct.common.viewmodels.NominatedAccountViewModel;
import wd.c_2;
import wd.e_2;

public final class NominatedAccountFactory implements c_2<NominatedAccountViewModel.NominatedAccountViewModelFactory> {
  /**
   * Returns a factory for NominatedAccountViewModel, not the view model itself; the EventBus goes
   * before cmsContentRepository.
   */
  public static NominatedAccountViewModel.NominatedAccountViewModelFactory provideNominatedAccount(
      PresenterViewModelModule module,
      EventBus context, CmsContentRepository cmsContentRepository) {
    return e_2.e(module.provideNominatedAccountFactory(context, cmsContentRepository));
  }
}
