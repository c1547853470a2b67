/*
 * Converts trips and countries between the app.trips data models and the settings screen types.
 * Outgoing trips have their dates written as ISO-8601 strings in UTC, and incoming ones are parsed
 * back with DateTime.parse. The list and response helpers map each element through toTrip and
 * toCountry.
 */
package zenvedor

import app.trips.CountriesDataModel
import app.trips.TripDataModel
import app.trips.TripResponse
import app.trips.TripsDataModel
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormatter
import org.joda.time.format.ISODateTimeFormat

class ZenveDorMapper {

    /**
     * ISO date-time with milliseconds and offset, printed in UTC; e.g. 09:00 at +12:00 is written
     * as 21:00 on the previous day.
     */
    private val dateTimeSerialisationFormatter: DateTimeFormatter = ISODateTimeFormat.dateTime().withZoneUTC()

    private fun toCountryModel(viewModel: Country) =
        CountriesDataModel.Country(
            countryCode = viewModel.countryCode,
            displayName = viewModel.displayName
        )

    private fun toTripList(dataModel: List<TripDataModel>): List<Trip> = dataModel.map {
        this.toTrip(it)
    }

    fun toCountries(dataModel: CountriesDataModel): List<Country> = dataModel.countries.map {
        this.toCountry(it)
    }

    /**
     * startDate and endDate must be set, since the !! throws otherwise. toInt throws
     * NumberFormatException for a non-numeric id, while a null id stays null. existsRemotely is
     * not carried over.
     */
    fun toZenveDorModel(viewModel: Trip) =
        TripDataModel(
            id = viewModel.id?.toInt(),
            name = viewModel.name,
            startDateTime = viewModel.startDate!!.toString(dateTimeSerialisationFormatter),
            endDateTime = viewModel.endDate!!.toString(dateTimeSerialisationFormatter),
            countries = viewModel.visitedCountries.map { this.toCountryModel(it) },
            comments = viewModel.comments,
            contactDetails = viewModel.contactDetails
        )

    /**
     * The id goes from Int to String, the reverse of toZenveDorModel. A missing contact
     * becomes "", and the trip is marked as existing remotely because it came from the server.
     */
    fun toTrip(dataModel: TripDataModel): Trip {
        // DateTime.parse keeps the offset written in the string, so a date produced by
        // toZenveDorModel comes back in UTC rather than the device zone. An unparsable string
        // throws IllegalArgumentException.
        return Trip(
            id = dataModel.id?.toString(),
            name = dataModel.name,
            startDate = DateTime.parse(
                dataModel.startDateTime
            ),
            endDate = DateTime.parse(
                dataModel.endDateTime
            ),
            visitedCountries = dataModel.countries.map { toCountry(it) },
            comments = dataModel.comments,
            contactDetails = dataModel.contactDetails ?: "",
            existsRemotely = true
        )
    }

    private fun toCountry(dataModel: CountriesDataModel.Country) =
        Country(
            countryCode = dataModel.countryCode,
            displayName = dataModel.displayName
        )

    /**
     * Maps the trips in order, one Trip per data model.
     */
    fun toTrips(dataModel: TripsDataModel) = toTripList(dataModel.trips)

    fun toTripFromResponse(dataModel: TripResponse) = toTrip(dataModel.trip)
}
