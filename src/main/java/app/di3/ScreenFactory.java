/*
 * Gets an AppChooserAdapter from a ScreenModule with no inputs, rejecting a null result.
 */
package app.di3;

import ui.AppChooserAdapter;
import dagger.internal.Preconditions;

public final class ScreenFactory {
  public static AppChooserAdapter createScreen(ScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppChooserAdapter());
  }
}
