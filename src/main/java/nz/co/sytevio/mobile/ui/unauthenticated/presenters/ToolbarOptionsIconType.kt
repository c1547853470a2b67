/*
 * Lists the options icon choices for a toolbar, with no close choice.
 */
package nz.co.sytevio.mobile.ui.unauthenticated.presenters

enum class ToolbarOptionsIconType {
    NONE,
    ICON_GENERAL,
    ICON_QUICK_BALANCE
}
