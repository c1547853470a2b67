package app.personaldetails

import android.view.ViewGroup
import app.base2.InstructionRow
import app.list.BaseViewHolder
import app.settings.ui.AddFooterViewHolder
import app.settings.ui.AddressViewHolder
import app.settings.ui.ContactDetailsSimpleViewHolder
import app.settings.ui.EmailViewHolder
import app.settings.ui.PhoneNumberViewHolder
import app.viewmodels.AddressFormEvents
import app.viewmodels.FooterViewModel
import listadapters.ListAdapterBase
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoViewModelData
import nz.co.sytevio.mobile.ui.settings.contactdetails.viewmodels.ContactDetailsSimpleViewModel
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel
import payment.callbacks.PaymentCallbacks
import ui.others.info.ClickableInfoViewHolder

/**
 * The read-only contact details list: section headers, phone numbers, e-mail addresses, addresses,
 * the "add" footers and the contact-us note. Row taps go to the listener.
 */
class ContactAdapter : ListAdapterBase() {

    /** The rows as last set; the list itself, not a copy. */
    var items: ArrayList<InstructionRow> = ArrayList()
        private set

    private var listener: ContactAdapterListener? = null

    // The footers report by purpose: address, phone number or e-mail
    private val footerCallbacks = object : PaymentCallbacks {
        override fun onAddAddressClicked() {
            listener?.onRetry()
        }

        override fun onAddEmailClicked() {
            listener?.onAddClicked()
        }

        override fun onAddPhoneNumberClicked() {
            listener?.onNewContactClicked()
        }
    }

    fun setListener(contactAdapterListener: ContactAdapterListener) {
        listener = contactAdapterListener
    }

    fun setItems(contactDetailsItems: ArrayList<InstructionRow>) {
        items = contactDetailsItems
        notifyDataSetChanged()
    }

    /** Redraws the row at this position, e.g. an address whose map location arrived. */
    fun setCount(position: Int) {
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ContactDetailsSimpleViewModel -> TYPE_HEADER
        is AddressFormEvents.AddressFieldType -> TYPE_PHONE
        is AddressFormEvents.AddressFormFieldEvent -> TYPE_EMAIL
        is AddressViewModel -> TYPE_ADDRESS
        is FooterViewModel -> TYPE_FOOTER
        is ClickableInfoViewModelData -> TYPE_INFO
        else -> throw IllegalArgumentException("Unsupported row at $position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        TYPE_HEADER -> ContactDetailsSimpleViewHolder.create(parent)
        TYPE_PHONE -> PhoneNumberViewHolder.create(parent, listener)
        TYPE_EMAIL -> EmailViewHolder.create(parent)
        TYPE_ADDRESS -> AddressViewHolder.create(parent)
        TYPE_FOOTER -> AddFooterViewHolder.create(parent, footerCallbacks)
        else -> ClickableInfoViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (holder) {
            is ContactDetailsSimpleViewHolder -> holder.bind(items[position] as ContactDetailsSimpleViewModel)
            is PhoneNumberViewHolder -> holder.bind(items[position] as AddressFormEvents.AddressFieldType)
            is EmailViewHolder -> holder.bind(items[position] as AddressFormEvents.AddressFormFieldEvent)
            is AddressViewHolder -> holder.bind(items[position] as AddressViewModel)
            is AddFooterViewHolder -> holder.bind(items[position] as FooterViewModel)
            is ClickableInfoViewHolder -> holder.bindClickableInfo(items[position] as ClickableInfoViewModelData,
                { listener?.onInfoClicked(it) })
        }
    }

    interface ContactAdapterListener {
        /** A link in the contact-us note was tapped; the text names the link. */
        fun onInfoClicked(clickedInfoType: String)

        /** The add-address footer was tapped. */
        fun onRetry()

        /** Verify was tapped on a mobile number. */
        fun onPhoneNumberChanged(phoneNumberViewModel: AddressFormEvents.AddressFieldType)

        /** The add-e-mail footer was tapped. */
        fun onAddClicked()

        /** The add-phone-number footer was tapped. */
        fun onNewContactClicked()

        /** Whether numbers on this screen can be verified. */
        fun canVerifyPhoneNumber(): Boolean
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_PHONE = 1
        const val TYPE_EMAIL = 2
        const val TYPE_ADDRESS = 3
        const val TYPE_FOOTER = 4
        const val TYPE_INFO = 5
    }
}
