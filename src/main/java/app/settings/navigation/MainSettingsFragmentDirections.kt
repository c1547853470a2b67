/*
 * Builds the navigation actions that leave the main settings screen, and each companion function
 * returns an m_2. Destinations that take no arguments get an a_2 built from only their action id.
 * The others get a private data class whose f() gives the action id and whose e() builds a new
 * Bundle of arguments on each call. The constructor is private, so callers reach these actions
 * only through the companion functions.
 */
package app.settings.navigation

import android.os.Bundle
import android.os.Parcelable
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel
import app.navigation.a_2
import app.navigation.m_2
import java.io.Serializable

class MainSettingsFragmentDirections private constructor() {
    companion object MainSettingsActions {
        /**
         * launchFullScreen defaults to false, and the args classes that read this key also fall
         * back to false when it is missing.
         */
        fun toQuataTro(launchFullScreen: Boolean = false): m_2 =
                ActionMainSettingsFragmentToQuataTroFragment(launchFullScreen)
        fun toSecuritySettings(launchFullScreen: Boolean = false): m_2 =
                ActionMainSettingsFragmentToSecuritySettingsFragment(launchFullScreen)
        fun toDisplaySettings(): m_2 =
                a_2(R.id.action_MainSettingsFragment_to_DisplaySettingsFragment)
        fun toPersonalDetailsOptions(): m_2 =
                a_2(R.id.action_MainSettingsFragment_to_PersonalDetailsOptionsFragment)
        /**
         * The caller's array becomes the action's property as given; the Bundle carries it only
         * when e() runs.
         */
        fun toBusinessList(dataModelList: Array<OrganizationsDataModel>): m_2 =
                ActionMainSettingsFragmentToBusinessListFragment(dataModelList)
        fun toBusinessContactDetails(organizationDataModel: OrganizationsDataModel):
                m_2 = ActionMainSettingsFragmentToBusinessContactDetailsFragment(organizationDataModel)
        fun toTravelNotices(): m_2 =
                a_2(R.id.action_MainSettingsFragment_to_TravelNoticesFragment)
        fun toNotificationSettings(): m_2 =
                a_2(R.id.action_MainSettingsFragment_to_NotificationSettingsFragment)
    }

    private data class ActionMainSettingsFragmentToQuataTroFragment(
        val launchFullScreen: Boolean = false
    ) : m_2 {
        override fun f(): Int = R.id.action_MainSettingsFragment_to_QuataTroFragment

        /**
         * The key string must match the one read by the destination's fromBundle, or the flag
         * silently reads as false there.
         */
        override fun e(): Bundle {
            val result = Bundle()
            result.putBoolean("launchFullScreen", this.launchFullScreen)
            return result
        }
    }

    private data class ActionMainSettingsFragmentToSecuritySettingsFragment(
        val launchFullScreen: Boolean = false
    ) : m_2 {
        override fun f(): Int =
                R.id.action_MainSettingsFragment_to_SecuritySettingsFragment

        override fun e(): Bundle {
            val result = Bundle()
            result.putBoolean("launchFullScreen", this.launchFullScreen)
            return result
        }
    }

    // equals compares the array by reference; hashCode and toString use its contents
    private data class ActionMainSettingsFragmentToBusinessListFragment(
        val dataModelList: Array<OrganizationsDataModel>
    ) : m_2 {
        override fun f(): Int = R.id.action_MainSettingsFragment_to_BusinessListFragment

        override fun e(): Bundle {
            val result = Bundle()
            // putParcelableArray accepts this array only if OrganizationsDataModel is Parcelable;
            // the receiving screen must read the key dataModelList.
            result.putParcelableArray("dataModelList", this.dataModelList)
            return result
        }
    }

    private data class ActionMainSettingsFragmentToBusinessContactDetailsFragment(
        val organizationDataModel: OrganizationsDataModel
    ) : m_2 {
        override fun f(): Int =
                R.id.action_MainSettingsFragment_to_businessContactDetailsFragment

        override fun e(): Bundle {
            val result = Bundle()
            // Chooses the Bundle method at runtime from the class of OrganizationsDataModel.
            // Parcelable is tested first, so a type that implements both interfaces is stored with
            // putParcelable, and Serializable is the fallback.
            if (Parcelable::class.java.isAssignableFrom(OrganizationsDataModel::class.java)) {
                result.putParcelable("organizationDataModel", this.organizationDataModel as
                        Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(OrganizationsDataModel::class.java)) {
                result.putSerializable("organizationDataModel", this.organizationDataModel as
                        Serializable)
            } else {
                // Reached only when OrganizationsDataModel implements neither interface; e() then
                // throws instead of returning a Bundle, so this action cannot supply its argument.
                throw UnsupportedOperationException(OrganizationsDataModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
    }
}
