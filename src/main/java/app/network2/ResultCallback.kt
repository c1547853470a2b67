/*
 * Callback pair that reports either a typed result or an ErrorDataModel.
 */
package app.network2

import app.model2.ErrorDataModel

interface ResultCallback<T> {

    fun onSuccess(result: T)

    fun onError(error: ErrorDataModel)

}
