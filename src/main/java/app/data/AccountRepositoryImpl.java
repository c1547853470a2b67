/*
 * Holds the customer's accounts in memory, loads them through PaymentsCallbackApi, and answers
 * lookups by identifier or by number, including synthetic nominated accounts built from each
 * account's nomName and nomNumber. loadAccounts merges callers: callbacks queue in
 * pendingCallbacks, a request starts only when none is marked as fetching, and all queued
 * callbacks are answered together when it completes. A generation counter bumped by clear makes
 * responses from before the clear be ignored, and reset marks the list stale so the next load
 * refetches. Several methods copy new values into the stored Account objects in place.
 */
package app.data;

import app.support.AppUtils;

import java.util.ArrayList;
import java.util.List;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountName;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.BespokeAccountsResponse;

import api.model.AccountBalance;

import app.accounts.views.ContextualAccountsSource;
import app.network.api.PaymentsCallbackApi;
import app.network.errors.SimpleCallback;
import app.eventbus.FeatureFlags;
import app.banking.repository.AccountsView;
import app.banking.repository.ResultCallback;
import app.result.AccountListResult;

/**
 * Caches the customer's accounts and their nominated accounts
 */
public class AccountRepositoryImpl implements AccountsView {

    private final ContextualAccountsSource cache;
    private final PaymentsCallbackApi accountApi;
    private final org.greenrobot.eventbus.EventBus eventBus;
    /**
     * Callbacks waiting for a result; the list is emptied after every success or failure batch, so
     * each callback is answered once.
     */
    private final ArrayList<SimpleCallback<Account[]>> pendingCallbacks = new ArrayList<>();
    private final FeatureFlags featureFlags;

    /**
     * True while a request is outstanding; clear resets it so a new request can start even if an
     * older one has not answered.
     */
    private boolean fetching;
    /**
     * Set by reset; while true, loadAccounts refetches even when accounts are held.
     */
    private boolean stale;
    private Account[] accounts;
    private Account[] nominatedAccounts;
    /**
     * Bumped by clear() so that responses to requests made before it are ignored.
     */
    private int generation;


    /**
     * @param cache      accounts cache
     * @param accountApi account api backed by a callback
     * @param eventBus   event broadcast
     */
    public AccountRepositoryImpl(ContextualAccountsSource cache,
                                 PaymentsCallbackApi accountApi,
                                 org.greenrobot.eventbus.EventBus eventBus,
                                 FeatureFlags featureFlags) {
        this.accountApi = accountApi;
        this.eventBus = eventBus;
        this.featureFlags = featureFlags;
        this.cache = cache;
    }


    /**
     * Linear search returning the first account whose key equals identifier; accounts with a null
     * key are skipped, a null source returns null, and a null identifier never matches.
     */
    private Account findAccount(AccountKey keyProvider, String identifier, Account[] source) {
        if (source != null) for (Account a : source) {
            if (keyProvider.keyOf(a) != null && keyProvider.keyOf(a).equals(identifier)) return a;
        }
        return null;
    }

    /**
     * Reads the current field, so when called after a load it sees the freshly stored list; an
     * unknown identifier is reported as a failure rather than as a null success.
     */
    private void deliverAccount(String identifier, ResultCallback<Account> callback) {
        Account result = getAccountById(identifier);
        if (result == null) callback.onFailure();
        else callback.onSuccess(result);
    }

    private void failPendingCallbacks() {
        for (SimpleCallback<Account[]> c : pendingCallbacks) {
            c.onFailure();
        }
        pendingCallbacks.clear();
    }

    private void succeedPendingCallbacks(Account[] accounts) {
        for (SimpleCallback<Account[]> c : pendingCallbacks) {
            c.onSuccess(accounts);
        }
        pendingCallbacks.clear();
    }

    /**
     * Looks the account up by number, which also searches nominated accounts, and overwrites its
     * names in place; returns false with no change when nothing matches. Names written to a
     * nominated entry last only until getNominatedAccounts rebuilds the array.
     */
    @Override
    public boolean isAllowed(String id, AccountName accountName) {
        boolean allowed = false;
        Account gate = getAccountByNumber(id);
        if (gate != null) {
            gate.customisedName = accountName.customisedName;
            gate.name = accountName.name;
            allowed = true;
        }
        return allowed;
    }

    /**
     * Built once and reused until clear() or a reload of accounts. If accounts are not loaded yet,
     * an empty array is cached until they are.
     */
    public Account[] getNominatedAccounts() {
        if (nominatedAccounts == null) {
            List<Account> nomList = new ArrayList<>();
            if (accounts != null) {
                for (Account a : accounts) {
                    // Only accounts with both a non-blank nomName and nomNumber produce an entry,
                    // and each entry carries just the number, the name and the nominated flag.
                    if (!AppUtils.isBlank(a.nomName) && !AppUtils.isBlank(a.nomNumber)) {
                        Account nominated = new Account();
                        nominated.number = a.nomNumber;
                        nominated.name = a.nomName;
                        nominated.isNominatedAccount = true;
                        nomList.add(nominated);
                    }
                }
            }
            nominatedAccounts = nomList.toArray(new Account[nomList.size()]);
        }
        return nominatedAccounts;
    }


    /**
     * Release resources
     */
    @Override
    public void clear() {
        nominatedAccounts = null;
        accounts = null;
        // Bumping generation and resetting fetching lets the next loadAccounts start a fresh
        // request while any in-flight response is discarded. Callbacks already in pendingCallbacks
        // stay queued and are answered by that next request.
        generation++;
        fetching = false;
        cache.clear();
    }

    @Override
    public void loadAccount(final String identifier, final ResultCallback<Account> callback) {
        // When accounts are held, even if reset has marked them stale, the lookup runs on the
        // current list without a refresh; only a null list triggers loadAccounts first.
        if (accounts == null) loadAccounts(new SimpleCallback<Account[]>() {
            @Override
            public void onSuccess(Account[] response) {
                deliverAccount(identifier, callback);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
        else deliverAccount(identifier, callback);
    }

    @Override
    public void loadAccounts(SimpleCallback<Account[]> callback) {
        // The callback is queued before deciding, so the immediate path answers it together with
        // any others waiting. Example: loadAccounts(A) with no accounts starts a request and sets
        // fetching; loadAccounts(B) before the response only queues B; a successful response then
        // delivers the same array to A and B.
        pendingCallbacks.add(callback);
        if (accounts != null && !stale) {
            succeedPendingCallbacks(accounts);
        } else if (!fetching) {
            final int requestGeneration = generation;
            fetching = true;
            accountApi.getAccountsCallback(new SimpleCallback<BespokeAccountsResponse>() {
                @Override
                public void onFailure() {
                    // Responses to a request made before clear() are dropped without touching
                    // state or callbacks.
                    if (requestGeneration != generation) return;
                    stale = false;
                    fetching = false;
                    failPendingCallbacks();
                }

                @Override
                public void onSuccess(BespokeAccountsResponse response) {
                    if (requestGeneration != generation) return;
                    fetching = false;
                    stale = false;
                    if (response.success) {
                        // Storing the new array and nulling nominatedAccounts makes the next
                        // getNominatedAccounts rebuild from the fresh list.
                        accounts = response.bespokeResponse;
                        nominatedAccounts = null;
                        succeedPendingCallbacks(response.bespokeResponse);
                    } else onFailure();
                }
            });
        }
    }

    private interface AccountKey {
        String keyOf(Account a);
    }

    @Override
    public boolean isTransactionAllowed(AccountBalance balance) {
        boolean allowed = false;
        Account gate;
        // The feature flag selects the lookup: by identifier searches only the loaded accounts, by
        // number also searches nominated ones. When found, the balance fields are copied onto that
        // stored Account in place and true is returned.
        if (featureFlags.shouldUseAccountId())
            gate = getAccountById(balance.identifier);
        else gate = getAccountByNumber(balance.number);
        if (gate != null) {
            gate.availableFunds = balance.availableFunds;
            gate.balance = balance.balance;
            gate.formattedAvailableFunds = balance.formattedAvailableFunds;
            gate.formattedBalance = balance.formattedBalance;
            gate.upcomingPaymentsCount = balance.upcomingPaymentsCount;
            gate.failedPaymentsCount = balance.failedPaymentsCount;
            gate.formattedBalanceForTransfer = balance.formattedBalanceForTransfer;
            allowed = true;
        }
        return allowed;
    }

    @Override
    public Account getAccountByNumber(String number) {
        AccountKey numberProvider = new AccountKey() {
            @Override
            public String keyOf(Account a) {
                return a.number;
            }
        };
        Account a = findAccount(numberProvider, number, accounts);
        // check nominated accounts too
        if (a == null)
            a = findAccount(numberProvider, number, getNominatedAccounts());
        return a;
    }

    @Override
    public boolean hasAccounts() {
        // True only when some loaded account is a variable home loan; false before accounts are
        // loaded or after clear.
        if (accounts != null) for (Account a : accounts) {
            if (a.isVariableHomeLoan) return true;
        }
        return false;
    }

    @Override
    public void refreshAccounts() {
        loadAccounts(new SimpleCallback<Account[]>() {
            @Override
            public void onSuccess(Account[] accounts) {
                // Posts the repository's field rather than the argument; on success both refer to
                // the array just delivered. Sticky posting lets subscribers that register later
                // still receive the last result.
                eventBus.postSticky(new AccountListResult(AccountRepositoryImpl.this.accounts, true));
            }

            @Override
            public void onFailure() {
                eventBus.postSticky(new AccountListResult(false));
            }
        });
    }

    @Override
    public void selectAccount(String identifier) {
        Account a = getAccountById(identifier);
        // Mutates the stored Account, so every holder of that object sees the change until a
        // reload replaces the list.
        AppUtils.requireNonNullWithMessage(a, "Account not found. Identifier: " + identifier).canMaintainLoanDetails = false;
    }

    @Override
    public Account[] getAccounts() {
        // Returns the internal array itself, null before the first successful load and after
        // clear.
        return accounts;
    }

    @Override
    public Account getAccountById(String id) {
        AccountKey idProvider = new AccountKey() {
            @Override
            public String keyOf(Account a) {
                return a.identifier;
            }
        };
        return findAccount(idProvider, id, accounts);
    }

    @Override
    public void reset() {
        // The current list stays readable through getAccounts and the lookups until a refetch
        // completes; a failed refetch also clears the flag, so the old list is then served as
        // fresh again.
        stale = true;
    }

}
