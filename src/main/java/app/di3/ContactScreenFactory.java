/*
 * Static helper that obtains a SuggestedQuestionsAdapter for the given Activity from the
 * AppComponent and rejects a null result.
 */
package app.di3;

import android.app.Activity;

import ui.SuggestedQuestionsAdapter;
import dagger.internal.Preconditions;

public final class ContactScreenFactory {
    public static SuggestedQuestionsAdapter provideContactScreen(AppComponent appComponent, Activity activity) {
        return Preconditions.checkNotNullFromProvides(appComponent.provideSuggestedQuestionsAdapter(activity));
    }
}
