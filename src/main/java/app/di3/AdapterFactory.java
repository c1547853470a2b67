package app.di3;

import android.app.Activity;

import images.AccountImageHelper;
import nz.co.sytevio.mobile.infrastructure.adapters.QuataTroAdapter;
import wd.c_2;
import wd.e_2;

public final class AdapterFactory implements c_2<QuataTroAdapter> {
  /**
   * Needs a resolved Activity and an AccountImageHelper. The adapter comes from ScreenModule.
   */
  public static QuataTroAdapter provideInstance(ScreenModule instance, Activity context,
      AccountImageHelper imageHelper) {
    return e_2.e(instance.provideQuataTroAdapter(context, imageHelper));
  }
}
