package app.di3;

import app.personaldetails.ContactAdapter;
import wd.c_2;
import wd.e_2;

public final class ComponentProviderFactory implements c_2<ContactAdapter> {
  /**
   * Takes no dependencies beyond the module. The result goes through e_2.e.
   */
  public static ContactAdapter provideInstance(ScreenModule instance) {
    return e_2.e(instance.provideContactAdapter());
  }
}
