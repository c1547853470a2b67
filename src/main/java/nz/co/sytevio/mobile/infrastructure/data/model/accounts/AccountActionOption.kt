/*
 * Describes one account action by its action string, label resource id and drawable resource id.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.accounts

class AccountActionOption(
    val action: String,
    val labelResId: Int,
    val drawable: Int,
    private val callback: ((Account) -> Unit)? = null
) : AccountOption
