/*
 * Reads tax details through a DefaultServiceCallback that may accept any supertype of
 * TaxDetailsDataModel. The same model type is sent back to update, and that result arrives through
 * SimpleCallback.
 */
package app.network.api

import app.network.errors.DefaultServiceCallback
import app.network.errors.SimpleCallback
import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.TaxDetailsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.UpdateTaxResponseDataModel

/**
 * Api for tax details
 */
interface TaxDetailsApi {

    fun getTaxDetails(callback: DefaultServiceCallback<in TaxDetailsDataModel>)

    fun updateTaxDetails(taxDetailsDataModel: TaxDetailsDataModel, callback: SimpleCallback<UpdateTaxResponseDataModel>)
}
