/*
 * Turns a nullable ContactDetails record into an AddressFormEvents holding email, phone and
 * address entries, each with a string resource label. buildContactDetailsViewModel drives the
 * work: it counts items per kind, then builds each entry through the create methods. Each create
 * method copies fields and then calls the matching update label method, which picks the label from
 * the main flag and the count. The update label methods return whether the label changed.
 * Addresses are compared ignoring case, so a postal address equal to the residential one is folded
 * into a single combined entry.
 */
package ui.settings.mapper

import app.support.StringUtils
import app.viewmodels.AddressFormEvents
import extensions.getAddressLines
import app.base2.BaseMapper
import java.util.Locale
import nz.co.sytevio.mobile.R
import nz.co.sytevio.mobile.infrastructure.data.model.settings.contactdetails.ContactDetails
import nz.co.sytevio.mobile.ui.settings.personaldetails.viewmodels.AddressViewModel

/**
 * ContactDetailsMapper mappers contact details
 */

class ContactDetailsMapper : BaseMapper() {
    companion object {

        /**
         * A null record yields an empty AddressFormEvents, since nothing inside the run block
         * executes.
         */
        fun buildContactDetailsViewModel(contactDetailsDataModel: ContactDetails?): AddressFormEvents {
            val viewModel = AddressFormEvents()


            contactDetailsDataModel?.run {
                val phoneNumbers = this.phoneNumbers
                val emailModels = this.emailAddresses
                // Every email is labelled against the total email count, so only a main email
                // among two or more gets the main label.
                emailModels.forEach { model ->
                    viewModel.addEmail(createEmailViewModel(model, emailModels.size))
                }
                // Counts are taken before the loop because each label depends on how many phones
                // share its type; any type other than Mobile or Work is counted against the Home
                // total, so a Fax entry would receive countOfHome.
                val countOfMobiles = countPhonesOfType(phoneNumbers, "Mobile")
                val countOfWork = countPhonesOfType(phoneNumbers, "Work")
                val countOfHome = countPhonesOfType(phoneNumbers, "Home")
                phoneNumbers.forEach { model ->
                    // Each phone is labelled against the count of phones of its own type
                    val viewModelPhone = when (model.type) {
                        "Mobile" -> createPhoneViewModel(
                            model,
                            countOfMobiles
                        )
                        "Work" -> createPhoneViewModel(model, countOfWork)
                        else -> createPhoneViewModel(model, countOfHome)
                    }
                    viewModel.addPhone(viewModelPhone)
                }
                val addressResidential = this.residentialAddress
                val addressPostal = this.postalAddress
                // With no residential address, neither address is added, even when a postal
                // address exists.
                addressResidential?.run {
                    // When both addresses match, the single residential entry is flagged as also
                    // serving postal and the postal entry is skipped; a null postal address gives
                    // false here.
                    val addressesMatch : Boolean= addressesMatch(addressResidential, addressPostal)
                    viewModel.addAddress(
                        createAddressViewModel(
                            this,
                            "Residential",
                            addressesMatch
                        )
                    )
                    addressPostal?.run {
                        if (!addressesMatch) {
                            viewModel.addAddress(
                                createAddressViewModel(
                                    addressPostal,
                                    "Postal"
                                )
                            )
                        }
                    }
                }
            }
            return viewModel
        }

        fun createEmailViewModel(
            emailDataModel: ContactDetails.EmailAddressesDataModel,
            emailTotalCount: Int
        ):
                AddressFormEvents.AddressFormFieldEvent {
            return AddressFormEvents.AddressFormFieldEvent().apply {
                this.isMain = emailDataModel.isMain
                this.value = emailDataModel.value
                updateEmailLabel(this, emailTotalCount)
            }
        }

        /**
         * Returns true only when the label actually changed. For example, isMain with a total of 2
         * gives kb_main_email_address, while isMain with a total of 1 gives kb_email, because a
         * lone address needs no main marker.
         */
        fun updateEmailLabel(
            emailAddressViewModel: AddressFormEvents.AddressFormFieldEvent,
            totalEmailCount: Int
        ): Boolean {
            val labelId = when {
                emailAddressViewModel.isMain && totalEmailCount > 1 -> R.string.kb_main_email_address
                else -> R.string.kb_email
            }
            if (emailAddressViewModel.labelRes != labelId) {
                emailAddressViewModel.labelRes = labelId
                return true
            }
            return false
        }

        fun createPhoneViewModel(
            phoneNumbersDataModel: ContactDetails.PhoneNumbersDataModel,
            totalPhoneCountInThisType: Int
        )
                : AddressFormEvents.AddressFieldType {
            return AddressFormEvents.AddressFieldType().apply {
                this.value = phoneNumbersDataModel.value
                this.type = phoneNumbersDataModel.type
                this.isVerified = phoneNumbersDataModel.isVerified
                this.isMain = phoneNumbersDataModel.isMain
                updatePhoneLabel(this, totalPhoneCountInThisType)
            }
        }

        fun updatePhoneLabel(
            mPhoneNumbersVM: AddressFormEvents.AddressFieldType,
            totalPhoneCountInThisType: Int
        ): Boolean {
            val isMainWithMoreThanOne =
                mPhoneNumbersVM.isMain && totalPhoneCountInThisType > 1
            // Home and Mobile get their own labels; every other type, including unknown ones, gets
            // the work labels.
            val labelWith = when (mPhoneNumbersVM.type) {
                "Home" -> if (isMainWithMoreThanOne) R.string.kb_main_home_number else R.string.kb_home
                "Mobile" -> if (isMainWithMoreThanOne) R.string.kb_main_mobile_number else R.string.kb_mobile
                else -> if (isMainWithMoreThanOne) R.string.kb_main_work_number else R.string.kb_work
            }
            if (mPhoneNumbersVM.labelRes != labelWith) {
                mPhoneNumbersVM.labelRes = labelWith
                return true
            }
            return false
        }

        fun countPhonesOfType(
            phoneNumbersDataModels: ArrayList<ContactDetails.PhoneNumbersDataModel>,
            type: String
        )
                : Int {
            // Matches the type string exactly, so a lowercase mobile is not counted as Mobile.
            return phoneNumbersDataModels.count { it.type == type }
        }


        /**
         * The fields are filled as follows: suburb gets the display form, city gets the
         * comma-joined form, street gets the type string and isOverseas gets the postal-match
         * flag. updateAddressLabel reads street and isOverseas, so it must run after these
         * assignments.
         */
        fun createAddressViewModel(
            addressDataModel: ContactDetails.AddressDataModel,
            type: String,
            useForPostal: Boolean = false
        ): AddressViewModel {
            val addressViewModel = AddressViewModel().apply {

                suburb = getDisplayableAddress(addressDataModel)
                city = joinAddress(addressDataModel)
                street = type
                isOverseas = useForPostal
                updateAddressLabel(this)


            }
            return addressViewModel
        }

        fun updateAddressLabel(
            addressViewModel: AddressViewModel
        ): Boolean {
            // The match flag wins over the type, so a residential address shared with postal gets
            // kb_home_postal; a separate Postal entry gets kb_postal and anything else gets
            // kb_home.
            val labelId = when {
                addressViewModel.isOverseas -> R.string.kb_home_postal
                addressViewModel.street == "Postal" -> R.string.kb_postal
                else -> R.string.kb_home
            }
            if (addressViewModel.getAddressType() != labelId) {
                addressViewModel.setAddressType(labelId)
                return true
            }
            return false
        }

        fun joinAddress(addressDataModel: ContactDetails.AddressDataModel): String {
            val lines = addressDataModel.getAddressLines()
            return StringUtils.joinList(lines, ", ")
        }

        fun getDisplayableAddress(addressDataModel: ContactDetails.AddressDataModel): String {
            val lines = addressDataModel.getAddressLines()
            val postCode = addressDataModel.postCode
            if (postCode != null) {
                lines.remove(postCode)
            }
            var displayableAddress = StringUtils.joinList(lines, "\n")
            if (postCode != null) {
                displayableAddress += " $postCode"
            }
            return displayableAddress
        }

        /**
         * Compares Residential and Postal addresses to check if they are the same
         *
         * @param residential
         * @param postal
         * @return True if residential and postal address is the same else false
         */
        fun addressesMatch(
            residential: ContactDetails.AddressDataModel?,
            postal: ContactDetails.AddressDataModel?
        ): Boolean {
            var residentialOneLine: String?
            var PostalOneLine: String?
            if (residential != null && postal != null) {
                // joinToString separates lines with a comma and a space. Lowercasing with
                // Locale.ROOT makes the comparison ignore case without depending on the device
                // locale, but differences in spacing or punctuation still count as a mismatch.
                PostalOneLine = postal.getAddressLines().joinToString().lowercase(Locale.ROOT)
                residentialOneLine =
                    residential.getAddressLines().joinToString().lowercase(Locale.ROOT)
                return PostalOneLine == residentialOneLine
            }
            return false
        }
    }
}
