/*
 * Gets a SelectCountryViewModel.Factory from a ScreenModule with no inputs and throws
 * NullPointerException if the module returns null.
 */
package app.di3;

import nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry.SelectCountryViewModel;
import dagger.internal.Preconditions;

public final class SelectCountryFactory {
  public static SelectCountryViewModel.Factory createSelectCountryFactory(ScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSelectCountryViewModel());
  }
}
