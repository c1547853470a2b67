/*
 * Drives the card details section of an order-card screen. A caller binds it to an inflated layout
 * once, and the card-ordering flow then pushes events through the OrderCardEventsHandler methods
 * it implements. bindViews must run before any handler that touches a view, because every view
 * field is a lateinit set during binding, and reading one earlier throws
 * UninitializedPropertyAccessException. Binding fills in the fixed header and label texts and
 * hides the address type, cheque and savings rows. Later events write the postal address, put
 * field errors into the name-on-card row and toggle the card design rows and header.
 */
package carddetails

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.calravo.contracts.OrderCardEventsHandler
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setVisible
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import java.lang.ref.WeakReference

class CardDetailsView(private val listener: Listener) : OrderCardEventsHandler {

    private lateinit var addressTypeTextView: TextView
    private lateinit var addressTextView: TextView
    private lateinit var nameOnCardSecondaryText: TextView
    private lateinit var selectedCardDesignText: TextView
    private lateinit var selectedCardDesignImage: ImageView
    private lateinit var cardDesignTick: ImageView
    private lateinit var nameOnCardTitle: TextView
    private lateinit var nameOnCardRow: View
    private lateinit var cardDesignRow: View
    private lateinit var cardDesignHeader: TextView
    private lateinit var selectACardDesignRow: View
    /**
     * These start as empty references, so get() yields null until bindFragment replaces them.
     * Being weak, they do not keep the fragment or activity alive.
     */
    private var activityRef: WeakReference<FragmentActivity?> = WeakReference(null)
    private var fragmentRef: WeakReference<androidx.fragment.app.Fragment?> = WeakReference(null)
    private lateinit var chqRow: View
    private lateinit var savRow: View

    /**
     * Returns this so it can be chained with bindFragment. The view passed in must be the layout
     * that holds every kb_ id looked up by the binders below.
     */
    fun bindViews(view: View): CardDetailsView {
        bindAllViews(view)
        return this
    }

    private fun bindAddressViews(view: View) {
        addressTypeTextView = view.findViewById(R.id.kb_address_type_text_view)
        addressTextView = view.findViewById(R.id.kb_address_text_view)
        // The info label text is fixed at bind time. The address type label starts hidden and is
        // only shown by showOptions when it receives a second entry.
        val textView = view.findViewById<TextView>(R.id.kb_list_item_address_info)
        textView.setText(R.string.kb_your_card_will_be_sent_to_this_address)
        addressTypeTextView.setInvisibleOrGone()
    }

    private fun bindCardDesignHeader(view: View) {
        cardDesignHeader = view.findViewById(R.id.kb_card_design_header)
        cardDesignHeader.setText(R.string.kb_card_design)
    }

    private fun bindCardDesignRows(view: View) {
        cardDesignRow = view.findViewById(R.id.kb_card_design_row)
        selectACardDesignRow = view.findViewById(R.id.kb_select_a_card_design_row)
        // The design name, image and tick are looked up inside cardDesignRow rather than the root,
        // so that ids shared by several list items resolve to this row's own children.
        selectedCardDesignText = cardDesignRow.findViewById(R.id.kb_design_name_text_view)
        selectedCardDesignImage = cardDesignRow.findViewById(R.id.kb_design_image_view)
        cardDesignTick = cardDesignRow.findViewById(R.id.kb_design_tick_image_view)

        // kb_list_item_secondary_text also occurs in the name-on-card row, so scoping the lookup
        // to selectACardDesignRow picks out the prompt's text view.
        val selectCardDesignTextView = selectACardDesignRow.findViewById<TextView>(R.id.kb_list_item_secondary_text)
        selectCardDesignTextView.setText(R.string.kb_select_a_card_design)

        // The select row shows only its secondary prompt, so its title view is hidden.
        val titleTextView = selectACardDesignRow.findViewById<View>(R.id.kb_list_item_title_text)
        titleTextView.setInvisibleOrGone()
    }

    private fun bindCardDetailsHeader(view: View) {
        val headerTextView = view.findViewById<TextView>(R.id.kb_card_details_header)
        headerTextView.setText(R.string.kb_card_details)
    }

    private fun bindChequeRow(view: View) {
        chqRow = view.findViewById(R.id.kb_cheque_item)

        // The cheque and savings rows are hidden as soon as they are bound, and nothing in this
        // class shows them again.
        chqRow.setInvisibleOrGone()
    }

    private fun bindHeaders(view: View) {
        bindPostalAddressHeader(view)
        bindCardDetailsHeader(view)
        bindCardDesignHeader(view)
    }

    private fun bindNameOnCardRow(view: View) {
        nameOnCardRow = view.findViewById(R.id.kb_name_on_card_item)
        // Both texts are looked up inside the name-on-card row, because the same list item ids
        // also occur in the select-a-card-design row.
        nameOnCardSecondaryText = nameOnCardRow.findViewById(R.id.kb_list_item_secondary_text)
        nameOnCardTitle = nameOnCardRow.findViewById(R.id.kb_list_item_title_text)
    }

    private fun bindPostalAddressHeader(view: View) {
        val headerTextView = view.findViewById<TextView>(R.id.kb_postal_address_header)
        headerTextView.setText(R.string.kb_postal_address)
    }

    private fun bindSavingsRow(view: View) {
        savRow = view.findViewById(R.id.kb_savings_item)

        savRow.setInvisibleOrGone()
    }

    /**
     * Each binder sets its own group of fields, so once this returns every lateinit view field is
     * initialized.
     */
    private fun bindAllViews(view: View) {
        bindAddressViews(view)
        bindNameOnCardRow(view)
        bindChequeRow(view)
        bindSavingsRow(view)
        bindCardDesignRows(view)
        bindHeaders(view)
    }

    override fun showOptions(extractedAddressArr: List<String>) {
        // Index 0 is read unconditionally, so an empty list throws IndexOutOfBoundsException. For
        // example, [street, type] fills both labels and shows the type label, while [street]
        // leaves the type label as it already was.
        addressTextView.text = extractedAddressArr[0]
        // The second entry, when present, is the address type
        if (extractedAddressArr.size > 1) {
            addressTypeTextView.text = extractedAddressArr[1]
            addressTypeTextView.setVisible()
        }
    }

    override fun openCardDetailsSelector(bundle: CardDetailsAccountSelectorBundle) {}

    override fun returnCardDetailsSelection(bundle: CardDetailsAccountSelectorBundle) {}

    override fun showFieldError(resId: Int, message: String?) {
        // The error reuses the name-on-card row: the title takes the string resource and the
        // secondary text takes the message, and a null message leaves that text empty.
        nameOnCardTitle.setText(resId)
        nameOnCardSecondaryText.text = message
    }

    override fun dismissDialog() {
        // Reveals the design row and its header together; clearForm hides both of them again,
        // along with the prompt row.
        cardDesignRow.setVisible()
        cardDesignHeader.setVisible()
    }

    override fun showEmptyState() {
        cardDesignRow.setInvisibleOrGone()
    }

    override fun hideEmptyState() {
        selectACardDesignRow.setVisible()
    }

    override fun submitCardDesign(cardDesignViewModel: SelreMexViewModelData) {
        // Hides the prompt row and fills the design row from the view model. It does not change
        // cardDesignRow's own visibility, which dismissDialog and showEmptyState control.
        selectACardDesignRow.setInvisibleOrGone()
        selectedCardDesignText.text = cardDesignViewModel.getCardDesign()
        selectedCardDesignImage.setImageResource(cardDesignViewModel.getCardDesignResource())
    }

    override fun clearForm() {
        // Hides both design rows and the header, but leaves the address and name-on-card content
        // untouched.
        selectACardDesignRow.setInvisibleOrGone()
        cardDesignRow.setInvisibleOrGone()
        cardDesignHeader.setInvisibleOrGone()
    }

    override fun showDesignPreview(cardDesignViewModel: SelreMexViewModelData) {}

    override fun showBranchList(namesList: List<String>) {}

    fun bindFragment(fragment: androidx.fragment.app.Fragment): CardDetailsView {
        // Both references are replaced on each call. The activity is read from the fragment at
        // this moment, so it is null if the fragment is not yet attached.
        fragmentRef = WeakReference(fragment)
        activityRef = WeakReference(fragment.getActivity())
        return this
    }

    override fun showTitleResource(resId: Int, title: String?) {}

    override fun showResourceMessage(resId: Int, message: String?) {}

    // Like the handlers above, these flow events have nothing to show in the details section.
    override fun onStart() {}

    override fun showSnackbar(message: String) {}

    override fun showLink(link: String) {}

    override fun showDialog(message: String, tag: String) {}

    interface Listener {
        fun openMoreInformation()
    }
}
