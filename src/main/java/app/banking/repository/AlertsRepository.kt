package app.banking.repository

import app.trips.CountriesDataModel
import je.f_2

/**
 * getAlerts returns the countries for travel notices as a one-shot f_2.
 */
interface AlertsRepository {

    /** Returns the list of countries for travel notice. */
    fun getAlerts(): f_2<CountriesDataModel>
}
