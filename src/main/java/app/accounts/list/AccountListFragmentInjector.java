/*
 * Static setters that each write one collaborator into a field of an AccountListFragment, so an
 * injector or a test can fill the fragment from outside. Each method is a single assignment with
 * no checks: a null argument is stored as null, and a repeated call overwrites the earlier value.
 * The methods share no state, so they may run in any order.
 */
package app.accounts.list;

import nz.co.sytevio.mobile.infrastructure.adapters.AccountListAdapter;
import nz.co.sytevio.mobile.ui.accountlist.AccountListFragment;

import app.banking.repository.AccountsView;
import app.support.TaskScheduler;
import app.eventbus.FeatureFlags;
import app.clipboard.ClipboardWriter;
import actioncards.ActionCardsSessionApi;
import alerts.carousel.ZalnoVoViewModelFactory;
import transactions.AlertDialogHelper;
import ui.OrganizationAdapter2;

public final class AccountListFragmentInjector {
  public static void injectPresenter(AccountListFragment instance,
                                     AccountsView presenter) {
    instance.accountsView = presenter;
  }

  public static void injectAdapter(AccountListFragment instance,
                                   AccountListAdapter adapter) {
    instance.accountsAdapter = adapter;
  }

  public static void injectNavigator(AccountListFragment instance,
                                     AccountsListPresenter navigator) {
    instance.accountsListPresenter = navigator;
  }

  public static void injectTracker(AccountListFragment instance,
                                   FeatureFlags tracker) {
    // The value passed as tracker is a FeatureFlags object, and the fragment holds it as
    // applicationConfigProvider.
    instance.applicationConfigProvider = tracker;
  }

  public static void injectSettings(AccountListFragment instance,
                                    ActionCardsSessionApi settings) {
    // The ActionCardsSessionApi goes into atomicHelper; nothing on it is called here.
    instance.atomicHelper = settings;
  }

  public static void injectAccountRepository(AccountListFragment instance,
                                             TaskScheduler repository) {
    // Only the field is written; the TaskScheduler passed in is stored in kbHandler and not
    // started or used.
    instance.kbHandler = repository;
  }

  public static void injectRefreshHandler(AccountListFragment instance,
                                          AlertDialogHelper refreshHandler) {
    instance.alertDialogHelper = refreshHandler;
  }

  public static void injectAccountService(AccountListFragment instance,
                                          OrganizationAdapter2 accountService) {
    // The OrganizationAdapter2 fills organizationAccountsAdapter.
    instance.organizationAccountsAdapter = accountService;
  }

  public static void injectFormatter(AccountListFragment instance,
                                     ClipboardWriter formatter) {
    instance.shareHandler = formatter;
  }

  public static void injectResources(AccountListFragment instance,
                                     ZalnoVoViewModelFactory resources) {
    // The ZalnoVoViewModelFactory is kept as viewModelFactory, unchecked like every other setter
    // here.
    instance.viewModelFactory = resources;
  }
}
