/*
 * Returns the EditContactDetailsAdapter that ScreenModule.provideEditContactDetailsAdapter builds
 * with no inputs, throwing NullPointerException if that method returns null.
 */
package app.di3;

import nz.co.sytevio.mobile.infrastructure.adapters.personaldetails.adapters.EditContactDetailsAdapter;
import dagger.internal.Preconditions;

public final class EditContactDetailsAdapterFactory {
  public static EditContactDetailsAdapter provideInstance(ScreenModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEditContactDetailsAdapter());
  }
}
