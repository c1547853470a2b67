/*
 * A second set of three singleton events over the same option types as OtherOptionsEvent; because
 * they are distinct objects, a when over ViewEvent can handle them apart from those.
 */
package nz.co.sytevio.mobile.ui.unauthenticated.presenters

sealed class ToolbarOtherOptionsEvent private constructor(
    private val optionType: ViewEvent.OtherOptionsType
) : ViewEvent() {

    object AtmLocatorAltEvent : ToolbarOtherOptionsEvent(
        optionType = ViewEvent.OtherOptionsType.ATM_LOCATOR
    )

    object ContactUsAltEvent : ToolbarOtherOptionsEvent(
        optionType = ViewEvent.OtherOptionsType.CONTACT_US
    )

    object CalculatorsAltEvent : ToolbarOtherOptionsEvent(
        optionType = ViewEvent.OtherOptionsType.CALCULATORS
    )
}
