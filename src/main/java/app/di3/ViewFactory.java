/*
 * Obtains a TaxTypeAdapter from ScreenModule for the given activity, throwing NullPointerException
 * on a null result.
 */
package app.di3;

import android.app.Activity;

import ui.TaxTypeAdapter;
import dagger.internal.Preconditions;

public final class ViewFactory {
  public static TaxTypeAdapter provideView(ScreenModule module, Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.provideTaxTypeAdapter(activity));
  }
}
