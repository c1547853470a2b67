/*
 * Holds the toolbar configuration and status-bar transparency for unauthenticated screens.
 */
package unauthenticated.toolbar

data class UnauthenticatedViewData(
    val isStatusBarTransparent: Boolean = true,
    val viewToolbarStatus: ViewToolbarStatus? = null
)
