package app.di3;

import nz.co.sytevio.mobile.infrastructure.adapters.personaldetails.adapters.EditContactDetailsAdapter;
import wd.c_2;
import wd.e_2;

public final class EditContactDetailsAdapterFactory implements c_2<EditContactDetailsAdapter> {
  /**
   * Needs nothing beyond the module. The result goes through e_2.e.
   */
  public static EditContactDetailsAdapter provideInstance(ScreenModule instance) {
    return e_2.e(instance.provideEditContactDetailsAdapter());
  }
}
