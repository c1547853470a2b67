package app.di3;

import app.openproduct.view2.AccountSectionView;
import app.openproduct.view2.OpenAccountRequestBuilder;
import app.openproduct.view2.ProductCarouselView;
import app.openproduct.view2.TermsView;
import alvania.OpenAlvaNiaActions;
import dagger.internal.Preconditions;
import org.greenrobot.eventbus.EventBus;

public final class LoanServiceFactory {
    /**
     * OpenAlvaNiaActions comes from provideAlvaNiaPresenter. The parameter list matches
     * StatementServiceFactory2's, and only the module method chosen decides which result is
     * returned.
     */
    public static OpenAlvaNiaActions provideLoanService(PresenterViewModelModule presenterViewModelModule, OpenAccountRequestBuilder openAccountRequestBuilder, ProductCarouselView productCarouselView, TermsView termsView, AccountSectionView accountSectionView, EventBus eventBus) {
        return Preconditions.checkNotNullFromProvides(presenterViewModelModule.provideAlvaNiaPresenter(openAccountRequestBuilder, productCarouselView, termsView, accountSectionView, eventBus));
    }
}
