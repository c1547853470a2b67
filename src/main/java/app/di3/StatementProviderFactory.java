/*
 * Static helper building a TdOpenProductView through
 * PresenterViewModelModule.provideTermDepositPresenter from the product carousel, account section,
 * terms view, request builder and event bus, in that order; a null return raises a
 * NullPointerException. The TermsView argument is the type RouterProviderFactory produces.
 */
package app.di3;

import app.openproduct.view2.AccountSectionView;
import app.openproduct.view2.OpenAccountRequestBuilder;
import app.openproduct.view2.ProductCarouselView;
import app.openproduct.view2.TermsView;
import app.td.views.TdOpenProductView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;

public final class StatementProviderFactory {
  
  public static TdOpenProductView create(PresenterViewModelModule presenterViewModelModule,
      ProductCarouselView productCarouselView, AccountSectionView accountSectionView,
      TermsView termsView, OpenAccountRequestBuilder openAccountRequestBuilder, EventBus eventBus) {
    return Preconditions.<TdOpenProductView>checkNotNullFromProvides(presenterViewModelModule.provideTermDepositPresenter(productCarouselView, accountSectionView, termsView, openAccountRequestBuilder, eventBus));
  }
}
