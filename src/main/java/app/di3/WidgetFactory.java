package app.di3;

import android.app.Activity;

import ui.OrganizationAdapter2;
import wd.c_2;
import wd.e_2;

public final class WidgetFactory implements c_2<OrganizationAdapter2> {
  /**
   * The Activity is the only input and is supplied per call.
   */
  public static OrganizationAdapter2 createWidget(ScreenModule instance, Activity activity) {
    return e_2.e(instance.provideOrganizationAdapter(activity));
  }
}
