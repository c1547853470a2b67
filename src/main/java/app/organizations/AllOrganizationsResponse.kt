package app.organizations

import com.google.gson.annotations.SerializedName
import api.model.ApiName
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.data.model.settings.businessdetails.OrganizationsDataModel

@ApiName(name = "AllOrganizationsResponse")
class AllOrganizationsResponse : ResponseBase() {

    /**
     * Gson fills this from the "Organizations" key. The setter is private, so outside code cannot
     * set it, and it stays null when the key is absent.
     */
    @SerializedName("Organizations")
    var organizations: ArrayList<OrganizationsDataModel>? = null
        private set

    /**
     * Equality check for objects.
     *
     * @return If object is equal or not to the current one.
     */
    override fun equals(other: Any?): Boolean {
        // If not the same class, else the same class
        if (other !is AllOrganizationsResponse) {
            return false
        } else {
            // If organization not the same, else the same
            if (organizations != other.organizations) {
                return false
            }
        }

        return true
    }

    /**
     * Hashcode for object.
     */
    override fun hashCode(): Int {
        // Calling hashCode on a null receiver gives 0 in Kotlin, so two responses with null lists
        // are equal and hash alike.
        return organizations.hashCode()
    }

    /**
     * String representation of the object.
     *
     * @return String version of object.
     */
    override fun toString(): String {
        return "AllOrganizationsResponse(organizations=$organizations)"
    }
}
