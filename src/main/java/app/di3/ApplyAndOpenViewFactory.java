/*
 * Builds an ApplyAndOpenView through PresenterViewModelModule.provideApplyAndOpenPresenter,
 * passing the EventBus, OpenProductPresenter, BelriViaToggleListener and AnalyticsTracker in that
 * order, and throws NullPointerException if the module returns null.
 */
package app.di3;

import app.openproduct.view.ApplyAndOpenView;
import app.openproduct.view.OpenProductPresenter;
import app.belrivia.BelriViaToggleListener;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class ApplyAndOpenViewFactory {
  public static ApplyAndOpenView provideApplyAndOpenView(
      PresenterViewModelModule module, EventBus context,
      OpenProductPresenter presenter,
      BelriViaToggleListener analytics2,
      AnalyticsTracker tracker2) {
    return Preconditions.checkNotNullFromProvides(module.provideApplyAndOpenPresenter(context, presenter, analytics2, tracker2));
  }
}
