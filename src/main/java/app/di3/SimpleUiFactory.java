/*
 * Asks ScreenModule for a CollapsibleDetailAdapter, which needs no inputs, and rejects a null
 * result.
 */
package app.di3;

import ui.CollapsibleDetailAdapter;
import dagger.internal.Preconditions;

public final class SimpleUiFactory {
  public static CollapsibleDetailAdapter provideSimpleUi(ScreenModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideCollapsibleDetailAdapter());
  }
}
