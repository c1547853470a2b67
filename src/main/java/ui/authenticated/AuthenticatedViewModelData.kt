/*
 * Holds the optional payload that AuthenticatedViewModel publishes; it defaults to null.
 */
package ui.authenticated

import nz.co.sytevio.mobile.ui.AuthenticatedViewStateData

data class AuthenticatedViewModelData(
    val viewStateData: AuthenticatedViewStateData? = null
)
