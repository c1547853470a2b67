/*
 * Obtains the view model factory for the account list order screen by passing four dependencies to
 * the component's provider method and rejecting a null result.
 */
package app.di3;

import org.greenrobot.eventbus.EventBus;
import dagger.internal.Preconditions;
import resources.mapping.AccountImageMapper;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import nz.co.sytevio.mobile.ui.settings.accountlistorder.viewmodels.AccountListOrderViewModel;
import accounts.reorder2.AccountsReorderContract;

public final class AccountListOrderViewModelFactory {
  public static AccountListOrderViewModel.ViewModelFactory create(AppComponent component, EventBus eventBus, AccountsReorderContract accountsReorderContract, AccountImageMapper accountImageMapper, AnalyticsTracker analyticsTracker) {
    // checkNotNullFromProvides returns the value unchanged when it is non-null and throws
    // NullPointerException otherwise, so callers never receive null from this method.
    return Preconditions.checkNotNullFromProvides(component.provideAccountListOrderViewModel(eventBus, accountsReorderContract, accountImageMapper, analyticsTracker));
  }
}
