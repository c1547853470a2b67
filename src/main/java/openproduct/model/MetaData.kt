/*
 * Gson model for a section's availability flag and its optional external link.
 */
package openproduct.model

import com.google.gson.annotations.SerializedName

data class MetaData(

	@field:SerializedName("IsAvailable")
	var isAvailable: Boolean,

	@field:SerializedName("ExternalLink")
	var externalLink: String?
)
