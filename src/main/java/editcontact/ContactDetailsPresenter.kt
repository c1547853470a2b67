/*
 * Drives an editable list of a contact's phone numbers, email addresses and residential and postal
 * addresses, keeping a working ContactDetails copy in step with the rows of the attached view's
 * list. Each edit changes the working copy, then inserts, refreshes or drops rows by position.
 * After that, the footer rows for adding more items are re-checked against the validation rules
 * and the row labels are recomputed. Validation rules, save results, phone type choices and dialog
 * outcomes arrive as EventBus events on the @Subscribe methods. The save path runs from a change
 * check through the interactor, then alert and mobile verification steps, and ends by posting a
 * sticky refresh flag. attachView and saveDetails (or restoreState) must run first, since they
 * fill the lateinit fields that the list and edit methods read.
 */
package editcontact

import transactions.AlertDialogHelper
import android.content.Context
import android.content.res.Resources
import app.base2.BaseView
import app.base2.InstructionRow
import app.contactdetails.ContactDetailsDialogView
import app.contactdetails.ContactDetailsHelper
import app.contactdetails.ContactDetailsPresenter as EditContactPresenter
import app.contract.ContactUpdateEvent
import app.contract.RefreshFlagEvent
import app.contract.ValidationRulesEvent
import ui.settings.mapper.ContactDetailsMapper
import app.model.SelectedOption
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetailsValidationRulesResponse
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.UpdateContactDetailsResponse
import nz.co.sytevio.mobile.infrastructure.utils.analytics.AnalyticsTracker
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodyList
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertBodySingleChoiceItemGroup
import nz.co.sytevio.mobile.infrastructure.utils.ui.impl.AlertButton
import nz.co.sytevio.mobile.ui.settings.contactdetails.state.EditContactState
import nz.co.sytevio.mobile.ui.settings.contactdetails.viewmodels.ContactDetailsSimpleViewModel
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel
import contactdetails.ContactDetailsBasePresenter
import app.support.CompatHelpers
import app.support.VerificationTypes
import app.support.StringUtils
import app.support.TextValueHolder
import app.viewmodels.AddressFormEvents
import app.viewmodels.FooterViewModel
import nz.co.sytevio.mobile.ui.base.BaseState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

abstract class ContactDetailsPresenter (
    private val mContext: Context,
    private val mInteractor: ContactDetailsHelper,
    private val mEventBus: EventBus,
    private val mAnalyticsTracker: AnalyticsTracker,
    private val mCorrelationIDHolder: TextValueHolder) : ContactDetailsBasePresenter(mContext, mInteractor, mEventBus),
    EditContactPresenter {

    /**
     * Working copy that every edit mutates; it is what gets compared against the baseline and sent
     * for saving.
     */
    private lateinit var contactDetailsToEdit:ContactDetails
    /**
     * Deep-copied baseline from saveDetails, or restored from state, that hasContactDetailsChanged
     * compares the working copy against.
     */
    private lateinit var originalContactDetails:ContactDetails
    /**
     * Set by attachView; reading it before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewListener: ContactDetailsDialogView
    /**
     * Postal address set aside while the postal address is made equal to the residential one, so
     * it can be put back when that is switched off; selectAddress also updates it.
     */
    private var retainedPostalAddress:ContactDetails.AddressDataModel? = null
    private var validationRules:ContactDetailsValidationRulesResponse.ValidationRules? = null
    /**
     * Add action requested before validation rules loaded; handlePendingPurpose runs it once and
     * clears it.
     */
    private var pendingPurpose:String? = null
    /**
     * Server result of the last successful save, read by the alerts-deleted and mobile
     * verification steps.
     */
    private var contactDetailUpdate:UpdateContactDetailsResponse.ContactDetailUpdate? = null
    private var hasPendingState: Boolean = false //Flag to track whether there is pending UI changes as part of config changes.
    /**
     * Undo stack of removed phone and email models; showAddressForm takes from its end, so the
     * most recent delete is restored first.
     */
    private val deletedItems = ArrayList<Any>()

    override fun getContactDetails(): ContactDetails = contactDetailsToEdit

    override fun onCreate() {
    }

    override fun attachView(view: BaseView) {
        // Casts the generic view to the dialog view type this presenter drives.
        viewListener = CompatHelpers.castTo(view, ContactDetailsDialogView::class.java)
    }

    /**
     * Stores the details to edit and the add action to open once rules load; the deep copy taken
     * here is the baseline for change detection.
     */
    override fun saveDetails(contactDetails: ContactDetails, purpose:String?) {
        contactDetailsToEdit = contactDetails
        pendingPurpose = purpose
        try {
            // The deep copy keeps later edits to the working copy from also altering the baseline;
            // if it throws, the stack trace is printed and originalContactDetails keeps its
            // earlier value, staying uninitialized on a first call.
            originalContactDetails = contactDetailsToEdit.deepCopy()
        } catch (e: CloneNotSupportedException) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        // Reading the lateinit field already throws UninitializedPropertyAccessException if
        // neither saveDetails nor restoreState has run.
        CompatHelpers.requireNonNull(contactDetailsToEdit)
        super.onResume()
    }

    /**
     * Returns the first address row whose getStreet() equals the given type, such as Residential
     * or Postal, or null when there is none.
     */
    private fun findAddressViewModel(addressType:String): AddressViewModel? {
        return viewListener.getListItems().find { it is AddressViewModel && it.getStreet() == addressType } as? AddressViewModel
    }

    override fun showAddressViewModel(viewModel: AddressViewModel) {
        // Residential rows open the physical address search with the row's isOverseas() value;
        // Postal rows go to showDiscardConfirmation; any other value does nothing.
        when(viewModel.getStreet()) {
            "Residential" -> viewListener.navigateToSearchPhysicalAddress(viewModel.isOverseas())
            "Postal" -> viewListener.showDiscardConfirmation()
        }
    }

    /**
     * Restores the most recently deleted phone number or email address
     */
    override fun showAddressForm() {
        // Nothing to undo when the stack is empty.
        if(deletedItems.size > 0) {
            val item = deletedItems[deletedItems.size - 1]
            if (item is ContactDetails.PhoneNumbersDataModel) {
                addPhoneNumber(item)
            } else if (item is ContactDetails.EmailAddressesDataModel) {
                addEmailAddress(item)
            } else {
                // An item of any other type stays on the stack, and no analytics are sent.
                return
            }
            // Removed only after it has been re-added, so the next call restores the delete before
            // it.
            deletedItems.remove(item)
            sendAnalytics("Android - undo delete")
        }
    }

    override fun addPhoneNumber(numberDataModel:ContactDetails.PhoneNumbersDataModel) {
        val phoneNumbers = contactDetailsToEdit.phoneNumbers

        // The model is built from the list size before the item is re-added, and its target
        // position is computed while the list still lacks it.
        val viewModel = ContactDetailsMapper.createPhoneViewModel(numberDataModel, phoneNumbers.size)
        val position = indexOfViewModelData(viewModel)
        // Passing false lets a re-added preferred number take the preferred flag back from the
        // current preferred number of its type.
        updatePreferredPhoneStatus(numberDataModel, false)
        mInteractor.removePhoneNumber(contactDetailsToEdit, numberDataModel)
        viewListener.showListItemAt(viewModel, position)
        // Adding may reach the rules' maximum, so the add-phone footer is re-checked, and then
        // every phone row's label is recomputed.
        refreshPurposeItem("ADD_PHONE_NUMBER")
        updatePhonePositions()
    }

    /**
     * Responsible to figure out whether to add or remove the footer item of the given purpose in the list based on the maximum allowed items in a set
     */
    fun refreshPurposeItem(purpose:String) {
        // Adds the footer when it should show and is missing, and hands the footer's position to
        // showDialogMessage when it exists but should not show; in the other two cases the list is
        // left alone, so repeated calls never add a second footer.
        val shouldShowFooter = shouldShowFooter(purpose)
        val existingFooter = viewListener.getListItems().firstOrNull { it is FooterViewModel && it.type == purpose }

        if(shouldShowFooter && existingFooter == null) {
            val footerItem = createFooter(purpose)
            val position = indexForPurpose(purpose)
            viewListener.showListItemAt(footerItem, position)
        }
        else if(!shouldShowFooter && existingFooter != null) {
            viewListener.showDialogMessage(indexOfViewModel(existingFooter))
        }
    }

    override fun handleAddressEvent(addressFormFieldEvent: AddressFormEvents.AddressFormFieldEvent) {
        // Deletes the email whose value equals the row's value; with no match, emailToRemove is
        // null, the removal removes nothing and handleItemDeleted returns at once, so the list is
        // unchanged.
        val emailList = contactDetailsToEdit.emailAddresses

        val emailToRemove = emailList.firstOrNull {
            addressFormFieldEvent.value == it.value
        }
        // The email leaves the working copy before the preferred flag moves, so the replacement
        // search cannot pick the deleted entry.
        emailList.remove(emailToRemove)
        updatePreferredEmailStatus(emailToRemove, true)
        val alertDialogBody = mContext.getString(R.string.kb_email_removed)
        handleItemDeleted(emailToRemove, addressFormFieldEvent, "ADD_EMAIL", alertDialogBody)
    }

    override fun showAddressFieldType(addressFieldType: AddressFormEvents.AddressFieldType) {
        val phones = contactDetailsToEdit.phoneNumbers

        // Phone counterpart of handleAddressEvent: the first phone with an equal value is removed,
        // the preferred flag passes to another number of the same type, and handleItemDeleted uses
        // its default phone purpose and message.
        val phoneToRemove = phones.firstOrNull {
            addressFieldType.value == it.value
        }
        phones.remove(phoneToRemove)
        updatePreferredPhoneStatus(phoneToRemove, true)
        handleItemDeleted(
            phoneToRemove,
            addressFieldType
        )
    }

    /**
     * Returns true when the add footer for a purpose should be shown. For ADD_ADDRESS it is hidden
     * once both residential and postal addresses are set. For phones and emails it is hidden when
     * the interactor's rule check on the current list returns true. An unknown purpose yields
     * true. The phone and email cases throw if validation rules have not loaded.
     */
    override fun shouldShowFooter(footerPurpose: String): Boolean {
        val status:Boolean
        status = when(footerPurpose) {
            "ADD_ADDRESS" -> {
                contactDetailsToEdit.postalAddress != null && contactDetailsToEdit.residentialAddress != null
            }

            "ADD_PHONE_NUMBER" -> {
                val rules = getNonNullValidationRules().phoneNumberRules
                mInteractor.isPhoneNumberListValidForRules(rules, contactDetailsToEdit.phoneNumbers)
            }
            "ADD_EMAIL" -> {
                mInteractor.isEmailListValidForRules(getNonNullValidationRules(), contactDetailsToEdit.emailAddresses)
            }
            else -> false
        }

        // The when-result says whether the set is full, so it is negated.
        return !status
    }

    /**
     * Shared delete handling for phone and email rows; the default arguments fit phone rows.
     */
    private fun handleItemDeleted(
        deletedItem: Any?,
        anyViewModelData: InstructionRow,
        purpose:String = "ADD_PHONE_NUMBER",
        alertDialogBody: String = mContext.getString(R.string.kb_phone_removed)
    ) {
        // A null item, from a row with no matching data, leaves the undo stack and the list
        // untouched.
        if (deletedItem != null) {
            deletedItems.add(deletedItem)
            // The row's position is taken while the row is still in the list and handed to
            // showDialogMessage; showItemDialog then gets the message and the row.
            val position = indexOfViewModel(anyViewModelData)
            viewListener.showDialogMessage(position)
            viewListener.showItemDialog(alertDialogBody, anyViewModelData)
            // Deleting may drop the set below its maximum, so the footer can reappear, and the
            // labels of the remaining rows are recomputed.
            refreshPurposeItem(purpose)
            updatePositionsForPurpose(purpose)
        }
    }

    override fun showListItem(deletedViewModelData: InstructionRow) {
        // Sends delete analytics by row type; phone types other than Mobile, Home and Work send
        // nothing, as do other kinds of row.
        when (deletedViewModelData) {
            is AddressFormEvents.AddressFieldType -> {
                when (deletedViewModelData.type) {
                    "Mobile" -> sendAnalytics("Delete mobile phone number")
                    "Home" -> sendAnalytics("Delete home phone number")
                    "Work" -> sendAnalytics("Delete work phone number")
                }
            }
            is AddressFormEvents.AddressFormFieldEvent -> {
                sendAnalytics("Delete email")
            }
        }
    }

    /**
     * Phone labels depend on how many numbers share a type, so the counts are taken from the
     * working copy first.
     */
    fun updatePhonePositions() {
        val phoneNumbers = contactDetailsToEdit.phoneNumbers
        val mobileCount = ContactDetailsMapper.countPhonesOfType(phoneNumbers, "Mobile")
        val workCount = ContactDetailsMapper.countPhonesOfType(phoneNumbers, "Work")
        val homeCount = ContactDetailsMapper.countPhonesOfType(phoneNumbers, "Home")
        // fold serves as an indexed loop: the accumulator counts every row, not only phone rows,
        // so i is the list position handed to showDialogTitle when a label changed.
        viewListener.getListItems().fold(0) { i:Int, o:InstructionRow ->
            if(o is AddressFormEvents.AddressFieldType) {
                val shouldUpdateLabel = when (o.getType()) {
                        "Mobile" -> ContactDetailsMapper.updatePhoneLabel(o, mobileCount)
                        "Work" -> ContactDetailsMapper.updatePhoneLabel(o, workCount)
                        else -> ContactDetailsMapper.updatePhoneLabel(o, homeCount)
                }
                if(shouldUpdateLabel) {
                    viewListener.showDialogTitle(i)
                }
            }
            i + 1
        }
    }

    /**
     * Turning this on sets the postal address to the residential one, keeps the old postal address
     * in retainedPostalAddress and drops the Postal row. Turning it off compares the current
     * postal address, which is then the residential one, with the retained one. If they are equal,
     * postal becomes null. Otherwise the retained address is restored and its row re-inserted just
     * after the Residential row. Example: residential R, retained P different from R, so P comes
     * back with a new row.
     */
    override fun setSaveEnabled(enabled: Boolean) {
        if (enabled) {
            retainedPostalAddress = contactDetailsToEdit.postalAddress
            contactDetailsToEdit.postalAddress = contactDetailsToEdit.residentialAddress
            val postalViewModel = findAddressViewModel("Postal")
            if(postalViewModel != null) {
                viewListener.showDialogMessage(indexOfViewModel(postalViewModel))
            }
        } else {
            if (mInteractor.isSameAddress(contactDetailsToEdit.postalAddress, retainedPostalAddress)) {
                contactDetailsToEdit.postalAddress = null
            } else {
                contactDetailsToEdit.postalAddress = retainedPostalAddress
                if(contactDetailsToEdit.postalAddress != null) {
                    val postalAddress = ContactDetailsMapper.createAddressViewModel(contactDetailsToEdit.postalAddress!!, "Postal", false)
                    val index = indexForAddress(postalAddress)
                    viewListener.showListItemAt(postalAddress, index)
                }
            }
        }
        val viewModel = findAddressViewModel("Residential")

        // The Residential row's setOverseas receives the switch value; the address labels, the
        // add-address footer and the On/Off analytics follow.
        viewModel?.setOverseas(enabled)
        updateAddressPositions()
        refreshPurposeItem("ADD_ADDRESS")
        sendAnalytics("Use physical address as postal", if(enabled) "On" else "Off")
    }

    override val addressItems: ArrayList<InstructionRow> get() {
        return viewListener.getListItems()
    }

    override fun onAddressUpdated(position: Int) {
        viewListener.showDialogTitle(position)
    }

    override fun clearAddress() {
        // Passes the loaded rules to showValidationRules and throws when rules have not loaded;
        // handlePendingPurpose calls this for ADD_EMAIL.
        viewListener.showValidationRules(getNonNullValidationRules())
    }

    override fun showSearchResults() {
        // With no residential address the search opens directly; otherwise showDiscardConfirmation
        // comes first.
        if (contactDetailsToEdit.residentialAddress == null) {
            viewListener.navigateToSearchPhysicalAddress()
        } else {
            viewListener.showDiscardConfirmation()
        }
    }

    /**
     * Checks for unsaved changes and, if there are any, shows the discard-or-keep alert whose
     * discard button carries DiscardChangesEvent; returns whether anything changed.
     */
    override fun isEditMode(): Boolean {
        // A null postal address is compared as if it equalled the residential one; that
        // substitution is undone before returning, so this check leaves the working copy as it
        // found it.
        val shouldPromptForChanges = contactDetailsToEdit.postalAddress == null
        if(shouldPromptForChanges) {
            contactDetailsToEdit.postalAddress = contactDetailsToEdit.residentialAddress
        }
        val hasChanged = mInteractor.hasContactDetailsChanged(contactDetailsToEdit, originalContactDetails)
        if (hasChanged) {
            val bodyMessage = mContext.getString(R.string.kb_alert_message_you_have_unsaved_changes)
            viewListener.showAlert(null, bodyMessage, AlertButton(R.string.kb_alert_text_discard_changes, AlertButton.Disposition.ALERT, DiscardChangesEvent::class.java),
                AlertButton(R.string.kb_alert_text_keep_my_changes, AlertButton.Disposition.NEGATIVE))
        }
        if(shouldPromptForChanges) {
            contactDetailsToEdit.postalAddress = null
        }
        return hasChanged
    }

    /**
     * Moves the preferred flag only when the affected email is the preferred one. On removal
     * (newPreferred true), the first email with a different value becomes preferred. On re-adding
     * (newPreferred false), the current preferred email loses the flag. Example: deleting
     * preferred a@x from [a@x, b@x] marks b@x preferred; undoing finds b@x preferred and clears
     * it.
     */
    private fun updatePreferredEmailStatus(deletedItem: ContactDetails.EmailAddressesDataModel?, isRemoval:Boolean) {
        if(deletedItem != null && deletedItem.isMain) {
            var replacementItem: ContactDetails.EmailAddressesDataModel? = null
            val newPreferred = isRemoval
            if(isRemoval) {
                replacementItem = contactDetailsToEdit.emailAddresses.find {
                    it.value != deletedItem.value
                }
            }
            else {
                replacementItem = contactDetailsToEdit.emailAddresses.find {
                    it.isMain
                }
            }
            // The row is looked up from the replacement before its flag changes, and both the data
            // and its row receive the same value.
            val emailTypeViewModel = findEmailViewModel(replacementItem)
            if(replacementItem != null) {
                replacementItem!!.isMain = newPreferred
            }
            emailTypeViewModel?.setMain(newPreferred)
        }
    }

    /**
     * Matches rows by value only; with null data it matches a row whose getValue() is null.
     */
    private fun findEmailViewModel(addressData: ContactDetails.EmailAddressesDataModel?): AddressFormEvents.AddressFormFieldEvent? {
        return viewListener.getListItems().find {
            it is AddressFormEvents.AddressFormFieldEvent && it.getValue() == addressData?.value
        } as? AddressFormEvents.AddressFormFieldEvent
    }

    /**
     * Save entry point: a null postal address is filled from the residential one and kept, since
     * this copy is what gets sent. Unchanged details just run showDefaultDialog. Changed details
     * run dismissDialog and then the interactor save with the current correlation ID. A
     * ContactUpdateEvent is handled by onUpdateContactDetailsReceived.
     */
    override fun showContactDetailsScreen() {
        if (contactDetailsToEdit.postalAddress == null) {
            contactDetailsToEdit.postalAddress = contactDetailsToEdit.residentialAddress
        }
        val hasChanged = mInteractor.hasContactDetailsChanged(contactDetailsToEdit, originalContactDetails)
        if (hasChanged) {
            viewListener.dismissDialog()
            val correlationId = mCorrelationIDHolder.value
            mInteractor.saveContactDetails(contactDetailsToEdit, correlationId, getAddressLine())
        } else {
            viewListener.showDefaultDialog()
        }
    }

    /**
     * Every analytics event uses getSearchText() as its first argument; the label is null unless
     * given.
     */
    private fun sendAnalytics(action: String, label:String? = null) {
        mAnalyticsTracker.send(getSearchText(), action, label)
    }

    /**
     * Translate the position of index in the list based on object's purpose and type
     *
     * @param viewModelData
     * @return index of the view model in the modal
     */
    private fun indexOfViewModelData(viewModelData: InstructionRow): Int = when(viewModelData) {
        is AddressFormEvents.AddressFormFieldEvent -> indexForEmail(viewModelData)
        is AddressFormEvents.AddressFieldType -> indexForPhone(viewModelData)
        is AddressViewModel -> indexForAddress(viewModelData)
        is FooterViewModel -> indexForPurpose(viewModelData.type)
        else -> -1
    }

    /**
     * Position for a new footer: just after the last row of the purpose's kind, or just after the
     * section header row titled with the purpose's label when there are no such rows. Example:
     * emails at 4 and 5 give 6; no emails and the Email header at 3 give 4; neither found gives 0.
     * Unknown purposes throw.
     */
    private fun indexForPurpose(purpose: String): Int {
        val listItems = viewListener.getListItems()
        val (searchFor,label) = when (purpose) {
            "ADD_EMAIL" -> listItems.indexOfLast { it is AddressFormEvents.AddressFormFieldEvent } to mContext.getString(R.string.kb_email)
            "ADD_PHONE_NUMBER" -> listItems.indexOfLast { it is AddressFormEvents.AddressFieldType } to mContext.getString(R.string.kb_phone_numbers)
            "ADD_ADDRESS" -> listItems.indexOfLast { it is AddressViewModel }  to mContext.getString(R.string.kb_address)
            else -> throw RuntimeException("Not supported")
        }
        val matched = if(searchFor == -1) {
            listItems.indexOfFirst { it is ContactDetailsSimpleViewModel && it.getTitle() == label }
        } else {
            searchFor
        }
        // Adding 1 turns the anchor into the slot after it, and turns a missing header's -1 into
        // 0.
        return matched + 1
    }

    /**
     * Residential goes at the add-address footer's position, which places it before the footer, or
     * -1 without a footer; Postal goes right after the Residential row, or at 0 when there is
     * none; any other type gives -1.
     */
    private fun indexForAddress(viewModel: AddressViewModel): Int {
        val listItems = viewListener.getListItems()
        val index:Int
        if(viewModel.getStreet() == "Residential") {
            index = indexOfPurpose("ADD_ADDRESS")
        }
        else if(viewModel.getStreet() == "Postal") {
            index = listItems.indexOfFirst {
                it is AddressViewModel && it.getStreet() == "Residential"
            }
            return index + 1
        }
        else {
            index = -1
        }
        return index
    }

    private fun indexOfPurpose(forPurpose: String): Int {
        return viewListener.getListItems().indexOfFirst {
            it is FooterViewModel && it.type == forPurpose
        }
    }

    /**
     * Keeps phones grouped by type. With rows of the same type, a preferred number goes in front
     * of the first one and any other number after the last. With none, Mobile goes before the
     * first Home row or else the first Work row, and Home goes before the first Work row. Work, or
     * a type with no later group present, goes at the add-phone footer. Example: Home at 2 and
     * Work at 3 put a first Mobile at 2.
     */
    private fun indexForPhone(viewModel: AddressFormEvents.AddressFieldType): Int {
        val listItems = viewListener.getListItems()
        val existingItems = listItems.filter { it is AddressFormEvents.AddressFieldType && it.type == viewModel.type }

        var position:Int
        if(existingItems.isNotEmpty()) {
            if(viewModel.isMain()) {
                position = listItems.indexOf(existingItems.first())
            }
            else {
                //existing + 1 to insert as last item
                position = listItems.indexOf(existingItems.last()) + 1
            }
        }
        else {
            position = when(viewModel.getType()) {
                "Mobile" -> indexOfPhoneType("Home", "Work")
                "Home" -> indexOfPhoneType("Work")
                else -> -1
            }
            if(position == -1) position = indexOfPurpose("ADD_PHONE_NUMBER")
        }
        return position
    }

    /**
     * Tries the types in argument order and returns the index of the first row of the first type
     * that has any row; -1 when none match.
     */
    fun indexOfPhoneType(vararg phoneTypes:String): Int {

        var position = -1
        for (phoneType in phoneTypes) {
            position = viewListener.getListItems().indexOfFirst {
                it is AddressFormEvents.AddressFieldType && it.type == phoneType
            }
            if (position != -1) {
                break
            }
        }
        return position
    }

    /**
     * Emails form one group: a preferred email goes first, others go last, and a first email takes
     * the add-email footer's slot.
     */
    private fun indexForEmail(viewModel: AddressFormEvents.AddressFormFieldEvent): Int {
        val listItems = viewListener.getListItems()
        val existingItems = listItems.filter { it is AddressFormEvents.AddressFormFieldEvent }

        var position:Int
        if(existingItems.isNotEmpty()) {
            if(viewModel.isMain()) {
                position = listItems.indexOf(existingItems.first())
            }
            else {
                //existing + 1 to insert as last item
                position = listItems.indexOf(existingItems.last()) + 1
            }
        }
        else {
            position = indexOfPurpose("ADD_EMAIL")
        }
        return position
    }

    /**
     * A chosen postal address also replaces the retained one, so switching same-as-residential off
     * later restores this address.
     */
    override fun selectAddress(addressDataModel: ContactDetails.AddressDataModel) {
        contactDetailsToEdit.postalAddress = addressDataModel
        retainedPostalAddress = addressDataModel
        updateAddress(addressDataModel, "Postal")
    }

    /**
     * With createPostalEvent the postal address gets the same value, which updateAddress then
     * handles as the matching case.
     */
    override fun setAddress(addressDataModel: ContactDetails.AddressDataModel, createPostalEvent:Boolean) {
        contactDetailsToEdit.residentialAddress = addressDataModel
        if(createPostalEvent) {
            contactDetailsToEdit.postalAddress = addressDataModel
        }
        updateAddress(addressDataModel, "Residential")
    }

    /**
     * Email counterpart of addPhoneNumber; the model, its position and the preferred flag are
     * handled before the interactor call.
     */
    override fun addEmailAddress(email: ContactDetails.EmailAddressesDataModel) {
        val items = contactDetailsToEdit.emailAddresses
        val viewModel = ContactDetailsMapper.createEmailViewModel(email, items.size)
        val position = indexOfViewModelData(viewModel)

        updatePreferredEmailStatus(email, false)
        mInteractor.removeEmailAddress(contactDetailsToEdit, email)

        viewListener.showListItemAt(viewModel, position)

        refreshPurposeItem("ADD_EMAIL")
        updateEmailPositions()
    }

    /**
     * Email labels use the total email count rather than a per-type count; the fold accumulator is
     * the list position, as in updatePhonePositions.
     */
    fun updateEmailPositions() {

        viewListener.getListItems().fold(0) { i: Int, any: InstructionRow ->
            if(any is AddressFormEvents.AddressFormFieldEvent) {
                val shouldUpdateLabel = ContactDetailsMapper.updateEmailLabel(any, contactDetailsToEdit.emailAddresses.size)
                if(shouldUpdateLabel) {
                    viewListener.showDialogTitle(i)
                }
            }
            i + 1
        }
    }

    /**
     * Phone version of the preferred-flag move, limited to numbers of the deleted item's type. On
     * removal, the first remaining number of that type becomes preferred; callers remove the
     * deleted number first, so it is not picked. On re-adding, the current preferred number of
     * that type loses the flag.
     */
    private fun updatePreferredPhoneStatus(deletedItem: ContactDetails.PhoneNumbersDataModel?, isRemoval: Boolean) {
        if(deletedItem != null && deletedItem.isMain) {
            var replacementItem: ContactDetails.PhoneNumbersDataModel? = null
            val newPreferred = isRemoval
            if(isRemoval) {
                replacementItem = contactDetailsToEdit.phoneNumbers.find {
                    it.type == deletedItem.type
                }
            }
            else {
                replacementItem = contactDetailsToEdit.phoneNumbers.find {
                    it.isMain && it.type == deletedItem.type
                }
            }
            val phoneViewModel = findPhoneViewModel(replacementItem)
            if(replacementItem != null) {
                replacementItem.setMain(newPreferred)
            }
            phoneViewModel?.setMain(newPreferred)
        }
    }

    /**
     * Filters first, then looks up each row's position again in the current list before
     * showDialogTitle.
     */
    fun updateAddressPositions() {
        val addressViewModels = viewListener.getListItems().filter { it is AddressViewModel }
        for (any in addressViewModels) {
            val shouldUpdateLabel = any is AddressViewModel && ContactDetailsMapper.updateAddressLabel(any)
            if(shouldUpdateLabel) {
                viewListener.showDialogTitle(viewListener.getListItems().indexOf(any))
            }
        }
    }

    /**
     * When residential and postal match, the Postal row is dropped and the Residential row is
     * rewritten in place from the given address with overseas true, verified false and no
     * location, whatever addressType was. Otherwise the row of addressType is replaced, or
     * inserted at indexForAddress if absent, and the labels are recomputed. The add-address footer
     * is re-checked in both cases.
     */
    fun updateAddress(addressDataModel: ContactDetails.AddressDataModel, addressType: String) {

        val sameAddress = ContactDetailsMapper.addressesMatch(contactDetailsToEdit.residentialAddress, contactDetailsToEdit.postalAddress)
        if (sameAddress) {
            val postalPosition = indexOfAddressViewModel("Postal")
            if(postalPosition != -1) {
                viewListener.showDialogMessage(postalPosition)
            }

            findAddressViewModel("Residential")?.let {
                    it.setCity(ContactDetailsMapper.joinAddress(addressDataModel))
                    it.setSuburb(ContactDetailsMapper.getDisplayableAddress(addressDataModel))
                    it.setOverseas(true)
                    it.setVerified(false)
                    it.setLocation(null)
                    ContactDetailsMapper.updateAddressLabel(it)

                    val position = indexOfViewModel(it)
                    viewListener.showDialogTitle(position)
            }
        } else {
            var replaced = replaceAddressViewModel(addressDataModel, addressType)
            if(!replaced) {
                val newAddress = ContactDetailsMapper.createAddressViewModel(addressDataModel, addressType)
                val index = indexForAddress(newAddress)
                viewListener.showListItemAt(newAddress, index)
            }
            updateAddressPositions()
        }

        refreshPurposeItem("ADD_ADDRESS")
    }

    /**
     * Writes the new model straight into the view's list at the existing position and reports it
     * with showDialogTitle; returns false when no row of that type exists.
     */
    private fun replaceAddressViewModel(addressDataModel: ContactDetails.AddressDataModel, addressType: String): Boolean {
        var replaced = false
        val index = indexOfAddressViewModel(addressType)
        if(index != -1) {
            val listItems = viewListener.getListItems()
            val newAddress = ContactDetailsMapper.createAddressViewModel(
                addressDataModel,
                addressType
            )
            listItems[index] = newAddress
            viewListener.showDialogTitle(index)
            replaced = true
        }
        return replaced
    }

    private fun findPhoneViewModel(phoneData: ContactDetails.PhoneNumbersDataModel?): AddressFormEvents.AddressFieldType? {
        return viewListener.getListItems().find {
            // Matches on both value and type, so equal numbers under different types are told
            // apart.
            it is AddressFormEvents.AddressFieldType && it.getValue() == phoneData?.value && it.getType() == phoneData?.type
        } as? AddressFormEvents.AddressFieldType
    }

    /**
     * Unknown purposes do nothing.
     */
    fun updatePositionsForPurpose(purpose: String) {
        when(purpose) {
            "ADD_ADDRESS" -> updateAddressPositions()
            "ADD_PHONE_NUMBER" -> updatePhonePositions()
            "ADD_EMAIL" -> updateEmailPositions()
        }
    }

    private fun indexOfViewModel(anyViewModelData: InstructionRow): Int {
        // Compares with equals, so the first row equal to the given one is matched.
        return viewListener.getListItems().indexOfFirst { it == anyViewModelData }
    }

    private fun indexOfAddressViewModel(addressType: String): Int {
        return viewListener.getListItems().indexOfFirst { it is AddressViewModel && it.getStreet() == addressType }
    }

    override fun showDiscardDialog() {
        // Offers the phone types from the menu_phone_number_type array with nothing preselected
        // (-1); a SelectedOption is handled by onPhoneTypeSelected.
        val items = mContext.resources.getStringArray(R.array.menu_phone_number_type)
        val body = AlertBodyList(items)
        val bodyItem = AlertBodySingleChoiceItemGroup(body.items, -1)
        viewListener.showChoiceDialog(R.string.kb_alert_title_add_new_number, bodyItem, AlertButton(R.string.kb_cancel_text, AlertButton.Disposition.NEGATIVE))
    }

    /**
     * A true result from isPhoneNumberValidForRules is treated as the type's limit being reached
     * and shows a limit alert; false opens the add form for that type through
     * showValidationRulesFor.
     */
    open fun validateAndAddPhoneNumber(type: String) {
        val rules = getNonNullValidationRules().phoneNumberRules
        val phoneRule = mInteractor.findPhoneNumberRule(rules, type)
        val isPhoneNumberListValid = mInteractor.isPhoneNumberValidForRules(phoneRule, type, contactDetailsToEdit.phoneNumbers)
        if (isPhoneNumberListValid) {
            // Without a rule for the type, the limit shown is 1. Example: Mobile with
            // maximumAllowed 3 picks the plural form for 3 and formats it with 3 and "mobile".
            val maximum = phoneRule?.maximumAllowed ?: 1
            val res:Resources = mContext.resources
            val message = res.getQuantityString(R.plurals.kb_alert_negative_text_maximum_numbers_limit_reached, maximum, maximum, type.lowercase())
            viewListener.showAlert(mContext.getString(R.string.kb_unexpected_error_title_text), message, AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE))
        } else {
            viewListener.showValidationRulesFor(getNonNullValidationRules(), type)
        }
    }

    override fun refreshView() {
        // Reloads only while rules are missing; once they are stored, further calls do nothing.
        if (validationRules == null) {
            viewListener.dismissDialog()
            mInteractor.refreshContactDetails()
        }
    }

    @Subscribe
    fun onPhoneTypeSelected(selectedOptionEvent: SelectedOption) {
        // Indices 0, 1 and 2 map to Mobile, Home and Work, so they depend on the array order used
        // in showDiscardDialog; any other index throws.
        when(selectedOptionEvent.selectedChoice) {
            0-> validateAndAddPhoneNumber("Mobile")
            1-> validateAndAddPhoneNumber("Home")
            2-> validateAndAddPhoneNumber("Work")
            else -> throw RuntimeException("Not supported")
        }
    }

    @Subscribe
    fun onValidationRulesReceived(contactDetailsValidationRulesEvent: ValidationRulesEvent) {

        // On success, the rules are stored before the list rebuild and the pending action, which
        // may read them through getNonNullValidationRules. On failure, the alert's OK button
        // carries ValidationRulesFailureEvent, which onValidationRulesFailure handles.
        if (contactDetailsValidationRulesEvent.flag) {
            validationRules = contactDetailsValidationRulesEvent.value.getValidationRules()

            viewListener.setListItems(buildContactDetailsItems())
            handlePendingPurpose()
        } else {
            val header = mContext.getString(R.string.kb_unexpected_error_title_text)
            val body = mContext.getString(R.string.kb_unexpected_error_message)
            viewListener.showAlert(header, body, AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE, ValidationRulesFailureEvent::class.java))
        }
    }

    /**
     * Opens the add screen or dialog that was requested before the validation rules were loaded
     */
    private fun handlePendingPurpose() {
        // Runs the pending action at most once: ADD_EMAIL goes to clearAddress, ADD_PHONE_NUMBER
        // to the phone type choice and ADD_ADDRESS to the address search; any other value is just
        // cleared.
        if (pendingPurpose != null) {
            when (pendingPurpose) {
                "ADD_EMAIL" -> clearAddress()
                "ADD_PHONE_NUMBER" -> showDiscardDialog()
                "ADD_ADDRESS" -> showSearchResults()
            }
            pendingPurpose = null
        }
    }

    /**
     * Restores every field that getState saves and routes the saved navigation through
     * validatePurpose. The list is rebuilt only if rules were saved; otherwise
     * onValidationRulesReceived builds it when rules arrive.
     */
    fun restoreState(state: EditContactState) {
        hasPendingState = true
        contactDetailsToEdit = state.contactDetailsToEdit
        originalContactDetails = state.originalContactDetails
        validationRules = state.contactDetailsValidationRules
        contactDetailUpdate = state.contactDetailUpdate
        retainedPostalAddress = state.retainedPostalAddress
        pendingPurpose = VerificationTypes.validatePurpose(state.pendingNavigation)
        applyPendingState()
    }

    override fun getState(): BaseState {
        // The undo stack and hasPendingState are not part of the saved state.
        return EditContactState(pendingPurpose, validationRules, contactDetailsToEdit, originalContactDetails, contactDetailUpdate, retainedPostalAddress)
    }

    private fun applyPendingState() {
        // The flag is cleared even when rules are missing, so the rebuild is skipped in that case
        // rather than deferred.
        if (hasPendingState && validationRules != null) {
            viewListener.setListItems(buildContactDetailsItems())
        }
        hasPendingState = false
    }

    @Subscribe
    fun onValidationRulesFailure(validationRulesFailureEvent: ValidationRulesFailureEvent) {
        // A failed rules load ends at showDefaultDialog.
        viewListener.showDefaultDialog()
    }

    @Subscribe
    fun onUpdateContactDetailsReceived(event: ContactUpdateEvent) {
        // A null value or update counts as failure; only a flagged event with isUpdated() true
        // continues the save flow, and anything else runs hideDialog.
        val updateContactDetails = event.value?.getContactDetailUpdate()
        val isUpdateSuccessful = updateContactDetails?.isUpdated() ?: false
        if (event.flag && isUpdateSuccessful) {
            contactDetailUpdate = updateContactDetails
            saveContactDetails()
        } else {
            viewListener.hideDialog()
        }
    }

    /**
     * Save contact details
     */
    fun saveContactDetails() {
        // Post-save sequence: an alerts-deleted dialog takes priority and leaves the rest to
        // onAlertsDeletedEvent. Without one, a mobile verification request shows a toast and stops
        // here. Editing finishes only when neither applies.
        sendAnalytics("Save personal contact details")
        val hadAlertsToBeDeleted = showAlertsDeletedDialog()
        if (!hadAlertsToBeDeleted) {
            val mobileVerificationRequested = verifyMobileIfNeeded()
            if (!mobileVerificationRequested) {
                finishEditing()
            }
        }
        else {
            sendAnalytics("Alert subscriptions deleted")
        }
    }

    private fun verifyMobileIfNeeded(): Boolean {
        val mobileVerificationRequested = contactDetailUpdate?.getMobileVerificationRequested()
        // Needs both a non-empty verification value from the save result and the
        // support_verify_mobile resource flag; the value is shown with showToast.
        return if (!StringUtils.isEmpty(mobileVerificationRequested) && mContext.resources.getBoolean(R.bool.support_verify_mobile)) {

            viewListener.showToast(mobileVerificationRequested!!)

            true
        } else {
            false
        }
    }

    private fun showAlertsDeletedDialog(): Boolean {
        // Missing lists count as empty; a total of 0 means no dialog and a false result.
        val mobileAlertsDeleted = ArrayList(contactDetailUpdate?.getMobileAlertsDeleted() ?: ArrayList())
        val emailAlertsDeleted = ArrayList(contactDetailUpdate?.getEmailAlertsDeleted() ?: ArrayList())
        val total = (mobileAlertsDeleted.size + emailAlertsDeleted.size)
        return if (total == 0) {
            false
        } else {
            val list = arrayListOf<String>()
            list.addAll(mobileAlertsDeleted)
            list.addAll(emailAlertsDeleted)

            val buffer = StringBuilder()

            // Joins names in list order: [a, b] gives "a and b", since index 1 is the last index
            // and only " and " is added; [a, b, c] gives "a, b, and c", since the middle index
            // adds ", " and the last adds "," then " and ". A single name is used as is.
            val description = if (list.size > 1) {
                val lastIndex = list.size - 1
                list.forEachIndexed { index, data ->
                    when(index) {
                        in 1..lastIndex - 1 -> buffer.append(", ")
                        lastIndex -> {
                            if(lastIndex > 1) buffer.append(",")
                            buffer.append(" and ")
                        }
                    }
                    buffer.append(data)
                }
                buffer.toString()
            } else {
                list[0]
            }
            // When both kinds were deleted, the combined message is picked; when only email alerts
            // were deleted, the email message; otherwise the phone message.
            val contactDetailsDeletedMessage = when {
                emailAlertsDeleted.isNotEmpty() && mobileAlertsDeleted.isNotEmpty() -> {
                    mContext.getString(R.string.kb_multiple_email_and_or_phone_alerts_deleted_message, description)
                }
                emailAlertsDeleted.isNotEmpty() -> mContext.getString(R.string.kb_email_alerts_deleted_message, description)
                else -> mContext.getString(R.string.kb_phone_alerts_deleted_message, description)
            }

            // Dismissing and OK both carry AlertsDeletedEvent, so either way onAlertsDeletedEvent
            // resumes the flow.
            viewListener.showAlertWithDismiss(
                mContext.getString(R.string.kb_alerts_deleted),
                contactDetailsDeletedMessage,
                AlertDialogHelper.AlertDialogClickAction(AlertsDeletedEvent::class.java),
                AlertButton(R.string.kb_alert_dialog_ok_text, AlertButton.Disposition.POSITIVE, AlertsDeletedEvent::class.java)
            )

            true
        }
    }

    private fun getNonNullValidationRules(): ContactDetailsValidationRulesResponse.ValidationRules {
        // Throws RuntimeException when rules have not loaded; the footer, add and pending-action
        // paths depend on rules having arrived first.
        return if (validationRules == null) throw RuntimeException("Invalid case") else validationRules!!
    }

    private fun finishEditing() {
        viewListener.showDefaultDialog()
        // Posted sticky so that subscribers registering later still receive the refresh flag.
        mEventBus.postSticky(RefreshFlagEvent(true))
    }

    @Subscribe
    fun onDicardChanges(discardUnsavedChangesEvent: DiscardChangesEvent) {
        sendAnalytics("Discard personal contact details changes")
        viewListener.showDefaultDialog()
    }

    @Subscribe
    fun onAlertsDeletedEvent(event: AlertsDeletedEvent) {
        // Resumes the save flow after the alerts-deleted dialog: mobile verification comes first,
        // and editing finishes only when none is requested.
        val hasMobileToBeVerified = verifyMobileIfNeeded()
        if (!hasMobileToBeVerified) {
            finishEditing()
        }
    }

    override fun showErrorResource(resId: Int) {
        // A zero resource ID is logged as a skipped verification; either way editing finishes.
        if (resId == 0) {
            sendAnalytics("Skip Verify")
        }
        finishEditing()
    }

    class DiscardChangesEvent

    class AlertsDeletedEvent

    class ValidationRulesFailureEvent
}
