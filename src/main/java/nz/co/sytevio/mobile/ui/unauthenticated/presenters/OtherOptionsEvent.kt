/*
 * A closed set of three singleton view events, one for each ViewEvent.OtherOptionsType value, each
 * fixing its option type when the object is first created.
 */
package nz.co.sytevio.mobile.ui.unauthenticated.presenters

sealed class OtherOptionsEvent private constructor(
    private val optionType: ViewEvent.OtherOptionsType
) : ViewEvent() {

    object AtmLocatorEvent : OtherOptionsEvent(
        optionType = ViewEvent.OtherOptionsType.ATM_LOCATOR
    )

    object ContactUsEvent : OtherOptionsEvent(
        optionType = ViewEvent.OtherOptionsType.CONTACT_US
    )

    object CalculatorsEvent : OtherOptionsEvent(
        optionType = ViewEvent.OtherOptionsType.CALCULATORS
    )
}
