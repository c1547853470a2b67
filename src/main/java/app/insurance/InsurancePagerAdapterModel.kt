/*
 * Holds a policy's identifier, its type and its tab titles for InsurancePagerAdapter.
 */
package app.insurance

data class InsurancePagerAdapterModel(
    val policyIdentifier: String,
    val tabTitles: ArrayList<String>,
    val policyType: String
)
