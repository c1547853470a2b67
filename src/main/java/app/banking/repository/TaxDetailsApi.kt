package app.banking.repository

import app.network2.ResultCallback as DataCallback
import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.TaxDetailsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.UpdateTaxResponseDataModel

/**
 * Updates report through a ResultCallback, but reads report through a DataCallback. The two
 * callback types are not interchangeable.
 */
interface TaxDetailsApi {

    /**
     * Updates tax details for a customer.
     *
     * @param taxDetails The tax details to update.
     *
     * @param callback The callback to communicate the results of the update operation.
     */
    fun updateTaxDetails(taxDetails: TaxDetailsDataModel,callback: ResultCallback<UpdateTaxResponseDataModel>)


    /**
     * Gets tax details for a customer.
     *
     * @param callback The callback to communicate the results of the fetch operation.
     */
    fun getTaxDetails(callback: DataCallback<TaxDetailsDataModel>)
}
