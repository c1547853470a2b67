/*
 * Builds a FuturePaymentAdapter from an Activity through the component, failing fast with
 * NullPointerException when the component returns null.
 */
package app.di3;

import android.app.Activity;

import ui.FuturePaymentAdapter;
import dagger.internal.Preconditions;

public final class ActivityNavigatorFactory {
  public static FuturePaymentAdapter create(AppComponent component, Activity activity) {
    return Preconditions.checkNotNullFromProvides(component.provideFuturePaymentAdapter(activity));
  }
}
