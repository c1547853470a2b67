/*
 * Combines OpenNewAccountView with FingerprintContract and adds control of the enabled state, the
 * title and subtitle, and the loading indicator.
 */
package app.openproduct.view2

import app.base2.FingerprintContract

interface OpenNewAccountActionView : OpenNewAccountView, FingerprintContract {
    fun setEnabledState(enabled: Boolean)

    fun setTitle(title: String)
    fun setSubtitle(subtitle: String)

    fun showTitleResId(resId: Int)

    fun hideLoadingIndicator()
}
