/*
 * Holds the loading flag, success flag and organization array for an organization screen. Two
 * states count as equal when their array contents match, even if the arrays are different objects.
 */
package ui

import nz.co.sytevio.mobile.infrastructure.data.model.Organization

data class OrganizationLayoutState(var isLoading: Boolean = false,
                                    var isSuccess: Boolean = false,
                                    var organizations: Array<Organization>? = null) {
    /**
     * States are equal when both flags match and the arrays are equal element by element; two null
     * arrays also match, but a null array and an empty one do not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OrganizationLayoutState

        return isLoading == other.isLoading &&
                isSuccess == other.isSuccess &&
                if(organizations != null){
                    other.organizations != null && organizations!!.contentEquals(other.organizations!!)
                } else {
                    other.organizations == null
                }
    }

    override fun hashCode(): Int {
        var result = isLoading.hashCode()
        result = 31 * result + isSuccess.hashCode()
        // contentHashCode keeps the hash consistent with contentEquals; since every field is a
        // var, changing a state also changes its hash.
        result = 31 * result + (organizations?.contentHashCode() ?: 0)
        return result
    }

    /**
     * Each with call changes one shared state, and build returns that same instance. Building
     * again, or calling with afterwards, changes states that were already returned.
     */
    class Builder private constructor() {
        private val state = OrganizationLayoutState()

        companion object {

            fun newBuilder(): Builder = Builder()
        }

        fun withLoading(loading: Boolean): Builder {
            state.isLoading = loading
            return this
        }

        fun withOrganizations(organizations: Array<Organization>?): Builder {
            state.organizations = organizations
            return this
        }

        fun withSuccess(success: Boolean): Builder {
            state.isSuccess = success
            return this
        }

        fun build(): OrganizationLayoutState {
            return state
        }
    }
}
