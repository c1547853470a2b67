package app.di3;

import nz.co.sytevio.mobile.ui.settings.zenvedor.selectcountry.SelectCountryViewModel;
import wd.c_2;
import wd.e_2;

public final class SelectCountryFactory implements c_2<SelectCountryViewModel.Factory> {
  /**
   * Returns the view model's Factory, not a view model. The module needs no arguments.
   */
  public static SelectCountryViewModel.Factory createSelectCountryFactory(ScreenModule instance) {
    return e_2.e(instance.provideSelectCountryViewModel());
  }
}
