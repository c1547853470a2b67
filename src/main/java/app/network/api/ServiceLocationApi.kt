/*
 * Declares one call that reports the service locations of a given LocationType as a List through
 * SimpleCallback.
 */
package app.network.api

import app.network.errors.SimpleCallback
import nz.co.sytevio.mobile.infrastructure.data.model.ServiceLocation
import nz.co.sytevio.mobile.ui.unauthenticated.LocationType

interface ServiceLocationApi {

    fun getServiceLocations(locationType: LocationType, callback: SimpleCallback<List<ServiceLocation>>)
}
