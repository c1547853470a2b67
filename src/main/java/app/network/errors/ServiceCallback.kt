/*
 * Receives a typed success response or an error model; because it is sealed, subclasses must share
 * this package.
 */
package app.network.errors

import app.model2.ErrorDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

sealed class ServiceCallback<X : ResponseBase, Y : ErrorDataModel> {
    abstract fun onSuccess(response: X)
    abstract fun onError(errorDataModel: Y)
}
