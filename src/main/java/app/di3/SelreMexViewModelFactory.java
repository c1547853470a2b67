package app.di3;

import app.calravo.contracts.CardDesignDataSource;
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodels.SelreMexViewModel;
import wd.c_2;
import wd.e_2;

public final class SelreMexViewModelFactory implements c_2<SelreMexViewModel.Factory> {
  /**
   * Takes a resolved CardDesignDataSource and yields the SelreMexViewModel.Factory built by
   * provideSelreMexFactory.
   */
  public static SelreMexViewModel.Factory provideInstance(
      PresenterViewModelModule presenterViewModelModule, CardDesignDataSource repository) {
    return e_2.e(presenterViewModelModule.provideSelreMexFactory(repository));
  }
}
