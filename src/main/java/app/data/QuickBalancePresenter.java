/*
 * Fetches quick balances using a stored UUID and the device token, and caches the accounts and
 * status for up to ten minutes. refreshQuickInfo takes the asynchronous path: it asks uuidStore
 * for the UUID, then fetchBalances calls the API and posts a QuickInfoResult through showBalances
 * or showError, which also reset the loading and forceRefresh flags. getQuickInfo does the same
 * fetch synchronously and returns the accounts. Both share accounts, summary and lastUpdated, and
 * both call clear when isStale. Statement items from the settings API are cached separately by
 * loadQuickInfo.
 */
package app.data;

import android.text.format.DateUtils;

import app.banking.repository.QuickInfoView;
import app.device.UuidStore;
import app.network.api.QuickInfoApi;
import app.network.api.SettingsApi;
import app.network.errors.SimpleCallback;
import app.result.QuickInfoResult;
import app.payments.contract.DateSource;
import galtetor.QuickInfoSettings;
import org.greenrobot.eventbus.EventBus;
import nz.co.sytevio.mobile.infrastructure.data.model.unauthenticated.QuickInfoResponse;
import nz.co.sytevio.mobile.infrastructure.data.providers.DeviceSettingsProvider;

import java.io.IOException;
import java.util.Date;

public class QuickBalancePresenter implements QuickInfoView  {
    private final QuickInfoApi quickInfoApi;
    private final UuidStore uuidStore;
    private final DeviceSettingsProvider deviceSettings;
    private final SettingsApi quickBalanceService;
    private final EventBus eventBus;
    /**
     * Every timestamp here comes from clock rather than the system time.
     */
    private DateSource clock;
    private QuickInfoResponse.Account[] accounts;
    private QuickInfoResponse.Status2 summary;
    private QuickInfoSettings.StatementItem[] cachedStatementItems;
    /**
     * Set by reset so refreshQuickInfo fetches even when the cached accounts are fresh;
     * showBalances and showError clear it, but clear does not.
     */
    private boolean forceRefresh;
    private boolean loading;
    private Date lastUpdated;

    public QuickBalancePresenter(QuickInfoApi quickInfoApi, UuidStore uuidStore,
        DeviceSettingsProvider deviceSettings, SettingsApi quickBalanceService,
        EventBus eventBus, DateSource clock) {
        this.quickInfoApi = quickInfoApi;
        this.uuidStore = uuidStore;
        this.deviceSettings = deviceSettings;
        this.quickBalanceService = quickBalanceService;
        this.eventBus = eventBus;
        this.clock = clock;
    }

    private void showError() {
        forceRefresh = false;
        loading = false;
        eventBus.post(QuickInfoResult.empty());
    }

    private void showBalances() {
        forceRefresh = false;
        loading = false;
        eventBus.post(QuickInfoResult.success(summary, accounts));
    }

    private void fetchBalances(String uuid) {
        String device = deviceSettings.getDeviceToken();
        quickInfoApi.getQuickInfoCallback(uuid, device, new SimpleCallback<QuickInfoResponse>() {
            @Override public void onSuccess(QuickInfoResponse res) {
                if (res.success) {
                    // lastUpdated changes only on success, so a failed reply leaves it as it was.
                    lastUpdated = new Date(clock.getMillis());
                    accounts = res.accounts;
                    summary = res.status;
                    showBalances();

                } else {
                    onFailure();
                }
            }

            @Override public void onFailure() {
                showError();
            }
        });
    }

    @Override public QuickInfoResponse.Account[] getQuickInfo() throws IOException {
        // A stale cache is dropped first, so the null check below triggers a new fetch.
        if (isStale()) {
            clear();
        }
        if (accounts == null) {
            String id = uuidStore.getUuid();
            String device = deviceSettings.getDeviceToken();
            // Unlike the callback variant used by fetchBalances, this call returns the response
            // directly to the caller.
            QuickInfoResponse res = quickInfoApi.getQuickInfo(id, device);
            if (res != null && res.success) {
                accounts = res.accounts;
                summary = res.status;
                lastUpdated = new Date(clock.getMillis());

            } else {
                // A null or unsuccessful response throws and leaves accounts null, so the next
                // call tries again.
                throw new RuntimeException("Quick balances call failed");
            }
        }
        return accounts;
    }

    public boolean isStale() {
        // Example: updated at 1,000,000 ms, the data is stale from 1,600,000 ms on, since ten
        // minutes is 600,000 ms and the comparison is >=. A null lastUpdated always counts as
        // stale.
        return lastUpdated == null
            || clock.getMillis() - lastUpdated.getTime()
            >= 10 * DateUtils.MINUTE_IN_MILLIS;
    }

    @Override public void refreshQuickInfo() {
        // While a request is in flight, further calls post nothing.
        if (!loading) {
            if (isStale()) {
                clear();
            }
            if (accounts == null || forceRefresh) {
                loading = true;
                uuidStore.requestUuid(new UuidStore.UuidCallback() {
                    @Override public void onUuid(String uuid) {
                        fetchBalances(uuid);
                    }

                    // A missing UUID and a lookup error both post an empty result and end loading.
                    @Override public void onMissingUuid() {
                        showError();
                    }

                    @Override public void onError() {
                        showError();
                    }
                });

            } else {
                showBalances();
            }
        }
    }

    @Override public void loadQuickInfo(final QuickInfoCallback callback) {
        // A successful reply with null items gives the callback an empty array but caches nothing,
        // so the next call asks again; a failure calls onComplete instead of onItems.
        if (cachedStatementItems == null) {
            quickBalanceService.getSettings(new SimpleCallback<QuickInfoSettings>() {
                @Override public void onSuccess(QuickInfoSettings res) {
                    QuickInfoSettings.StatementItem[] items = res.statementItems;
                    if (items != null) {
                        cachedStatementItems = items;
                        callback.onItems(res.statementItems);

                    } else {
                        callback.onItems(new QuickInfoSettings.StatementItem[0]);
                    }
                }

                @Override public void onFailure() {
                    callback.onComplete();
                }
            });

        } else {
            callback.onItems(cachedStatementItems);
        }
    }

    @Override public void clear() {
        // forceRefresh is left untouched, so a pending reset still forces the next fetch.
        loading = false;
        cachedStatementItems = null;
        lastUpdated = null;
        accounts = null;
        summary = null;
    }

    @Override public Date getLastUpdated() {
        return lastUpdated;
    }

    @Override public void reset() {
        forceRefresh = true;
    }

    @Override public void showQuickInfo() {
        // Only the statement items are dropped; the balances stay cached.
        cachedStatementItems = null;
    }
}
