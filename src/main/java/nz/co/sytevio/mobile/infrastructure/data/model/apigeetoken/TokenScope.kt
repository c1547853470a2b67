/*
 * Lists four token scope codes. Each Gson name equals its constant name, so JSON strings map one
 * to one.
 */
package nz.co.sytevio.mobile.infrastructure.data.model.apigeetoken

import com.google.gson.annotations.SerializedName

enum class TokenScope {
    @SerializedName("OTN")
    OTN,
    @SerializedName("CCF")
    CCF,
    @SerializedName("CM")
    CM,
    @SerializedName("ATC")
    ATC
}
