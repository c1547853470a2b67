/*
 * Lists the navigation icon choices a toolbar can show, including none.
 */
package nz.co.sytevio.mobile.ui.unauthenticated.presenters

enum class ToolbarNavigationIconType {
    NONE,
    ICON_GENERAL,
    ICON_QUICK_BALANCE,
    CLOSE
}
