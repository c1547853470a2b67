/*
 * Static helper that returns PresenterViewModelModule.provideOrderCardPresenter's result as an
 * OrderCardNavigator and throws NullPointerException if it is null.
 */
package app.di3;

import app.calravo.contracts.OrderCardNavigator;
import dagger.internal.Preconditions;

public final class OrderCardNavigatorFactory {
    public static OrderCardNavigator create(PresenterViewModelModule presenterViewModelModule) {
        return Preconditions.checkNotNullFromProvides(presenterViewModelModule.provideOrderCardPresenter());
    }
}
