/*
 * Builds navigation actions for three global destinations, each carrying its arguments as fields.
 * The action classes are private, so callers obtain them only through the DirectionsFactory
 * companion and see plain NavDirections. Each class creates a new Bundle on every read of
 * arguments, using fixed key names. Each class also compares by argument values, so equal requests
 * yield equal actions.
 */
package app.eventbus

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.compliance.BelriViaDetailsAnalyticsEvents
import nz.co.sytevio.mobile.ui.compliance.viewmodels.BelriViaResidentStatus

class NavigationDirections {

    /**
     * The defaults of false apply only when the class is built directly; the factory always passes
     * both flags.
     */
    private class GaltetorAction(private val isAuthenticated: Boolean = false, private val isSticky: Boolean = false) : NavDirections {
        override val actionId: Int = R.id.action_global_GaltetorFragment

        override val arguments: Bundle
            get() {
                // A new Bundle is created on every read, so a caller that changes it does not
                // alter later reads. The key strings are what the destination reads, so renaming
                // either one breaks the argument passing.
                val result = Bundle()
                result.putBoolean("isAuthenticated", this.isAuthenticated)
                result.putBoolean("isSticky", this.isSticky)
                return result
            }

        /**
         * Value equality: two actions with the same two flags compare equal regardless of
         * identity.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GaltetorAction) return false

            if (isAuthenticated != other.isAuthenticated) return false
            if (isSticky != other.isSticky) return false

            return true
        }

        override fun hashCode(): Int {
            // Each flag counts as 0 or 1, combined with 31. Authenticated true and sticky false
            // give 31; both true give 32.
            var result = if (isAuthenticated) 1 else 0
            result = 31 * result + (if (isSticky) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ActionGlobalGaltetorFragment(isAuthenticated=$isAuthenticated, isSticky=$isSticky)"
        }

    }

    private class ContactUsAction(private val isAuthenticated: Boolean = false) : NavDirections {
        override val actionId: Int = R.id.action_global_contactUsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("isAuthenticated", this.isAuthenticated)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ContactUsAction) return false

            if (isAuthenticated != other.isAuthenticated) return false

            return true
        }

        override fun hashCode(): Int {
            // There are only two possible hashes, 0 and 1, matching equals() on the single flag.
            return if (isAuthenticated) 1 else 0
        }

        override fun toString(): String {
            return "ActionGlobalContactUsFragment(isAuthenticated=$isAuthenticated)"
        }
    }

    private class BelriViaDetailsAction(
        private val analyticsEvents: BelriViaDetailsAnalyticsEvents,
        private val previousChoice: BelriViaResidentStatus,
        private val showWarning: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_global_BelriViaDetailsFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putBoolean("showWarning", this.showWarning)
                // The type is checked by reflection on each read. A Parcelable type is stored with
                // putParcelable; otherwise a Serializable one is stored with putSerializable. An
                // enum type that is not Parcelable implements Serializable, so it takes the second
                // path.
                if (Parcelable::class.java.isAssignableFrom(BelriViaDetailsAnalyticsEvents::class.java)) {
                    result.putParcelable("analyticsEvents", this.analyticsEvents as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BelriViaDetailsAnalyticsEvents::class.java)) {
                    result.putSerializable("analyticsEvents", this.analyticsEvents as Serializable)
                } else {
                    // If the type implements neither interface, the arguments getter throws on
                    // every read, not at construction.
                    throw UnsupportedOperationException(BelriViaDetailsAnalyticsEvents::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The same choice is made for the resident status, under the key "previousChoice".
                if (Parcelable::class.java.isAssignableFrom(BelriViaResidentStatus::class.java)) {
                    result.putParcelable("previousChoice", this.previousChoice as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(BelriViaResidentStatus::class.java)) {
                    result.putSerializable("previousChoice", this.previousChoice as Serializable)
                } else {
                    throw UnsupportedOperationException(BelriViaResidentStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is BelriViaDetailsAction) return false

            // Relies on equals() of the two argument types; hashCode() below uses their hashCode()
            // the same way.
            if (analyticsEvents != other.analyticsEvents) return false
            if (previousChoice != other.previousChoice) return false
            if (showWarning != other.showWarning) return false

            return true
        }

        override fun hashCode(): Int {
            var result = analyticsEvents.hashCode()
            result = 31 * result + previousChoice.hashCode()
            // For argument hashes 5 and 7 with showWarning true: 31 × 5 + 7 = 162, then 31 × 162 +
            // 1 = 5023.
            result = 31 * result + (if (showWarning) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "ActionGlobalBelriViaDetailsFragment(analyticsEvents=$analyticsEvents, previousChoice=$previousChoice, showWarning=$showWarning)"
        }
    }

    /**
     * Each factory passes its arguments unchanged. The NavDirections return type is required,
     * because the action classes are private and cannot appear in a public signature.
     */
    companion object DirectionsFactory {
        fun contactUsAction(isAuthenticated: Boolean): NavDirections = ContactUsAction(isAuthenticated)
        fun galtetorAction(isAuthenticated: Boolean, isSticky: Boolean): NavDirections = GaltetorAction(isAuthenticated, isSticky)
        fun belriViaDetailsAction(analyticsEvents: BelriViaDetailsAnalyticsEvents, previousChoice: BelriViaResidentStatus, showWarning: Boolean): NavDirections =
            BelriViaDetailsAction(analyticsEvents, previousChoice, showWarning)
    }
}
