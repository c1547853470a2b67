/*
 * Holds an account's product image inputs: nominated and card flags plus optional descriptive
 * strings.
 */
package app.accounts.productimage

data class AccountProductImageModel(
        val isNominatedAccount: Boolean = false,
        val hasCard: Boolean = false,
        val type: String? = null,
        val cardDesign: String? = null,
        val code: String? = null,
        val cardTechnology: String? = null
)
