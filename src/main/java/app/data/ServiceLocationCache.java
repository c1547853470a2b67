/*
 * Keeps service locations per LocationType in a HashMap and asks ServiceLocationApi only for types
 * it has not stored yet. An empty list counts as a failure and is not stored, so the next call for
 * that type asks again. clear empties the map, so every type is fetched again afterwards.
 */
package app.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.banking.repository.ServiceLocationView;
import app.network.api.ServiceLocationApi;
import app.network.errors.SimpleCallback;

import nz.co.sytevio.mobile.infrastructure.data.model.ServiceLocation;
import nz.co.sytevio.mobile.ui.unauthenticated.LocationType;

import app.banking.repository.ResultCallback;

public class ServiceLocationCache implements ServiceLocationView {
    /**
     * A type gets an entry only after a non-empty list arrives, so a stored array always has at
     * least one element.
     */
    private Map<LocationType, ServiceLocation[]> locationsByType;
    private ServiceLocationApi locationService;

    public ServiceLocationCache(ServiceLocationApi locationService) {
        locationsByType = new HashMap<>();
        this.locationService = locationService;
    }

    @Override
    public void loadServiceLocations(final LocationType type, final ResultCallback<ServiceLocation[]> callback) {
        // A cached type is answered at once, without a network call.
        if (locationsByType.containsKey(type)) {
            callback.onSuccess(locationsByType.get(type));
        } else {
            // The callback captures type, so the response is stored under the type that was
            // requested.
            SimpleCallback<List<ServiceLocation>> listCallback = new SimpleCallback<List<ServiceLocation>>() {
                @Override
                public void onSuccess(List<ServiceLocation> list) {
                    // For example, three locations are stored and delivered as a three-element
                    // array, while an empty list calls this callback's onFailure, and nothing is
                    // stored.
                    if (list.size() > 0) {
                        // Passing a zero-length array lets toArray allocate an array of exactly
                        // the list's size.
                        ServiceLocation[] locations =  list.toArray(new ServiceLocation[0]);
                        locationsByType.put(type, locations);
                        callback.onSuccess(locations);
                    } else {
                        onFailure();
                    }
                }

                @Override
                public void onFailure() {
                    callback.onFailure();
                }
            };

            // There is no record of requests in flight, so two calls for the same uncached type
            // each send a request, and the later response overwrites the earlier entry.
            locationService.getServiceLocations(type, listCallback);
        }
    }

    @Override
    public void clear() {
        locationsByType.clear();
    }
}
