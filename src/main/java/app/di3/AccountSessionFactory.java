/*
 * Obtains a MoreNavigationViewModelFactory from a ScreenModule through a single static method. The
 * caller resolves all seven collaborators, and the method only forwards them.
 */
package app.di3;

import app.banking.repository.OrganizationView;
import app.more.MoreNavigationViewModelFactory;
import app.payments.contract.TransferView;
import app.calculators.CalculatorService;
import org.greenrobot.eventbus.EventBus;
import more.navigation.MoreNavigation;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import resources.mapping.RelationshipManagerMapper;
import dagger.internal.Preconditions;

public final class AccountSessionFactory {
  public static MoreNavigationViewModelFactory provideMoreNavigationViewModelFactory(ScreenModule instance,
      EventBus eventBus, OrganizationView accountRepository, MoreNavigation moreNavigation,
      CalculatorService calculatorsSource, RelationshipManagerMapper relationshipManagerMapper,
      AnalyticsTracker analyticsTracker, TransferView transactionsInteractor) {
    // Arguments go to the module in the same order they arrive. checkNotNullFromProvides turns a
    // null return from the module into a NullPointerException instead of letting it reach the
    // caller.
    return Preconditions.checkNotNullFromProvides(instance.provideMoreNavigationViewModelFactory(eventBus, accountRepository, moreNavigation, calculatorsSource, relationshipManagerMapper, analyticsTracker, transactionsInteractor));
  }
}
