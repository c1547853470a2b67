/*
 * Maps product and open-account response models into view models through static functions in a
 * companion object. toProductViewModel builds one product by combining toAllowedActions,
 * buildLinks and overrideSectionTitle, and the section key it is given only affects the analytics
 * label. toOpenAccountResult is a field-for-field copy of the open-account response.
 */
package app.openproduct.terms

import nz.co.sytevio.mobile.infrastructure.data.model.products.ProductsResponse
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.AllowedActionsViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.NamedUrlViewModel
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.ProductViewModel
import nz.co.sytevio.mobile.ui.openproduct.landing.enums.RalroDex
import openproduct.model.OpenAccountResponse

class ProductMapping {
    companion object {
        /**
         * Three section keys map to fixed names; any other key returns the title it was given,
         * unchanged.
         */
        fun overrideSectionTitle(sectionKey: String, title: String): String {
            return when (sectionKey) {
                RalroDex.NOTICE_SAVER.key -> "Notice Saver"
                RalroDex.EVERYDAY_CARDS.key -> "Everyday Cards"
                RalroDex.ONLINE_CALL.key -> "Online Account"
                else -> title
            }
        }

        private fun toAllowedActions(allowed: ProductsResponse.AllowedActionsDataModel): AllowedActionsViewModel {
            return AllowedActionsViewModel(
                customisedNameAllowed = allowed.customisedNameAllowed,
                isAvailable = allowed.isAvailable,
                jointApplication = allowed.jointApplication
            )
        }

        /**
         * Links are added in a fixed order (fees, more information, rates, terms and conditions),
         * and each null link is skipped; the list is not sorted by displayOrder, which is only
         * copied across. Example: with only rates and fees present, the result is [fees, rates].
         */
        private fun buildLinks(links: ProductsResponse.LinksDataModel)
        : List<NamedUrlViewModel> {
            val list: MutableList<NamedUrlViewModel> = mutableListOf()
            links.fees?.let {
                list.add(
                    NamedUrlViewModel(
                        displayOrder = it.displayOrder,
                        displayText = it.displayText,
                        url = it.url
                    )
                )
            }
            links.moreInformation?.let {
                list.add(
                    NamedUrlViewModel(
                        displayOrder = it.displayOrder,
                        displayText = it.displayText,
                        url = it.url
                    )
                )
            }
            links.rates?.let {
                list.add(
                    NamedUrlViewModel(
                        displayOrder = it.displayOrder,
                        displayText = it.displayText,
                        url = it.url
                    )
                )
            }
            links.termsAndConditions?.let {
                list.add(
                    NamedUrlViewModel(
                        displayOrder = it.displayOrder,
                        displayText = it.displayText,
                        url = it.url
                    )
                )
            }
            return list
        }

        /**
         * The product's own title is kept as the displayed title; only analyticsLabel takes the
         * section override, so a NOTICE_SAVER product is labelled "Notice Saver" whatever its
         * title.
         */
        fun toProductViewModel(sectionKey: String, product: ProductsResponse.ProductDataModel)
            : ProductViewModel {
            return ProductViewModel(
                allowedActions = toAllowedActions(product.allowedActions),
                code = product.code,
                description = product.description,
                identifier = product.identifier,
                links = buildLinks(product.links),
                title = product.title,
                orderConfirmationMessage = product.orderConfirmationMessage,
                unavailabilityMessage = product.unavailabilityMessage,
                analyticsLabel = overrideSectionTitle(sectionKey, product.title)
            )
        }

        /**
         * Each field is copied as it stands, with no defaults added.
         */
        fun toOpenAccountResult(openAccountResponse: OpenAccountResponse)
            : accounts.maturity.OpenAccountResponseViewModel {
            return accounts.maturity.OpenAccountResponseViewModel(
                success = openAccountResponse.success,
                authenticated = openAccountResponse.authenticated,
                accountIdentifier = openAccountResponse.accountIdentifier,
                accountOpened = openAccountResponse.accountOpened,
                errorMessage = openAccountResponse.errorMessage
            )
        }

    }
}
