/*
 * Implements GeoLocationRepository holding only the given SettingsStore, with no methods of its
 * own.
 */
package app.data

import app.network.api.SettingsStore
import app.banking.repository.GeoLocationRepository

class GeoCoderRepository(mGeoCoderService: SettingsStore) : GeoLocationRepository {
    private val geoCoderService = mGeoCoderService
}
