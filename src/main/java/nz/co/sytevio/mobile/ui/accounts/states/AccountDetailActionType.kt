/*
 * Lists account detail actions, each paired with a fixed string identifier.
 */
package nz.co.sytevio.mobile.ui.accounts.states

enum class AccountDetailActionType(val identifier: String) {
    CLOSE_ACCOUNT("CloseAccount")
}
