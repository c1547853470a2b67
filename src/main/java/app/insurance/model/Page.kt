/*
 * Groups named sections into one page of insurance details.
 */
package app.insurance.model

data class Page(
    val name: String,
    val sections: List<Section>
)
