package app.di3;

import cyvatia.GaltetorQuestionMapper;
import dagger.internal.Preconditions;

public final class AnalyticsFactory {
  /**
   * Returns a GaltetorQuestionMapper. The module needs no inputs.
   */
  public static GaltetorQuestionMapper createAnalytics(ScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGaltetorQuestionMapper());
  }
}
