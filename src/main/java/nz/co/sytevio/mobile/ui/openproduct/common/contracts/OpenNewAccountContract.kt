/*
 * Names the string templates the open-account flow needs for its button, confirmation message and
 * success message.
 */
package nz.co.sytevio.mobile.ui.openproduct.common.contracts

interface OpenNewAccountContract {

    enum class StringResource {
        OPEN_ACCOUNT_BUTTON_STRING_TEMPLATE,
        OPEN_ACCOUNT_CONFIRMATION_MESSAGE_TEMPLATE,
        OPEN_ACCOUNT_CONFIRMATION_MESSAGE_SUFFIX_TEMPLATE,
        OPEN_ACCOUNT_SUCCESS_MESSAGE_TEMPLATE,
        OPEN_ACCOUNT_SUCCESS_MESSAGE_INFIX_TEMPLATE
    }
}
