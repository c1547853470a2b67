/*
 * Stateless helper that asks ScreenModule for a RelationshipManagerMapper built from the given
 * Activity, rejecting a null result.
 */
package app.di3;

import android.app.Activity;

import resources.mapping.RelationshipManagerMapper;
import dagger.internal.Preconditions;

public final class ActivityHelperFactory {
  public static RelationshipManagerMapper create(ScreenModule module, Activity activity) {
    return Preconditions.checkNotNullFromProvides(module.provideRelationshipManagerMapper(activity));
  }
}
