/*
 * Builds a QuataTroAdapter from an Activity and an AccountImageHelper via
 * ScreenModule.provideQuataTroAdapter; a null from that method throws NullPointerException here.
 */
package app.di3;

import android.app.Activity;

import images.AccountImageHelper;
import nz.co.sytevio.mobile.infrastructure.adapters.QuataTroAdapter;
import dagger.internal.Preconditions;

public final class AdapterFactory {
  public static QuataTroAdapter provideInstance(ScreenModule instance, Activity context,
      AccountImageHelper imageHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideQuataTroAdapter(context, imageHelper));
  }
}
