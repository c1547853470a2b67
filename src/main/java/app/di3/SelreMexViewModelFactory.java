/*
 * Returns the SelreMexViewModel.Factory that PresenterViewModelModule builds from a
 * CardDesignDataSource, and holds no state.
 */
package app.di3;

import app.calravo.contracts.CardDesignDataSource;
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodels.SelreMexViewModel;
import dagger.internal.Preconditions;

public final class SelreMexViewModelFactory {
  /**
   * Takes a resolved CardDesignDataSource and yields the SelreMexViewModel.Factory built by
   * provideSelreMexFactory.
   */
  public static SelreMexViewModel.Factory provideInstance(
      PresenterViewModelModule presenterViewModelModule, CardDesignDataSource repository) {
    // A null from provideSelreMexFactory throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(presenterViewModelModule.provideSelreMexFactory(repository));
  }
}
