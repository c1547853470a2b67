/*
 * Fetches, caches and invalidates savings-goal details per account, posting every outcome as an
 * event on the EventBus. Details are held in a map keyed by account number, although the requests
 * are made with the account identifier. hideAccount serves details from that map or fetches them,
 * using the SessionConfig gate so a second details request is not started while one is pending.
 * saveAccountSettings refreshes the map entry from the goal it creates, and showAccount removes
 * the entry so the next hideAccount refetches.
 */
package app.data;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import nz.co.sytevio.mobile.infrastructure.data.model.accounts.Account;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountGoalResponse;
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.AccountNameUpdateRequest;

import app.network.errors.SimpleCallback;

import api.model.EmptyDetails;
import app.network.api.PayeesApi;
import app.result.AccountResult;
import app.result.AccountDetailsResult;
import app.result.ContactResult;
import app.support.SessionConfig;
import app.banking.repository.AccountDetailsView;

/**
 * Loads, updates and caches account goal details
 */
public class AccountDetailsRepository implements AccountDetailsView {
    private final PayeesApi source;
    private final org.greenrobot.eventbus.EventBus eventBus;
    /**
     * Keyed by Account.number; entries come from saveAccountSettings and from successful
     * hideAccount fetches, and are removed by showAccount or clear.
     */
    private final Map<String, AccountGoalResponse.GoalDetails> detailsByNumber;
    /**
     * Closed while a details fetch is in flight and reopened by both notify helpers, so every way
     * out of the request reopens it.
     */
    private final SessionConfig loadingGate;

    public AccountDetailsRepository(PayeesApi source, org.greenrobot.eventbus.EventBus eventBus, SessionConfig gate) {
        this.source = source;
        this.eventBus = eventBus;
        this.loadingGate = gate;
        detailsByNumber = new HashMap<>();
    }

    /**
     * The gate is reopened before the event is posted, so it is already open when subscribers
     * receive the result.
     */
    private void notifyDetailsFailure() {
        loadingGate.open();
        eventBus.post(new AccountResult(false));
    }

    private void notifyDetailsSuccess(AccountGoalResponse.GoalDetails details) {
        loadingGate.open();
        eventBus.post(new AccountResult(details, true));
    }

    @Override
    public void saveAccountSettings(final Account account, double goalAmount, double minimumBalance, String goalName, String description, Date openedDate) {
        source.createSavingsGoal(account.identifier,
                goalAmount,
                minimumBalance,
                goalName,
                description,
                openedDate,
                new SimpleCallback<AccountNameUpdateRequest>() {
                    @Override
                    public void onSuccess(AccountNameUpdateRequest nameUpdateRequest) {
                        // On success the returned goal replaces any cached details for the
                        // account, so a later hideAccount answers from the map without a request;
                        // an unsuccessful response falls through to the same failure event as a
                        // transport error.
                        if (nameUpdateRequest.success) {
                            detailsByNumber.put(account.number, nameUpdateRequest.accountGoal);
                            eventBus.post(new AccountDetailsResult(nameUpdateRequest, true));
                        } else onFailure();
                    }

                    @Override
                    public void onFailure() {
                        eventBus.post(new AccountDetailsResult(false));
                    }
                });
    }

    @Override
    public void hideAccount(final Account account) {
        // While the gate is closed the call returns without posting anything; the caller gets only
        // the event of the request already in flight, which may be for another account.
        if (loadingGate.isOpen()) {
            if (detailsByNumber.containsKey(account.number)) {
                notifyDetailsSuccess(detailsByNumber.get(account.number));
            } else {
                // Closing the gate before the request means calls arriving before the response do
                // not start a second fetch.
                loadingGate.close();
                source.getPayeeAccountDetails(
                        account.identifier,
                        new SimpleCallback<AccountGoalResponse>() {
                            @Override
                            public void onSuccess(AccountGoalResponse accountGoalResponse) {
                                if (accountGoalResponse.success) {
                                    detailsByNumber.put(account.number, accountGoalResponse.accountGoal);
                                    notifyDetailsSuccess(accountGoalResponse.accountGoal);
                                } else notifyDetailsFailure();
                            }

                            @Override
                            public void onFailure() {
                                notifyDetailsFailure();
                            }
                        });
            }
        }
    }

    @Override
    public void showAccount(final Account account) {
        // clear the details cache
        source.getPayeeAccounts(account.identifier,
                new SimpleCallback<EmptyDetails>() {
                    @Override
                    public void onSuccess(EmptyDetails emptyDetails) {
                        if (emptyDetails.success) {
                            // The entry is dropped only after a successful response; on failure
                            // the cached details stay in place.
                            detailsByNumber.remove(account.number);
                            eventBus.post(new ContactResult(emptyDetails, true));
                        } else onFailure();
                    }

                    @Override
                    public void onFailure() {
                        eventBus.post(new ContactResult(false));
                    }
                });
    }

    @Override
    public void clear() {
        detailsByNumber.clear();
    }
}
