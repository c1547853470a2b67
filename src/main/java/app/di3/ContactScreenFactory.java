package app.di3;

import android.app.Activity;

import ui.SuggestedQuestionsAdapter;
import wd.Factory;
import wd.Preconditions;

public final class ContactScreenFactory implements Factory<SuggestedQuestionsAdapter> {
    /**
     * Builds a SuggestedQuestionsAdapter for the given Activity through AppComponent. No state is
     * held.
     */
    public static SuggestedQuestionsAdapter provideContactScreen(AppComponent appComponent, Activity activity) {
        return Preconditions.e(appComponent.provideSuggestedQuestionsAdapter(activity));
    }
}
