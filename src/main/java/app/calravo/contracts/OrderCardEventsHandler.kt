/*
 * Declares the UI actions an order-card screen handles: snackbar, dialog, empty-state, link and
 * message display, form clearing, design preview and submission, branch and option lists, and a
 * round trip through a card details account selector. Some messages, titles and field errors
 * arrive as a resource id paired with an optional string.
 */
package app.calravo.contracts

import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData

interface OrderCardEventsHandler {

    fun onStart()

    fun hideEmptyState()

    fun showSnackbar(message: String)

    fun dismissDialog()

    fun showOptions(stringIdArray: List<String>)

    fun showDesignPreview(addressCardDesign: SelreMexViewModelData)

    fun showEmptyState()

    fun showLink(link: String)

    fun showDialog(
        message: String,
        tag: String
    )

    fun showResourceMessage(
        resId: Int,
        message: String?
    )

    fun clearForm()

    fun submitCardDesign(cardsViewModelData: SelreMexViewModelData)

    fun showBranchList(branches: List<String>)

    fun showTitleResource(
        stringId: Int,
        title: String?
    )

    fun showFieldError(
        res: Int,
        message: String?
    )

    fun openCardDetailsSelector(bundle: CardDetailsAccountSelectorBundle)

    fun returnCardDetailsSelection(
        cardDetailsAccountSelectorBundle: CardDetailsAccountSelectorBundle
    )
}
