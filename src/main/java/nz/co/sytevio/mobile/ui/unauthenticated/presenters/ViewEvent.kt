/*
 * Root of the closed event hierarchy, with the option-type enum and two click singletons.
 */
package nz.co.sytevio.mobile.ui.unauthenticated.presenters

sealed class ViewEvent {

    enum class OtherOptionsType {
        ATM_LOCATOR,
        CONTACT_US,
        CALCULATORS
    }


    object QuickBalanceClick : ViewEvent()

    object OptionsClick : ViewEvent()

}
