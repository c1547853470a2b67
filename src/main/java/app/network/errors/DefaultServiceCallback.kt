package app.network.errors

import app.model2.DefaultErrorDataModel
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

/**
 * Fixes the error type to DefaultErrorDataModel for callers needing no custom errors.
 */
abstract class DefaultServiceCallback<X : ResponseBase> : ServiceCallback<X, DefaultErrorDataModel>()
