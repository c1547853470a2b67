/*
 * Builds the CalraVoContract presenter by passing thirteen resolved dependencies, from the
 * Activity through the AnalyticsTracker and EventBus, to
 * PresenterViewModelModule.provideOpenEverydayCardPresenter. It stores no state and resolves no
 * providers, so callers must supply every value.
 */
package app.di3;

import android.app.Activity;

import app.accounts.views.AccountListView;
import app.accounts.views.AccountTransactionsContract;
import app.cards.CardNameOptionsActions;
import app.contactdetails.ContactDetailsHelper;
import app.openproduct.view2.OpenAccountRequestBuilder;
import app.openproduct.view2.ProductCarouselView;
import app.openproduct.view2.TermsView;
import app.calravo.contracts.OrderCardNavigator;
import app.calravo.contracts.CalraVoContract;
import app.calravo.contracts.ProductTermsContract;
import app.calravo.contracts.ProductTermsView;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import dagger.internal.Preconditions;

public final class GroupPresenterFactory {
  public static CalraVoContract provideInstance(PresenterViewModelModule instance,
      Activity activity, ProductCarouselView carouselView, TermsView termsView,
      ProductTermsContract termsContract, OrderCardNavigator navigator,
      OpenAccountRequestBuilder openAccountActionHelper,
      ContactDetailsHelper contactDetailsHelper, CardNameOptionsActions cardOptionsHelper,
      ProductTermsView termsView2, AccountTransactionsContract accountTransactionsHelper,
      AccountListView accountListView, AnalyticsTracker tracker, EventBus bus) {
    // Arguments go to the module in this method's parameter order; termsView is a TermsView and
    // termsView2 a ProductTermsView, so the two cannot be swapped. A null result raises
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideOpenEverydayCardPresenter(activity, carouselView, termsView, termsContract, navigator, openAccountActionHelper, contactDetailsHelper, cardOptionsHelper, termsView2, accountTransactionsHelper, accountListView, tracker, bus));
  }
}
