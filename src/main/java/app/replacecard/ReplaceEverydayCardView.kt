/*
 * Defines the contract for a screen that replaces an everyday card. It combines the fingerprint,
 * carousel, terms and card-order navigation contracts with calls to show progress, errors, the
 * card state and the bundle, plus click handlers for the name and account choices.
 */
package app.replacecard

import app.base2.FingerprintContract
import app.openproduct.view2.ProductCarouselView
import app.openproduct.view2.TermsView
import app.calravo.contracts.OrderCardNavigator
import app.calravo.contracts.ProductTermsContract
import nz.co.sytevio.mobile.ui.cards.bundles.ReplaceEverydayCardBundle
import nz.co.sytevio.mobile.ui.openproduct.replaceeverydaycard.states.ReplaceEverydayCardState

interface ReplaceEverydayCardView : FingerprintContract,
    ProductCarouselView,
    TermsView,
    ProductTermsContract,
    OrderCardNavigator {

    /**
     * Re-declaring an inherited member without a body leaves it abstract, so each implementer
     * supplies its own.
     */
    override fun showProgress()
    override fun hideProgress()
    fun showError()
    fun showCardState(cardState: ReplaceEverydayCardState)
    fun showCardBundle(bundle: ReplaceEverydayCardBundle)
    override fun navigateBack()
    fun onBackPressed()
    fun isCardBlocked(): Boolean
    fun showCardReplaced()

    fun onNameOnCardClicked()

    fun onSelectAccountClicked()

    fun onSelectLinkedAccountClicked()
}
