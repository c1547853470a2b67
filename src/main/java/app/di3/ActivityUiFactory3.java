package app.di3;

import android.app.Activity;

import ui.GaltetorQuestionAdapter;
import ui.SuggestedQuestionsAdapter;
import wd.c_2;
import wd.e_2;

public final class ActivityUiFactory3 implements c_2<GaltetorQuestionAdapter> {
  /**
   * Both the Activity and the suggested-questions adapter come from the caller on each call.
   */
  public static GaltetorQuestionAdapter createActivityUi(ScreenModule instance, Activity activity,
      SuggestedQuestionsAdapter suggestedQuestionsAdapter) {
    return e_2.e(instance.provideGaltetorQuestionAdapter(activity, suggestedQuestionsAdapter));
  }
}
