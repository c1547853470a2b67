package app.network.errors

import app.model2.ErrorDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Fixes the error type to ErrorDataModel (what RetrofitErrorHandler builds) for callers needing no custom errors.
 */
abstract class DefaultServiceCallback<X : ResponseBase> : ServiceCallback<X, ErrorDataModel>()
