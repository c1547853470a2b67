/*
 * Converts statement delivery options between the view model and the data model in both
 * directions, and turns the update response into its view model. The data side stores the choice
 * as one selectedDeliveryMethod name, while the view side keeps an isSelected flag on each option.
 * Each direction converts one form into the other by matching option names. When mapping to the
 * view, an email option without a subtitle is also given placeholder text.
 */
package accounts.mapping

import accounts.maturity.UpdateDeliveryViewModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.DeliveryOptionsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.accounts.UpdateDeliveryMethodResponse
import nz.co.sytevio.mobile.ui.accounts.presenters.StatementDeliveryOptionsPresenter
import nz.co.sytevio.mobile.ui.accounts.viewmodeldata.DeliveryOptionsViewModel

object DeliveryOptionsMapper {

    fun toDataModel(options: DeliveryOptionsViewModel): DeliveryOptionsDataModel = DeliveryOptionsDataModel(
            accountIdentifier = options.accountIdentifier,
            selectedDeliveryMethod = options.options.getSelectedOptionValue(),
            options = options.options.toDataOptions()
    )

    fun toViewModel(options: DeliveryOptionsDataModel): DeliveryOptionsViewModel = DeliveryOptionsViewModel(
            accountIdentifier = options.accountIdentifier,
            options = options.options.toViewOptions(options.selectedDeliveryMethod)
    )

    fun toResponseModel(response: UpdateDeliveryMethodResponse): UpdateDeliveryViewModel = UpdateDeliveryViewModel(response.deliveryMethodUpdated)

    /**
     * Returns the name of the first selected option, or an empty string if none is selected. Any
     * later selected options are ignored.
     */
    private fun List<DeliveryOptionsViewModel.Option>.getSelectedOptionValue(): String = this
            .firstOrNull { item -> item.isSelected }
            ?.name
            ?: ""

    private fun List<DeliveryOptionsViewModel.Option>.toDataOptions(): List<DeliveryOptionsDataModel.Option> = this.map { it.toDataOption() }

    private fun List<DeliveryOptionsDataModel.Option>.toViewOptions(selectedDeliveryOption: String?): ArrayList<DeliveryOptionsViewModel.Option> = ArrayList(this
            .map { it.toViewOption(selectedDeliveryOption) })

    private fun DeliveryOptionsViewModel.Option.toDataOption(): DeliveryOptionsDataModel.Option = DeliveryOptionsDataModel.Option(
            additionalWarning = this.dialogMessage,
            contextualMessage = this.inlineMessage,
            name = this.name,
            subtitle = this.subtitle
    )

    /**
     * An option is marked selected only when its name equals selectedDeliveryOption exactly.
     */
    private fun DeliveryOptionsDataModel.Option.toViewOption(selectedDeliveryOption: String?): DeliveryOptionsViewModel.Option =
            DeliveryOptionsViewModel.Option(
                    dialogMessage = this.additionalWarning,
                    inlineMessage = this.contextualMessage,
                    name = this.name,
                    subtitle = this.subtitle,
                    isSelected = selectedDeliveryOption == this.name
            ).apply {
                // An email option with no subtitle gets placeholder text and is flagged
                // isEmptyEmail, so a missing address stays distinguishable from a real one.
                // toDataOption copies the subtitle as it is, so the placeholder goes back into the
                // data model.
                if (isEmailOption(this) && this.subtitle == null) {
                    subtitle = "Not supplied"
                    isEmptyEmail = true
                }
            }

    /**
     * An option counts as email when its name equals the title of the EMAIL entry in the
     * presenter's DeliveryOptions.
     */
    private fun isEmailOption(viewModel: DeliveryOptionsViewModel.Option): Boolean = StatementDeliveryOptionsPresenter.DeliveryOptions.EMAIL.title == viewModel.name
}
