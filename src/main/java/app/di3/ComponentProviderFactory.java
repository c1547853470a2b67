/*
 * Returns the ContactAdapter from ScreenModule.provideContactAdapter, which takes no inputs, and
 * throws NullPointerException on null.
 */
package app.di3;

import app.personaldetails.ContactAdapter;
import dagger.internal.Preconditions;

public final class ComponentProviderFactory {
  public static ContactAdapter provideInstance(ScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContactAdapter());
  }
}
