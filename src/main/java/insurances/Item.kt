/*
 * Gson model for one section row: name and type are non-null, value is nullable, and the three
 * extras default to null.
 */
package insurances

import com.google.gson.annotations.SerializedName

data class Items(
        @SerializedName("ActionIdentifier") var actionIdentifier: String? = null,
        @SerializedName("MessageAction") var messageAction: MessageAction? = null,
        @SerializedName("AdditionalInfo") var additionalInfo: AdditionalInfo? = null,
        @SerializedName("Name") var name: String,
        @SerializedName("Type") var type: String,
        @SerializedName("Value") var value: String?)
