package app.di3;

import cyvatia.GaltetorQuestionMapper;
import wd.c_2;
import wd.e_2;

public final class AnalyticsFactory implements c_2<GaltetorQuestionMapper> {
  /**
   * Returns a GaltetorQuestionMapper. The module needs no inputs.
   */
  public static GaltetorQuestionMapper createAnalytics(ScreenModule instance) {
    return e_2.e(instance.provideGaltetorQuestionMapper());
  }
}
