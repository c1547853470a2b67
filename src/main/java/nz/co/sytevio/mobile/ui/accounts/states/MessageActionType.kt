/*
 * Lists message action kinds, each with a string identifier, including NONE.
 */
package nz.co.sytevio.mobile.ui.accounts.states

enum class MessageActionType(val identifier: String) {
    CONTACT_US("ContactUs"),
    REGULAR("Regular"),
    NONE("None")
}
