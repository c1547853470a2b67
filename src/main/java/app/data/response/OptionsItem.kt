/*
 * Describes one option as a term-rate list, which may be null, together with its interest
 * frequency.
 */
package app.data.response

import com.google.gson.annotations.SerializedName

data class OptionsItem(

	@SerializedName("Rates")
	val rates: List<TermRateResponse>?,

	@SerializedName("InterestFrequency")
	val interestFrequency: InterestFrequencyItem,

) {
	/**
	 * Mapped from the "InterestFrequency" object, where both the key and the label are non-null.
	 */
	data class InterestFrequencyItem(

		@SerializedName("Key")
		val key: String,

		@SerializedName("Label")
		val label: String
	)
}
