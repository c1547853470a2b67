package app.di3;

import android.app.Activity;

import ui.FuturePaymentAdapter;
import inject.BindingFactory;
import inject.Factories;

public final class ActivityNavigatorFactory implements BindingFactory<FuturePaymentAdapter> {
  /**
   * The caller supplies the Activity on each call, and nothing is kept between calls.
   */
  public static FuturePaymentAdapter create(AppComponent component, Activity activity) {
    return Factories.checkNotNull(component.provideFuturePaymentAdapter(activity));
  }
}
