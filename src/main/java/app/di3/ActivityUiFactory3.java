/*
 * Gets a GaltetorQuestionAdapter from a ScreenModule, given an Activity and a
 * SuggestedQuestionsAdapter, and rejects a null result with NullPointerException.
 */
package app.di3;

import android.app.Activity;

import ui.GaltetorQuestionAdapter;
import ui.SuggestedQuestionsAdapter;
import dagger.internal.Preconditions;

public final class ActivityUiFactory3 {
  public static GaltetorQuestionAdapter createActivityUi(ScreenModule instance, Activity activity,
      SuggestedQuestionsAdapter suggestedQuestionsAdapter) {
    return Preconditions.checkNotNullFromProvides(instance.provideGaltetorQuestionAdapter(activity, suggestedQuestionsAdapter));
  }
}
