/*
 * Adapts TaxDetailsApi to the repository interface using two callback styles. Updates go through a
 * SimpleCallback that reduces the outcome to success or a bare failure. Reads go through a
 * DefaultServiceCallback that forwards the ErrorDataModel. Two different ResultCallback types are
 * in play, told apart by the NetworkResultCallback alias.
 */
package app.data

import app.banking.repository.ResultCallback
import app.banking.repository.TaxDetailsApi as TaxDetailsRepository
import app.network2.ResultCallback as NetworkResultCallback
import app.model2.ErrorDataModel
import app.network.api.TaxDetailsApi
import app.network.errors.DefaultServiceCallback
import app.network.errors.SimpleCallback
import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.TaxDetailsDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.settings.tax.UpdateTaxResponseDataModel

class DefaultTaxDetailsRepository(
    private val taxDetailsService: TaxDetailsApi
) : TaxDetailsRepository {

    override fun updateTaxDetails(
        requestModel: TaxDetailsDataModel,
        callback: ResultCallback<UpdateTaxResponseDataModel>
    ) {
        taxDetailsService.updateTaxDetails(requestModel, UpdateTaxCallback(callback))
    }

    override fun getTaxDetails(callback: NetworkResultCallback<TaxDetailsDataModel>) {
        taxDetailsService.getTaxDetails(TaxDetailsResponseCallback(callback))
    }

    private class UpdateTaxCallback(private val callback: ResultCallback<UpdateTaxResponseDataModel>) :
        SimpleCallback<UpdateTaxResponseDataModel>() {
        override fun onSuccess(model: UpdateTaxResponseDataModel) {
            // Only a non-null model with success set to true reaches onSuccess. A rejected update
            // gives the same bare onFailure() as a network error.
            if (model != null && model.success) {
                callback.onSuccess(model)
            } else {
                callback.onFailure()
            }
        }

        override fun onFailure() {
            callback.onFailure()
        }
    }

    private class TaxDetailsResponseCallback(private val callback: NetworkResultCallback<TaxDetailsDataModel>) :
        DefaultServiceCallback<TaxDetailsDataModel>() {
        /**
         * There is no success check here: any delivered model is passed on, and errors keep their
         * details.
         */
        override fun onSuccess(response: TaxDetailsDataModel) {
            callback.onSuccess(response)
        }

        override fun onError(errorDataModel: ErrorDataModel) {
            callback.onError(errorDataModel)
        }
    }
}
