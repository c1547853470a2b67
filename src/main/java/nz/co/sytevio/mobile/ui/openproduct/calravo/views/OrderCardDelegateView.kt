/*
 * Binds the views of a card ordering screen and carries out the display and navigation requests of
 * an events-handler contract, passing user clicks back to the navigator it was built with.
 * bindView must run before the other methods because it assigns the lateinit view fields and the
 * click listeners. attachFragment supplies the fragment and its activity, both held weakly. The
 * fragment is used for navigation, and the activity is the context for drawables and popup menus.
 * Until attachFragment runs, or after those references are collected, navigation and menu calls do
 * nothing. The card design area switches between a prompt row and a row showing the chosen design.
 */
package nz.co.sytevio.mobile.ui.openproduct.calravo.views

import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.findNavController
import app.calravo.contracts.OrderCardEventsHandler
import app.calravo.contracts.OrderCardNavigator
import app.ui.extensions.setInvisibleOrGone
import app.ui.extensions.setTextOrRes
import app.ui.extensions.setVisible
import java.lang.ref.WeakReference
import talmevo.CardScreens
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.cards.bundles.CardDetailsAccountSelectorBundle
import nz.co.sytevio.mobile.ui.openproduct.calravo.viewmodeldata.SelreMexViewModelData
import app.support.AppUtils

class OrderCardDelegateView (private val presenter: OrderCardNavigator) : OrderCardEventsHandler {

    /**
     * Starts empty and later holds the activity from attachFragment, weakly, so this object does
     * not keep it alive.
     */
    private var fragmentManagerRef = WeakReference<FragmentActivity?>(null)
    /**
     * Every navigation call goes through this fragment's nav controller and becomes a no-op while
     * the reference is empty.
     */
    private var fragmentRef = WeakReference<Fragment?>(null)
    /**
     * Reading any of these lateinit views before bindView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var nameOnCardRow: View
    private lateinit var chqRow: View
    private lateinit var savRow: View
    private lateinit var nameOnCardSecondaryText: TextView
    private lateinit var savSecondaryText: TextView
    private lateinit var chqSecondaryText: TextView
    private lateinit var selectACardDesignRow: View
    private lateinit var addressTypeTextView: TextView
    private lateinit var addressTextView: TextView
    private lateinit var cardDesignHeader: TextView
    private lateinit var cardDesignRow: View
    private lateinit var cardDesignPencilImage: ImageView
    private lateinit var selectedCardDesignImage: ImageView
    private lateinit var selectedCardDesignText: TextView

    private fun submitAddress(address: String) {
        // showLink is the only caller, and the address is handed to the presenter's showError.
        presenter.showError(address)
    }

    override fun showEmptyState() {
        // Only the chosen-design row is hidden here, and the prompt row keeps its current
        // visibility.
        cardDesignRow.setInvisibleOrGone()
    }

    override fun hideEmptyState() {
        selectACardDesignRow.setVisible()
    }

    override fun showOptions(extractedAddressArr: List<String>) {
        // First entry is the address itself, second one its type
        addressTextView.text = extractedAddressArr[0]
        // An empty list throws IndexOutOfBoundsException on the line above. A single entry sets
        // only the address, and the type label keeps its current visibility, which is hidden after
        // binding.
        if(extractedAddressArr.size > 1){
            addressTypeTextView.text = extractedAddressArr[1]
            addressTypeTextView.setVisible()
        }
    }

    override fun showTitleResource(titleResource: Int, subtitle: String?) {
        // Fills the savings row's secondary text, while showResourceMessage does the same for the
        // cheque row.
        savSecondaryText.setTextOrRes(subtitle, titleResource)
    }

    override fun showResourceMessage(titleResource: Int, subtitle: String?) {
        chqSecondaryText.setTextOrRes(subtitle, titleResource)
    }

    fun bindView(view: View): OrderCardDelegateView {
        // The views must be bound before listeners are attached, because attachClickListeners
        // reads the card design rows. It returns this so the call can be chained with
        // attachFragment.
        bindViews(view)
        attachClickListeners()
        return this
    }

    override fun showLink(displayableAddress: String) {
        submitAddress(displayableAddress)
    }

    override fun openCardDetailsSelector(bundle: CardDetailsAccountSelectorBundle) {
        val action = CardScreens.savingsAccountScreen(bundle,true,true)
        fragmentRef.get()?.findNavController()?.navigate(action)
    }

    override fun returnCardDetailsSelection(bundle: CardDetailsAccountSelectorBundle) {
        // Uses the same bundle type as openCardDetailsSelector but opens the cheque screen instead
        // of the savings screen.
        val action = CardScreens.chequeAccountScreen(bundle,false,true)
        fragmentRef.get()?.findNavController()?.navigate(action)
    }

    override fun showDesignPreview(cardDesignViewModel: SelreMexViewModelData) {
        val action = CardScreens.designScreen(cardDesignViewModel)
        fragmentRef.get()?.findNavController()?.navigate(action)
    }

    override fun showFieldError(fieldError: Int, errorTextIfNoResource: String?) {
        // Field errors appear in the secondary text of the name-on-card row.
        nameOnCardSecondaryText.setTextOrRes(errorTextIfNoResource, fieldError)
    }
    override fun clearForm() {
        // Hides the same three card design views that dismissDialog shows again.
        selectACardDesignRow.setInvisibleOrGone()
        cardDesignRow.setInvisibleOrGone()
        cardDesignHeader.setInvisibleOrGone()
    }

    override fun showDialog(cardManagementId: String, cardIdentifier: String) {
        val action = CardScreens.pinScreen(cardManagementId, cardIdentifier)
        fragmentRef.get()?.findNavController()?.navigate(action)
    }

    // The hosting fragment restarts the flow and shows the snackbar itself; this view has neither.
    override fun onStart() {
    }

    override fun showSnackbar(message: String) {
    }

    override fun dismissDialog() {
        selectACardDesignRow.setVisible()
        cardDesignRow.setVisible()
        cardDesignHeader.setVisible()
    }
    override fun submitCardDesign(cardDesignViewModel: SelreMexViewModelData) {
        // Replaces the prompt row with the chosen design's name and image. The pencil icon changes
        // only while the activity is still held, and otherwise stays as it was.
        selectACardDesignRow.setInvisibleOrGone()
        selectedCardDesignText.text = cardDesignViewModel.getCardDesign()
        selectedCardDesignImage.setImageResource(cardDesignViewModel.getCardDesignResource())
        fragmentManagerRef.get()?.let {
            // The drawable id is read from the current theme's actionEditDrawable attribute,
            // resolved through the pencil image's own context.
            cardDesignPencilImage.setImageDrawable(ContextCompat.getDrawable(it, AppUtils.getThemeResourceId(cardDesignPencilImage.context, R.attr.actionEditDrawable)))
            cardDesignPencilImage.visibility = View.VISIBLE
        }
    }


    fun attachFragment(fragment: Fragment): OrderCardDelegateView {
        fragmentRef = WeakReference(fragment)
        // requireActivity throws IllegalStateException if the fragment is not yet attached to an
        // activity, so this must be called after that point.
        fragmentManagerRef = WeakReference(fragment.requireActivity())
        return this
    }

    private infix fun onSelectCardDesignClick(view: View) {
        // Both card design rows route here and to onCardDesignRowClick, which each call
        // presenter.showProgress and ignore the view argument.
        presenter.showProgress()
    }


    private infix fun onCardDesignRowClick(view: View) {
        presenter.showProgress()
    }


    private fun onNameOnCardMenuItemSelected(it: MenuItem): Boolean {
        presenter.showTitle(it.title.toString())
        // Returning true marks the menu click as handled after the item title has been passed on
        // as plain text.
        return true
    }

    override fun showBranchList(namesList: List<String>) {
        fragmentManagerRef.get()?.let {
            // The popup is anchored to the name-on-card row at its end edge and lists one item per
            // name in the given order. Nothing appears if the activity reference is empty.
            PopupMenu(it, nameOnCardRow).apply {
                gravity = Gravity.END
                namesList.forEach { item -> menu.add(item)}
            }.also {
                menu -> menu.setOnMenuItemClickListener {
                onNameOnCardMenuItemSelected(it)
                }
                menu.show()
            }
        }
    }

    private fun bindViews(rootView: View) {
        // Binding runs in order through the address, name, cheque, savings and card design rows,
        // then the headers. bindCardDesignHeader assigns cardDesignHeader, which clearForm and
        // dismissDialog need.
        bindAddressViews(rootView)
        bindNameOnCardRow(rootView)
        bindChequeRow(rootView)
        bindSavingsRow(rootView)
        bindCardDesignRows(rootView)
        bindHeaders(rootView)
    }

    private fun bindAddressViews(view: View) {
        addressTypeTextView = view.findViewById(R.id.kb_address_type_text_view)
        addressTextView = view.findViewById(R.id.kb_address_text_view)
        view.findViewById<TextView>(R.id.kb_list_item_address_info).setText(R.string.kb_your_card_will_be_sent_to_this_address)
        // The type label starts hidden, and only showOptions with two or more entries makes it
        // visible.
        addressTypeTextView.setInvisibleOrGone()
    }

    private fun bindNameOnCardRow(view: View) {
        nameOnCardRow = view.findViewById(R.id.kb_name_on_card_item)
        // Each row reuses the same child ids, so lookups are scoped to the row to reach that row's
        // own text views.
        nameOnCardSecondaryText = nameOnCardRow.findViewById(R.id.kb_list_item_secondary_text)
        nameOnCardRow.findViewById<TextView>(R.id.kb_list_item_title_text).setText(R.string.kb_name_on_card)
    }

    private fun bindChequeRow(view: View) {
        chqRow = view.findViewById(R.id.kb_cheque_item)
        chqSecondaryText = chqRow.findViewById(R.id.kb_list_item_secondary_text)
        chqRow.findViewById<TextView>(R.id.kb_list_item_title_text).setText(R.string.kb_cheque)
    }

    private fun bindSavingsRow(view: View) {
        savRow = view.findViewById(R.id.kb_savings_item)
        savSecondaryText = savRow.findViewById(R.id.kb_list_item_secondary_text)
        savRow.findViewById<TextView>(R.id.kb_list_item_title_text).setText(R.string.kb_savings)
    }

    private fun bindCardDesignRows(view: View) {
        cardDesignRow = view.findViewById(R.id.kb_card_design_row)
        selectACardDesignRow = view.findViewById(R.id.kb_select_a_card_design_row)
        selectedCardDesignText = cardDesignRow.findViewById(R.id.kb_design_name_text_view)
        selectedCardDesignImage = cardDesignRow.findViewById(R.id.kb_design_image_view)
        // This is the image that submitCardDesign later fills with the edit drawable.
        cardDesignPencilImage = cardDesignRow.findViewById(R.id.kb_design_tick_image_view)
        selectACardDesignRow.findViewById<TextView>(R.id.kb_list_item_secondary_text).setText(R.string.kb_select_a_card_design)
        val title: View = selectACardDesignRow.findViewById(R.id.kb_list_item_title_text)
        // The prompt row shows only its secondary text, with the title hidden.
        title.setInvisibleOrGone()
    }

    private fun bindHeaders(view: View) {
        bindPostalAddressHeader(view)
        bindCardDetailsHeader(view)
        bindCardDesignHeader(view)
    }

    private fun bindPostalAddressHeader(view: View) {
        view.findViewById<TextView>(R.id.kb_postal_address_header).setText(R.string.kb_postal_address)
    }

    private fun bindCardDetailsHeader(view: View) {
        view.findViewById<TextView>(R.id.kb_card_details_header).setText(R.string.kb_card_details)
    }

    private fun bindCardDesignHeader(view: View) {
        cardDesignHeader = view.findViewById<TextView>(R.id.kb_card_design_header)
        cardDesignHeader.setText(R.string.kb_card_design)
    }

    private fun attachClickListeners() {
        // Click listeners are set only on the two card design rows, and the other rows get none
        // here.
        selectACardDesignRow.setOnClickListener {
            onSelectCardDesignClick(it)
        }
        cardDesignRow.setOnClickListener {
            onCardDesignRowClick(it)
        }
    }
}
