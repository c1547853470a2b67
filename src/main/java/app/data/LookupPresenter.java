/*
 * Fetches transaction-history projections for a pair of date intervals and posts them as a
 * ConfiguredItemsResult. Each successful array is cached in a map keyed by the DateIntervals
 * object. A repeat call with an equal key posts the cached array at once. Failures are posted
 * without caching, so the next call for those intervals requests again. clear empties the map.
 */
package app.data;

import app.banking.repository.SettingsView;
import app.network.api.PaymentsCallbackApi;
import app.result.ConfiguredItemsResult;
import app.network.errors.SimpleCallback;
import payment.api.ProjectionsResponse;
import api.model.DateIntervals;
import org.greenrobot.eventbus.EventBus;

import java.util.Map;

public class LookupPresenter implements SettingsView {
    private final PaymentsCallbackApi loader;
    private final EventBus eventBus;
    /**
     * Lookups rely on DateIntervals equality, so two separate instances share an entry only if
     * their equals and hashCode treat them as equal.
     */
    private final Map<DateIntervals, ProjectionsResponse.ProjectionEntry[]> cachedLookups;

    public LookupPresenter(PaymentsCallbackApi loader, EventBus eventBus) {
        this.loader = loader;
        this.eventBus = eventBus;
        this.cachedLookups = new androidx.collection.ArrayMap<>();
    }

    @Override
    public void showSettings(final DateIntervals intervals) {
        if (cachedLookups.containsKey(intervals)) {
            eventBus.post(new ConfiguredItemsResult(cachedLookups.get(intervals), intervals, true));
        } else {
            loader.getTransactionHistory(intervals.getFirstInterval(), intervals.getSecondInterval(),
                new SimpleCallback<ProjectionsResponse.ProjectionEntry[]>() {
                    @Override
                    public void onSuccess(ProjectionsResponse.ProjectionEntry[] projectionEntries) {
                        // The array is cached before the post, so a subscriber that calls
                        // showSettings again from the event gets the cached copy.
                        cachedLookups.put(intervals, projectionEntries);
                        eventBus.post(new ConfiguredItemsResult(projectionEntries, intervals, true));
                    }

                    @Override
                    public void onFailure() {
                        eventBus.post(new ConfiguredItemsResult(false, intervals));
                    }
                });
        }
    }

    @Override
    public void clear() {
        cachedLookups.clear();
    }
}
