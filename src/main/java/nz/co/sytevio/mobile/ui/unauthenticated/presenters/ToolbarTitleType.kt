/*
 * Lists which title a toolbar shows, including none.
 */
package nz.co.sytevio.mobile.ui.unauthenticated.presenters

enum class ToolbarTitleType {
    NONE,
    QUICK_BALANCE,
    OPTIONS,
}
