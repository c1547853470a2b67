/*
 * Holds the data for the payment screens: the recurring-payment fee summary, the account matrix,
 * the payee list and per-biller details. The fee summary and the accounts are fetched once and
 * posted as sticky events. Each is guarded by a loading flag, so a second call during a request
 * does nothing, and later calls repost the cached value. The payee list and biller details go to a
 * ResultCallback instead, and editPayee, removePayee, closePayees and confirmDelete edit the list
 * locally. clear resets every cache and flag, calling showAddPayee to drop the accounts.
 */
package app.data;

import app.banking.repository.PayeeManagerView;
import app.banking.repository.ResultCallback;
import app.network.api.AccountsTransactionsApi;
import app.network.api.PaymentsApi;
import app.network.api.PaymentsCallbackApi;
import app.network.errors.SimpleCallback;
import app.result.AccountArrayResult;
import app.result.FlaggedPayloadResult;
import app.result.PayeesResult;
import app.support.AppUtils;
import payment.api.AutoPaymentFeeInfo;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nz.co.sytevio.mobile.infrastructure.data.model.ExtantLexiconResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountMatrixResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.BillerDetailsResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.payTransfer.payees.PayeesResponse;

public class PaymentPresenter implements PayeeManagerView {
    private final EventBus eventBus;
    private final AccountsTransactionsApi accountsSource;
    private final PaymentsApi feesSource;
    private final PaymentsCallbackApi payeesSource;

    /**
     * Keyed by biller code; only a returned entry whose code matches the requested code is stored.
     */
    private final Map<String, BillerDetailsResponse.BillerDetails> billerDetailsCache;
    private final List<PayeesResponse.Payee> payees;
    /**
     * Biller codes with a request in flight; a code leaves the list on failure or on a successful
     * response.
     */
    private final List<String> pendingBillerCodes;

    private AutoPaymentFeeInfo feeSummary;
    private boolean loadingFeeSummary;
    private AccountMatrixResponse.AccountMatrixEntry[] accounts;
    private boolean loadingAccounts;

    public PaymentPresenter(EventBus eventBus, AccountsTransactionsApi accountsSource,
                     PaymentsApi feesSource, PaymentsCallbackApi payeesSource) {
        this.eventBus = eventBus;
        this.accountsSource = accountsSource;
        this.feesSource = feesSource;
        this.payeesSource = payeesSource;
        billerDetailsCache = new androidx.collection.ArrayMap<>();
        payees = new ArrayList<>();
        pendingBillerCodes = new ArrayList<>();
    }

    @Override
    public void refreshPayees() {
        if (feeSummary != null) {
            // postSticky keeps this event for subscribers that register later, so a screen opened
            // afterwards still receives the summary.
            eventBus.postSticky(new FlaggedPayloadResult(true, feeSummary));

        } else if (!loadingFeeSummary) {
            loadingFeeSummary = true;
            feesSource.getExtantLexicon(new SimpleCallback<ExtantLexiconResponse>() {
                @Override public void onFailure() {
                    // The flag is reset before eventBus.postSticky is called, so a call made from
                    // within it can start a new request.
                    loadingFeeSummary = false;
                    eventBus.postSticky(new FlaggedPayloadResult(false));
                }

                @Override public void onSuccess(ExtantLexiconResponse res) {
                    loadingFeeSummary = false;
                    if (res.success) {
                        // When applicableFees is absent, the summary is still built, with amount 0
                        // and known false, so later calls reuse it instead of refetching.
                        double amount = 0;
                        boolean known = false;
                        ExtantLexiconResponse.ApplicableFees fees = res.applicableFees;
                        if (fees != null) {
                            amount = fees.recurringPaymentFee;
                            known = fees.recurringPaymentFeeKnown;
                        }
                        feeSummary = new AutoPaymentFeeInfo(amount, known, res.financialTerms.paymentFrequencies);
                        eventBus.postSticky(new FlaggedPayloadResult(true, feeSummary));

                    } else {
                        eventBus.postSticky(new FlaggedPayloadResult(false));
                    }
                }
            });
        }
    }

    @Override public void showPayeeList() {
        if (accounts != null) {
            eventBus.postSticky(new AccountArrayResult(true, accounts));

        } else if (!loadingAccounts) {
            loadingAccounts = true;

            accountsSource.getAccountList(new SimpleCallback<AccountMatrixResponse>() {
                @Override public void onFailure() {
                    loadingAccounts = false;
                    eventBus.postSticky(new AccountArrayResult(false));
                }

                @Override public void onSuccess(AccountMatrixResponse res) {
                    loadingAccounts = false;
                    if (res.success) {
                        PaymentPresenter.this.accounts = res.accountMatrix;
                        eventBus.postSticky(new AccountArrayResult(true, PaymentPresenter.this.accounts));

                    } else {
                        eventBus.postSticky(new AccountArrayResult(false));
                    }
                }
            });
        }
    }

    @Override public void showAddPayee() {
        // Dropping accounts and resetting the flag makes the next showPayeeList fetch again; clear
        // reuses this.
        accounts = null;
        loadingAccounts = false;
    }

    @Override public void editPayee(PayeesResponse.Payee payee) {
        AppUtils.requireNonNullWithMessage(payee, "Payee cannot be null");
        // Removing and then adding moves an equal payee to the end and replaces it with the passed
        // instance, so the list never holds two payees that are equal by equals.
        if (payees.contains(payee)) {
            payees.remove(payee);
        }
        payees.add(payee);
    }

    @Override public AccountMatrixResponse.AccountMatrixEntry[] getAllAccounts() {
        return accounts;
    }

    @Override public AccountMatrixResponse.TargetableAccount[] getAccountsByType(String type) {
        // The type string is compared with accountNumber, the same lookup as getPayeeAccount, and
        // null is returned when no entry matches.
        AccountMatrixResponse.AccountMatrixEntry entry = getPayeeAccount(type);
        return entry != null ? entry.targetableAccounts : null;
    }

    @Override public AccountMatrixResponse.AccountMatrixEntry getPayeeAccount(String id) {
        if (AppUtils.isNotEmpty(accounts)) {
            for (AccountMatrixResponse.AccountMatrixEntry account : accounts) {
                // id is the receiver of equals, so it must be non-null once the loop runs; the
                // first matching entry wins.
                if (id.equals(account.accountNumber)) {
                    return account;
                }
            }
        }
        return null;
    }

    @Override public AccountMatrixResponse.AccountMatrixEntry findPayeeAccount(String identifier) {
        if (AppUtils.isNotEmpty(accounts)) {
            for (AccountMatrixResponse.AccountMatrixEntry account : accounts) {
                // Same scan as getPayeeAccount, but compared against accountIdentifier.
                if (identifier.equals(account.accountIdentifier)) {
                    return account;
                }
            }
        }
        return null;
    }

    @Override public AccountMatrixResponse.TargetableAccount[] getPayeeAccounts(String id) {
        AccountMatrixResponse.AccountMatrixEntry entry = findPayeeAccount(id);
        return entry != null ? entry.targetableAccounts : null;
    }

    @Override public void loadPayees(final ResultCallback<PayeesResponse.Payee[]> callback) {
        // A non-empty local list is returned as a fresh array without a request, including any
        // edits made through editPayee and removePayee.
        if (!payees.isEmpty()) {
            callback.onSuccess(payees.toArray(new PayeesResponse.Payee[payees.size()]));

        } else {
            payeesSource.getPayees(new SimpleCallback<PayeesResponse>() {
                /**
                 * Fired on a response to load payees.
                 */
                @Override public void onSuccess(PayeesResponse res) {
                    if (res.success) {
                        // Replaces rather than appends, because another request may have filled
                        // the list while this one was in flight.
                        payees.clear();
                        payees.addAll(Arrays.asList(res.payees));
                        // The callback receives the response array itself, not the copy now held
                        // in the list.
                        callback.onSuccess(res.payees);

                    } else {
                        onFailure();
                    }
                }

                /**
                 * Fired on a failed response to load.
                 */
                @Override public void onFailure() {
                    callback.onFailure();
                }
            });
        }
    }

    @Override public void closePayees() {
        /**
         * Removes payees without a key.
         */
        Iterator<PayeesResponse.Payee> iterator = payees.iterator();
        while (iterator.hasNext()) {
            PayeesResponse.Payee next = iterator.next();
            // Removal goes through the iterator so entries can be deleted while the list is being
            // walked.
            if (AppUtils.isBlank(next.key)) {
                iterator.remove();
            }
        }
    }

    @Override public void confirmDelete() {
        payees.clear();
    }

    @Override public void removePayee(PayeesResponse.Payee payee) {
        payees.remove(payee);
    }

    @Override public void loadPayeeDetails(
        String billerCode,
        final ResultCallback<BillerDetailsResponse.BillerDetails> callback) {
        /**
         * If cached we can send that.
         */
        if (billerDetailsCache.containsKey(billerCode)) {
            callback.onSuccess(billerDetailsCache.get(billerCode));

            /**
             * If this payee hasn't been requested, send the request.
             */
        } else if (!pendingBillerCodes.contains(billerCode)) {
            pendingBillerCodes.add(billerCode);

            /**
             * Let's load the payee
             */
            payeesSource.getPayee(billerCode, new SimpleCallback<BillerDetailsResponse>() {
                /**
                 * Important. We consider all failures equal.
                 */
                @Override public void onFailure() {
                    // Removing the code lets a later call retry the request.
                    pendingBillerCodes.remove(billerCode);
                    callback.onFailure();
                }

                /**
                 * Fired on a response to the load.
                 * On success we cache the payee details.
                 */
                @Override public void onSuccess(BillerDetailsResponse res) {
                    if (res.success) {
                        pendingBillerCodes.remove(billerCode);
                        // When no returned entry matches the code, nothing is cached and the
                        // callback receives null from the map lookup, so the next call requests
                        // again.
                        if (res.details != null) {
                            for (BillerDetailsResponse.BillerDetails detail : res.details) {
                                if (detail.billerCode.equals(billerCode)) {
                                    billerDetailsCache.put(detail.billerCode, detail);
                                    break;
                                }
                            }
                        }
                        /**
                         * Send the payee.
                         */
                        callback.onSuccess(billerDetailsCache.get(billerCode));

                    } else {
                        onFailure();
                    }
                }
            });
        }
    }

    @Override public void clear() {
        billerDetailsCache.clear();
        payees.clear();
        pendingBillerCodes.clear();
        feeSummary = null;
        loadingFeeSummary = false;
        // showAddPayee also resets accounts and loadingAccounts, so after clear every cache and
        // flag is empty.
        showAddPayee();
    }

    /**
     * Loads payees and passes the outcome to eventBus.postSticky as a PayeesResult.
     */
    @Deprecated @Override public void reloadPayees() {
        // With an empty payee list, each call here starts its own request through loadPayees.
        loadPayees(new ResultCallback<PayeesResponse.Payee[]>() {
            @Override public void onFailure() {
                eventBus.postSticky(new PayeesResult(false));
            }

            @Override public void onSuccess(PayeesResponse.Payee[] result) {
                eventBus.postSticky(new PayeesResult(true, result));
            }
        });
    }
}
