/*
 * Builds the row list for a contact details screen and keeps address rows updated from location
 * events. buildContactDetailsItems maps getContactDetails() into phone, email and address
 * sections. Each section gets a header row and, if the subclass's shouldShowFooter allows it, a
 * footer from createFooter. A final note row follows the sections. While registered on the
 * EventBus, between onResume and onStop, EmptyEvent posts go to onLocationReceived. It searches
 * the subclass's addressItems by city, marks the match unverified and may store a location and
 * report the row's index through onAddressUpdated.
 */
package contactdetails

import android.content.Context

import com.google.android.gms.maps.model.LatLng

import app.base2.InstructionRow

import java.util.ArrayList

import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.ui.others.viewmodeldata.ClickableInfoViewModelData
import nz.co.sytevio.mobile.ui.settings.contactdetails.viewmodels.ContactDetailsSimpleViewModel
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel

import app.contactdetails.ContactDetailsHelper

import app.contract.EmptyEvent

import app.ui.settings.ContactDetailsProvider

import app.viewmodels.AddressFormEvents
import app.viewmodels.FooterViewModel

import ui.settings.mapper.ContactDetailsMapper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus as AppEventBus
import org.greenrobot.eventbus.Subscribe as EventHandler

abstract class ContactDetailsBasePresenter(
    private val context: Context,
    private val contactDetailsInteractor: ContactDetailsHelper,
    private val eventBus: EventBus
) : ContactDetailsProvider {

    protected var purpose: String = ""

    /**
     * findAddress searches this list. The index passed to onAddressUpdated refers to this list,
     * not to the list returned by buildContactDetailsItems.
     */
    abstract val addressItems: ArrayList<InstructionRow>

    abstract fun onAddressUpdated(index: Int)

    /**
     * Called once per section with ADD_PHONE_NUMBER, ADD_EMAIL or ADD_ADDRESS. Returning true
     * appends that section's footer after its rows.
     */
    abstract fun shouldShowFooter(footerPurpose: String): Boolean

    fun getInteractor(): ContactDetailsHelper {
        return contactDetailsInteractor
    }

    fun getEventBusInstance(): EventBus {
        return eventBus
    }

    /**
     * This will disable mobile verification based on config value.
     */
    private fun disableMobileVerification(contactDetailsSections: AddressFormEvents) {
        // Phone rows are switched off only when the support_verify_mobile boolean resource is
        // false. Otherwise they keep the verification state the mapper gave them.
        if (!context.resources.getBoolean(R.bool.support_verify_mobile)) {
            contactDetailsSections.phoneNumbersList.forEach { it.setVerificationEnabled(false) }
        }
    }

    /**
     * Only the first match is returned, so if two rows share a city, events can only ever update
     * the earlier one.
     */
    private fun findAddress(searchAddress: String?): AddressViewModel? {
        // Returns null when no AddressViewModel has this city; a null
        // search matches only a null city.
        return addressItems
                .firstOrNull { it is AddressViewModel && it.city == searchAddress } as? AddressViewModel
    }

    override fun onResume() {
        eventBus.register(this)
    }

    override fun onStop() {
        eventBus.unregister(this)
    }


    /**
     * The header is added even when items is empty, so every section shows its heading.
     */
    private fun addSection(header: String, items: ArrayList<out InstructionRow>, contactItems: ArrayList<InstructionRow>) {
        contactItems.add(ContactDetailsSimpleViewModel(header, ContactDetailsSimpleViewModel.What.HEADER))
        if (!items.isEmpty()) {
            contactItems.addAll(items)
        }
    }

    private fun addFooterIfNeeded(purpose: String, contactItems: ArrayList<InstructionRow>) {
        if (shouldShowFooter(purpose)) {
            contactItems.add(createFooter(purpose))
        }
    }

    /**
     * Any purpose other than the two add strings takes the address branch. For example,
     * ADD_ADDRESS with a residential address present gives the add-postal-address text, and
     * without one the add-address text.
     */
    protected open fun createFooter(purpose: String): InstructionRow {
        val footerText: String = when {
            purpose == "ADD_EMAIL" -> context.getString(R.string.kb_add_email_sentence_case)
            purpose == "ADD_PHONE_NUMBER" -> context.getString(R.string.kb_add_number_sentence_case)
            else -> context.getString(if (getContactDetails().residentialAddress != null)
                R.string.kb_add_postal_address_sentence_case else
                R.string.kb_add_address_sentence_case)
        }
        return FooterViewModel(footerText, purpose)
    }


    open fun buildContactDetailsItems(): ArrayList<InstructionRow> {
        val contactDetailsSections: AddressFormEvents = ContactDetailsMapper.buildContactDetailsViewModel(getContactDetails())
        disableMobileVerification(contactDetailsSections)

        // Phone numbers
        val phoneItems = ArrayList<InstructionRow>()
        addSection(context.getString(R.string.kb_phone_numbers), contactDetailsSections.phoneNumbersList, phoneItems)
        addFooterIfNeeded("ADD_PHONE_NUMBER", phoneItems)

        // Emails
        val emailItems = ArrayList<InstructionRow>()
        addSection(context.getString(R.string.kb_email), contactDetailsSections.emailAddressesList, emailItems)
        addFooterIfNeeded("ADD_EMAIL", emailItems)

        // Addresses
        val addressItems = ArrayList<InstructionRow>()
        addSection(context.getString(R.string.kb_address), contactDetailsSections.addressesList, addressItems)
        addFooterIfNeeded("ADD_ADDRESS", addressItems)

        // All Contact Details
        val contactDetailsItems = ArrayList<InstructionRow>()
        contactDetailsItems.addAll(phoneItems)
        contactDetailsItems.addAll(emailItems)
        contactDetailsItems.addAll(addressItems)
        contactDetailsItems.add(createEditableAddressNote())

        return contactDetailsItems
    }

    @Subscribe
    fun onLocationReceived(event: EmptyEvent) {
        val addressModel: AddressViewModel? = findAddress(event.value.address)
        addressModel?.apply {
            // A matched row loses its verified state even when the flag is false and no location
            // is stored.
            setVerified(false)
            if (event.flag) {
                location = event.value.location
                // The label is needed because inside apply, this is the AddressViewModel. indexOf
                // returns -1 if the row is not in the subclass list.
                onAddressUpdated(this@ContactDetailsBasePresenter.addressItems.indexOf(this))
            }
        }
    }

    protected fun createEditableAddressNote(): ClickableInfoViewModelData {
        val noteText = context.getString(R.string.kb_onl_new_zealand_addresses_can_be_edited)
        return ClickableInfoViewModelData(noteText)
    }

    /**
     * A mutable holder pairing an optional map position with an optional address string; both
     * start null.
     */
    class AddressLocation {

        var location: LatLng? = null
        var address: String? = null
    }
}
