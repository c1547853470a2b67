/*
 * Backs the editable contact details list, held as a mutable list of InstructionRow rows.
 * getItemViewType maps each row's class to a type constant, and onCreateViewHolder builds the
 * holder for that type. onBindViewHolder then casts the row back to the class that chose that
 * holder. mListener is lateinit, so setListener must run before email, phone, address or footer
 * holders are created or a clickable info row is bound. Rows can be replaced all at once,
 * inserted, removed or refreshed, and each of these sends the matching RecyclerView notification.
 */
package nz.co.sytevio.mobile.infrastructure.adapters.personaldetails.adapters

import addressholders.AddressViewHolder
import android.view.ViewGroup
import payment.callbacks.PaymentCallbacks
import contactfields.PhoneFieldViewHolder
import app.settings.ui.AddFooterViewHolder
import app.settings.ui.EditableEmailViewHolder
import app.settings.ui.PhoneNumberViewHolder
import app.support.CustomSpacingDecoration
import app.support.DividerDecoration
import galtetor.list.TextHeaderViewHolder
import ui.others.info.ClickableInfoViewHolder
import listadapters.ListAdapterBase
import app.list.BaseViewHolder
import app.base2.InstructionRow
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoViewModelData
import nz.co.sytevio.mobile.ui.settings.contactdetails.viewmodels.ContactDetailsSimpleViewModel
import app.viewmodels.FooterViewModel as AddContactFooterViewModel
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel
import app.viewmodels.AddressFormEvents as ContactDetailsViewModel

class EditContactDetailsAdapter : ListAdapterBase(), DividerDecoration.DividerFilter,
    CustomSpacingDecoration.ItemFilter {

    /**
     * getItems returns this same list and setItems keeps the caller's list, so changes made
     * through either reference skip all change notifications.
     */
    private var items = arrayListOf<InstructionRow>()
    private lateinit var mListener: Listener

    companion object {
        /**
         * The values run from 0 to 5 in order. Each one must have a branch in both getItemViewType
         * and onCreateViewHolder.
         */
        private const val TYPE_SIMPLE = 0
        private const val TYPE_EMAIL = TYPE_SIMPLE + 1
        private const val TYPE_PHONE = TYPE_EMAIL + 1
        private const val TYPE_ADDRESS = TYPE_PHONE + 1
        private const val TYPE_FOOTER = TYPE_ADDRESS + 1
        private const val TYPE_CLICKABLE_INFO = TYPE_FOOTER + 1
    }

    fun addItem(viewModelData: InstructionRow, position: Int) {
        val newPosition: Int
        // A position at or past the end appends. For example, with 3 rows and position 7, the row
        // lands at index 3, because itemCount is 4 after the add and 4 - 1 is 3. A negative
        // position reaches ArrayList.add and throws.
        if (position >= itemCount) {
            items.add(viewModelData)
            newPosition = itemCount - 1
        } else {
            items.add(position, viewModelData)
            newPosition = position
        }
        notifyItemInserted(newPosition)
        // Marks the rows from the insert point onward as changed, so those rows are bound again.
        notifyItemRangeChanged(newPosition, itemCount)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Holders of any class not listed here are left unbound without error.
        when (holder) {
            is TextHeaderViewHolder -> {
                val headerData = getItem(position) as ContactDetailsSimpleViewModel
                val headerTitle = headerData.title
                holder.setTitle(headerTitle)
            }
            is EditableEmailViewHolder -> {
                val emailAddressViewModel = getItem(position) as ContactDetailsViewModel.AddressFormFieldEvent
                holder.bind(emailAddressViewModel)
            }
            is PhoneNumberViewHolder -> {
                val phoneNumberViewModel = getItem(position) as ContactDetailsViewModel.AddressFieldType
                holder.bind(phoneNumberViewModel)
            }
            is AddFooterViewHolder -> {
                val footerViewModel = getItem(position) as AddContactFooterViewModel
                holder.bind(footerViewModel)
            }
            is ClickableInfoViewHolder -> {
                val viewModel = getItem(position) as ClickableInfoViewModelData
                // The link callback is a reference bound to mListener at bind time, so mListener
                // must already be set here.
                holder.bindClickableInfo(viewModel,
                        mListener::onContactUsLinkClicked,
                        false)
            }
            is AddressViewHolder -> {
                val addressViewModel = getItem(position) as AddressViewModel
                holder.bind(addressViewModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            TYPE_SIMPLE -> TextHeaderViewHolder.create(parent)
            TYPE_EMAIL -> EditableEmailViewHolder.create(parent, mListener)
            TYPE_PHONE -> PhoneFieldViewHolder.FACTORY.create(parent, mListener)
            TYPE_ADDRESS -> AddressViewHolder.FACTORY.create(parent, mListener)
            TYPE_FOOTER -> AddFooterViewHolder.create(parent, mListener)
            TYPE_CLICKABLE_INFO -> ClickableInfoViewHolder.create(parent)
            else -> throw RuntimeException("Not expecting this type - $viewType")
        }
    }

    fun removeItem(position: Int) {
        // An out-of-range position throws here, before any notification is sent.
        items.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, items.size)
    }

    fun setItems(data: ArrayList<InstructionRow>) {
        this.items = data
        notifyDataSetChanged()
    }

    /**
     * The row's runtime class decides the type, and the first matching branch wins. A row matching
     * none of them falls back to the base class implementation.
     */
    override fun getItemViewType(position: Int): Int = when (val viewModel = getItem(position)) {
        is ContactDetailsSimpleViewModel -> TYPE_SIMPLE
        is ContactDetailsViewModel.AddressFormFieldEvent -> TYPE_EMAIL
        is ContactDetailsViewModel.AddressFieldType -> TYPE_PHONE
        is AddressViewModel -> TYPE_ADDRESS
        is AddContactFooterViewModel -> TYPE_FOOTER
        is ClickableInfoViewModelData -> TYPE_CLICKABLE_INFO
        else -> super.getItemViewType(position)
    }

    private fun getItem(position: Int) = items[position]

    private fun isClickableInfo(position: Int) = getItemViewType(position) == TYPE_CLICKABLE_INFO

    /**
     * Sends only a notification. The caller must first change the row in place, for example
     * through getItems.
     */
    fun updateItem(position: Int) {
        notifyItemChanged(position)
    }

    override fun getItemCount() = items.size

    fun getItems(): ArrayList<InstructionRow> {
        return this.items
    }

    fun setListener(editContactListener: Listener) {
        this.mListener = editContactListener
    }

    /**
     * Dividers are drawn under every row except clickable info rows.
     */
    override fun shouldDraw(position: Int) = !isClickableInfo(position)

    /**
     * No row ever gets the custom extra spacing.
     */
    override fun accepts(position: Int) = false

    /**
     * The adapter gives this listener to the email, phone, address and footer holders when they
     * are created. It uses onContactUsLinkClicked itself for clickable info rows.
     */
    interface Listener : PaymentCallbacks {
        fun onContactUsLinkClicked(text: String)
        fun onEmailAddressClicked(emailAddress: ContactDetailsViewModel.AddressFormFieldEvent)
        fun onAddressClicked(address: AddressViewModel)
        fun onPhoneNumberClicked(phoneNumber: ContactDetailsViewModel.AddressFieldType)
        fun onCheckedChanged(checked: Boolean)
    }
}
