/*
 * Lists the kinds of action a prompt button can carry.
 */
package nz.co.sytevio.mobile.ui.compliance.viewmodels

enum class BelriViaExtendedPromptActionType {
    LINK,
    PHONE,
    UNKNOWN
}
