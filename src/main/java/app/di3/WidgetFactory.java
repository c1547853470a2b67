/*
 * Asks a ScreenModule for an OrganizationAdapter2 built from an Activity, rejecting a null result.
 */
package app.di3;

import android.app.Activity;

import ui.OrganizationAdapter2;
import dagger.internal.Preconditions;

public final class WidgetFactory {
  public static OrganizationAdapter2 createWidget(ScreenModule instance, Activity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideOrganizationAdapter2(activity));
  }
}
