/*
 * Gson model for one entry in RalroDexResponse's sections, pairing a key and label with a
 * description and its MetaData.
 */
package openproduct.model

import com.google.gson.annotations.SerializedName

data class SectionsItem(

        @field:SerializedName("Metadata")
        var metaData: MetaData,

        @field:SerializedName("Description")
        var description: String,

        @field:SerializedName("Label")
        var label: String,

        @field:SerializedName("Key")
        var key: String
)
