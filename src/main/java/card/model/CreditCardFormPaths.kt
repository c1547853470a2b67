package card.model

import com.google.gson.annotations.SerializedName

/**
 * The CMS entry "MobileCreditCardFormUrlPaths": where the credit card application form and its
 * metadata live.
 */
data class CreditCardFormPaths(
    @SerializedName("FormPath")
    val formPath: String,
    @SerializedName("MetadataPath")
    val metadataPath: String
)
