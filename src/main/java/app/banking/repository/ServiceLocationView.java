/*
 * Loads the service locations of one LocationType asynchronously, as an array through
 * ResultCallback.
 */
package app.banking.repository;

import nz.co.sytevio.mobile.infrastructure.data.model.ServiceLocation;
import nz.co.sytevio.mobile.ui.unauthenticated.LocationType;

public interface ServiceLocationView extends BaseView {
    void loadServiceLocations(LocationType locationType, ResultCallback<ServiceLocation[]> callback);
}
