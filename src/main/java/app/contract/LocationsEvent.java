/*
 * Carries an array of service locations and a flag. The array is held by reference.
 */
package app.contract;

import nz.co.sytevio.mobile.infrastructure.data.model.ServiceLocation;

public class LocationsEvent extends ValueEvent<ServiceLocation[]> {
    public LocationsEvent(ServiceLocation[] value, boolean flag) {
        super(value, flag);
    }
}
