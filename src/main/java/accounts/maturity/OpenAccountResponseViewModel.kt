/*
 * Holds the outcome flags, account identifier and error text from opening an account.
 */
package accounts.maturity

data class OpenAccountResponseViewModel(
        val success: Boolean,
        val authenticated: Boolean,
        val accountIdentifier: String?,
        val accountOpened: Boolean,
        val errorMessage: String?
)
