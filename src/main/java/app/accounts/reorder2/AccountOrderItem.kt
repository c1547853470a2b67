/*
 * Gson entry pairing one account identifier with its display position.
 */
package app.accounts.reorder2

import com.google.gson.annotations.SerializedName

class AccountOrderItem(
    @SerializedName("Identifier") private val identifier: String,
    @SerializedName("DisplayOrder") private val displayOrder: Int
)
