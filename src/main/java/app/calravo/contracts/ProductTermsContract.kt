/*
 * Declares terms-screen calls beyond the fingerprint contract: opening a URL with an optional
 * title, enabling accept, showing a checkbox, loading visibility and rendering terms state.
 */
package app.calravo.contracts

import app.base2.FingerprintContract
import java.net.URL
import nz.co.sytevio.mobile.ui.openproduct.calravo.states.ProductTermsAndFinalActionState

interface ProductTermsContract : FingerprintContract {
    fun openWebPage(url: URL, title: String?)
    fun setAcceptEnabled(enable: Boolean)

    fun renderTermsState(productTermsAndFinalActionState: ProductTermsAndFinalActionState)

    fun showCheckbox()

    fun setLoadingVisible(isLoading: Boolean)
}
