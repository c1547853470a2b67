/*
 * Copies tax details field by field between the Settings tax data model and the tax screens' view
 * data, in both directions, and reduces an update response to its single flag. On the way in, null
 * rates become an empty list and a null correlation id becomes an empty string, so a round trip
 * through toViewData and toDataModel need not reproduce those nulls. The view side adds a
 * copy-and-share flag that toDataModel never reads.
 */
package mappers

import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.TaxDetailsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.UpdateTaxResponseDataModel
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.TaxDetailsViewData
import nz.co.sytevio.mobile.ui.settings.tax.viewdata.UpdateTaxResponseViewData

/**
 * Converts the customer's tax details between the bank's model (Settings tax API) and what the
 * tax details screens show and edit.
 */
object TaxDetailsMapper {

    /**
     * Example: with rates and correlationId both null, the view data gets an empty rate list and
     * an empty correlation id. An IRD number of "" is still shown, but it cannot be copied or
     * shared.
     */
    fun toViewData(dataModel: TaxDetailsDataModel): TaxDetailsViewData {
        val irdNumber = dataModel.irdNumber
        // The data side's editable flag goes into both the IRD view model and isIrdNumberEditable.
        // toDataModel reads it back only from isIrdNumberEditable.
        return TaxDetailsViewData(
            irdNumberViewModel = TaxDetailsViewData.IRDNumberViewModel(
                irdNumber = irdNumber,
                editable = dataModel.irdNumberEditable,
                // Only a number that is there can be copied or shared.
                canCopyAndShare = !irdNumber.isNullOrEmpty()
            ),
            isIrdNumberEditable = dataModel.irdNumberEditable,
            rates = dataModel.rates.orEmpty().map { rate ->
                TaxDetailsViewData.RateViewData(
                    defaultValue = rate.defaultRate,
                    label = rate.label,
                    rate = rate.value,
                    metadata = TaxDetailsViewData.Metadata(
                        isEditable = rate.metadata.editable,
                        informationLink = rate.metadata.informationLink,
                        allowedValues = rate.metadata.allowedValues
                    )
                )
            },
            correlationId = dataModel.correlationId.orEmpty()
        )
    }

    /** The details to send back: the IRD number and each rate's chosen value. */
    fun toDataModel(viewData: TaxDetailsViewData): TaxDetailsDataModel = TaxDetailsDataModel(
        irdNumber = viewData.irdNumberViewModel.irdNumber,
        irdNumberEditable = viewData.isIrdNumberEditable,
        rates = viewData.rates.map { rate ->
            TaxDetailsDataModel.RatesDataModel(
                defaultRate = rate.defaultValue,
                label = rate.label,
                value = rate.rate,
                metadata = TaxDetailsDataModel.Metadata(
                    editable = rate.metadata.isEditable,
                    informationLink = rate.metadata.informationLink,
                    allowedValues = rate.metadata.allowedValues
                )
            )
        },
        correlationId = viewData.correlationId
    )

    /**
     * Carries over only whether the update was applied.
     */
    fun toUpdateViewData(dataModel: UpdateTaxResponseDataModel): UpdateTaxResponseViewData =
        UpdateTaxResponseViewData(dataModel.taxDetailsUpdated)
}
