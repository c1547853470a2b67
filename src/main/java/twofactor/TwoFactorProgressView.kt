/*
 * Contract for a view that shows and hides a loading indicator.
 */
package twofactor

interface TwoFactorProgressView {

    fun showLoading()

    fun hideLoading()
}
