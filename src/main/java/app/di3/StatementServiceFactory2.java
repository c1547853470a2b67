package app.di3;

import openproduct.steps.OpenProductView;
import app.openproduct.view2.AccountSectionView;
import app.openproduct.view2.OpenAccountRequestBuilder;
import app.openproduct.view2.ProductCarouselView;
import app.openproduct.view2.TermsView;
import xw.EventBus;
import wd.Factory;
import wd.Preconditions;

public final class StatementServiceFactory2 implements Factory<OpenProductView> {
    /**
     * OpenProductView comes from provideOnlineCallPresenter with the same five inputs
     * LoanServiceFactory uses. The module method chosen decides which presenter is returned.
     */
    public static OpenProductView provideStatementService(PresenterViewModelModule presenterViewModelModule, OpenAccountRequestBuilder openAccountRequestBuilder, ProductCarouselView productCarouselView, TermsView termsView, AccountSectionView accountSectionView, EventBus eventBus) {
        return Preconditions.e(presenterViewModelModule.provideOnlineCallPresenter(openAccountRequestBuilder, productCarouselView, termsView, accountSectionView, eventBus));
    }
}
