/*
 * Defines an immutable State that pairs a Trip with the full country list, three button-enabled
 * flags and a Destination. State can be written to and rebuilt from a Parcel. writeToParcel and
 * the private Parcel constructor must handle the six fields in the same order, and CREATOR is the
 * entry point the framework calls to rebuild a State. equals, hashCode and toString are written
 * out by hand over all six fields, so two states with the same content compare equal.
 */
package nz.co.sytevio.mobile.ui.settings.zenvedor

import android.os.Parcel
import android.os.Parcelable

import app.support.readBoolean
import app.support.readNonNullParcelable
import app.support.readTypedArrayList
import app.support.writeBoolean

import nz.co.sytevio.mobile.infrastructure.utils.KParcelable
import nz.co.sytevio.mobile.ui.base.BaseState
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Country
import nz.co.sytevio.mobile.ui.settings.zenvedor.datatypes.Trip

object ZenveDorContract {

    /**
     * Destination goes into the parcel through writeSerializable, and enum constants serialize by
     * name, so renaming a constant breaks reading a parcel written under the old name.
     */
    enum class Destination {
        NORMAL, LOADING, ERROR, BACK, DONE
    }

    /**
     * State is a plain class rather than a data class, so it has no copy method, and each change
     * means building a new State with all six arguments.
     */
    class State(
        val trip: Trip,
        val allCountries: List<Country>,
        val tryAgainButtonEnabled: Boolean,
        val addCountryButtonEnabled: Boolean,
        val deleteButtonEnabled: Boolean,
        val destination: Destination
    ) : BaseState, KParcelable {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<State> = object : Parcelable.Creator<State> {
                override fun createFromParcel(source: Parcel) = State(source)

                override fun newArray(size: Int) = arrayOfNulls<State>(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records Trip's class name, so the reader can rebuild it using Trip's
            // class loader.
            dest.writeParcelable(trip, 0)
            // writeTypedList stores the items without class names, so the reader must be given
            // Country.CREATOR.
            dest.writeTypedList(allCountries)
            dest.writeBoolean(tryAgainButtonEnabled)
            dest.writeBoolean(addCountryButtonEnabled)
            dest.writeBoolean(deleteButtonEnabled)
            dest.writeSerializable(destination)
        }

        /**
         * Fields are read in exactly the order writeToParcel wrote them. The final cast throws if
         * the serialized value is not a Destination.
         */
        private constructor(source: Parcel) : this(
            trip = source.readNonNullParcelable(Trip::class.java.classLoader),
            allCountries = source.readTypedArrayList(Country.CREATOR),
            tryAgainButtonEnabled = source.readBoolean(),
            addCountryButtonEnabled = source.readBoolean(),
            deleteButtonEnabled = source.readBoolean(),
            destination = source.readSerializable() as Destination
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is State) return false

            if (trip != other.trip) return false
            // List equality calls Country.equals, which looks only at countryCode, so two lists
            // that differ only in display names count as equal.
            if (allCountries != other.allCountries) return false
            if (tryAgainButtonEnabled != other.tryAgainButtonEnabled) return false
            if (addCountryButtonEnabled != other.addCountryButtonEnabled) return false
            if (deleteButtonEnabled != other.deleteButtonEnabled) return false
            if (destination != other.destination) return false

            return true
        }

        /**
         * Uses the same fields as equals, combined with the 31-multiplier pattern, and each
         * boolean adds 1 or 0, so equal states always hash alike.
         */
        override fun hashCode(): Int {
            var result = trip.hashCode()
            result = 31 * result + allCountries.hashCode()
            result = 31 * result + (if (tryAgainButtonEnabled) 1 else 0)
            result = 31 * result + (if (addCountryButtonEnabled) 1 else 0)
            result = 31 * result + (if (deleteButtonEnabled) 1 else 0)
            result = 31 * result + destination.hashCode()
            return result
        }

        override fun toString(): String {
            return "State(trip=$trip, allCountries=$allCountries, tryAgainButtonEnabled=$tryAgainButtonEnabled, addCountryButtonEnabled=$addCountryButtonEnabled, deleteButtonEnabled=$deleteButtonEnabled, destination=$destination)"
        }
    }
}
