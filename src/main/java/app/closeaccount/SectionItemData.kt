package app.closeaccount

import com.google.gson.annotations.SerializedName

/**
 * One row of an account-closing summary section, e.g. a closing balance ("Type" tells which).
 */
class SectionItemData {
    @SerializedName("Name")
    val name: String = ""

    @SerializedName("Value")
    val value: String = ""

    @SerializedName("Type")
    val type: String = ""
}
