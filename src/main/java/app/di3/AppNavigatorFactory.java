/*
 * Static helper that returns CoreComponent.provideAppNavigator's result and throws
 * NullPointerException if it is null.
 */
package app.di3;

import app.support.AppNavigator;
import dagger.internal.Preconditions;

public final class AppNavigatorFactory {
    public static AppNavigator create(CoreComponent coreComponent) {
        return Preconditions.checkNotNullFromProvides(coreComponent.provideAppNavigator());
    }
}
