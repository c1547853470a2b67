package app.di3;

import android.app.Activity;

import ui.TaxTypeAdapter;
import wd.c_2;
import wd.e_2;

public final class ViewFactory implements c_2<TaxTypeAdapter> {
  public static TaxTypeAdapter provideView(ScreenModule module, Activity activity) {
    return e_2.e(module.provideTaxTypeAdapter(activity));
  }
}
