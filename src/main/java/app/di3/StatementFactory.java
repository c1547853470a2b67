/*
 * Static helper that builds an UpdateMaturityInstructionsView through
 * PresenterViewModelModule.provideMaturityConfirmationPresenter from a MaturityRepository, an
 * analytics tracker, a MaturityInstructionsView and a Gson, and throws if the module returns null.
 */
package app.di3;

import com.google.gson.Gson;

import app.accounts.views.MaturityInstructionsView;
import app.accounts.views.MaturityRepository;
import app.accounts.views.UpdateMaturityInstructionsView;
import dagger.internal.Preconditions;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;

@SuppressWarnings("unchecked")
public final class StatementFactory {
  public static UpdateMaturityInstructionsView create(final PresenterViewModelModule presenterViewModelModule, final MaturityRepository p1, final AnalyticsTracker p2, final MaturityInstructionsView p3, final Gson p4) {
    return Preconditions.checkNotNullFromProvides(presenterViewModelModule.provideMaturityConfirmationPresenter(p1, p2, p3, p4));
  }
}
