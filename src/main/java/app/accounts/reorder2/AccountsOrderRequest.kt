/*
 * Gson request body listing account order entries under AccountsOrder.
 */
package app.accounts.reorder2

import com.google.gson.annotations.SerializedName

class AccountsOrderRequest(
    @SerializedName("AccountsOrder") private val accountsOrder: List<AccountOrderItem>
)
