package app.banking.repository

import app.trips.CountriesDataModel
import io.reactivex.Maybe

/**
 * getAlerts returns the countries for travel notices as a one-shot f_2.
 */
interface AlertsRepository {

    /** Returns the list of countries for travel notice. */
    fun getAlerts(): Maybe<CountriesDataModel>
}
