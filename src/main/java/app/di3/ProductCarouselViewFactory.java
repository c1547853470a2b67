/*
 * Static helper that returns PresenterViewModelModule.provideProductCarouselPresenter's result as
 * a ProductCarouselView and throws NullPointerException if it is null.
 */
package app.di3;

import app.openproduct.view2.ProductCarouselView;
import dagger.internal.Preconditions;

public final class ProductCarouselViewFactory {
    public static ProductCarouselView create(PresenterViewModelModule presenterViewModelModule) {
        return Preconditions.checkNotNullFromProvides(presenterViewModelModule.provideProductCarouselPresenter());
    }
}
