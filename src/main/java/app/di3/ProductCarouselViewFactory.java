package app.di3;

import app.openproduct.view2.ProductCarouselView;
import wd.c_2;
import wd.e_2;

public final class ProductCarouselViewFactory implements c_2<ProductCarouselView> {
    /**
     * Needs only the module. provideProductCarouselPresenter is called again on each call.
     */
    public static ProductCarouselView create(PresenterViewModelModule presenterViewModelModule) {
        return e_2.e(presenterViewModelModule.provideProductCarouselPresenter());
    }
}
