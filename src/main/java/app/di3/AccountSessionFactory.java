package app.di3;

import app.banking.repository.OrganizationView;
import app.more.MoreNavigationViewModelFactory;
import app.payments.contract.TransferView;
import calculators.CalculatorsSource;
import events.EventBus;
import more.navigation.MoreNavigation;
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker;
import resources.mapping.RelationshipManagerMapper;
import wd.c_2;
import wd.e_2;

/**
 * Only a static entry point exists. Callers resolve all seven dependencies themselves and pass
 * them in.
 */
public final class AccountSessionFactory implements c_2<MoreNavigationViewModelFactory> {
  public static MoreNavigationViewModelFactory provideMoreNavigationViewModelFactory(ScreenModule instance,
      EventBus eventBus, OrganizationView accountRepository, MoreNavigation moreNavigation,
      CalculatorsSource calculatorsSource, RelationshipManagerMapper relationshipManagerMapper,
      AnalyticsTracker analyticsTracker, TransferView transactionsInteractor) {
    // Arguments pass through in declared order, which must match the module method's parameter
    // list.
    return e_2.e(instance.provideMoreNavigationViewModelFactory(eventBus, accountRepository, moreNavigation, calculatorsSource, relationshipManagerMapper, analyticsTracker, transactionsInteractor));
  }
}
