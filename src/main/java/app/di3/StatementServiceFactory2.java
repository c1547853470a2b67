/*
 * Static helper that builds an OpenProductView via
 * PresenterViewModelModule.provideOnlineCallPresenter from the request builder, the carousel,
 * terms and account-section views and the EventBus, in that order. It shares its parameter list
 * with LoanServiceFactory; the module method called sets the two apart, and null is rejected.
 */
package app.di3;

import openproduct.steps.OpenProductView;
import app.openproduct.view2.AccountSectionView;
import app.openproduct.view2.OpenAccountRequestBuilder;
import app.openproduct.view2.ProductCarouselView;
import app.openproduct.view2.TermsView;
import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;

public final class StatementServiceFactory2 {
    public static OpenProductView provideStatementService(PresenterViewModelModule presenterViewModelModule, OpenAccountRequestBuilder openAccountRequestBuilder, ProductCarouselView productCarouselView, TermsView termsView, AccountSectionView accountSectionView, EventBus eventBus) {
        return Preconditions.checkNotNullFromProvides(presenterViewModelModule.provideOnlineCallPresenter(openAccountRequestBuilder, productCarouselView, termsView, accountSectionView, eventBus));
    }
}
