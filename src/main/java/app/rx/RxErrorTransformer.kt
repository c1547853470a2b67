package app.rx

import errors.ThrowableMapper
import extensions.toKbThrowable as toAppThrowable
import io.reactivex.exceptions.UndeliverableException
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

class RxErrorTransformer @Inject constructor(private val retrofitRxErrorHandler: ThrowableMapper) {

    private val logger = zx.d_2.i(RxErrorTransformer::class.java)

    /**
     * Each call also registers logUndeliverable through ef.a_2.z before returning the transformer,
     * so calling it again repeats that registration.
     */
    fun <T : ResponseBase> errorTransformer(): je.i_2<T, T> {
        ef.a_2.z { e -> logUndeliverable(this, e) }
        return je.i_2 { transformMaybe(this, it) }
    }

    /**
     * Only UndeliverableException is logged. Any other throwable passed here is ignored.
     */
    private fun logUndeliverable(rxErrorTransformer: RxErrorTransformer,
                                 e: Throwable) {
        if (e is UndeliverableException) {
            rxErrorTransformer.logger.f("UndeliverableException was caught", e)
        }
    }

    /**
     * The lambdas are given in this order: error mapping, then the authentication check, then
     * checkResponse.
     */
    private fun <T : ResponseBase> transformMaybe(rxErrorTransformer: RxErrorTransformer,
                                                  maybe: je.f_2<T>): je.h_2<T> {
        return maybe
                .m()
                .l { e -> mapError<T>(rxErrorTransformer, e) }
                .h { d -> dispatchModel(rxErrorTransformer, d) }
                .j { d -> processModel(rxErrorTransformer, d) }
    }

    /**
     * The original throwable is converted with the injected mapper rather than passed on
     * unchanged.
     */
    private fun <T> mapError(rxErrorTransformer: RxErrorTransformer,
                             throwable: Throwable): je.f_2<T> {
        return je.f_2.g(throwable.toAppThrowable(rxErrorTransformer.retrofitRxErrorHandler))
    }

    /**
     * checkAuthenticated sees the model before the flag is read. The Boolean returned is the
     * model's own authenticated value.
     */
    private fun dispatchModel(rxErrorTransformer: RxErrorTransformer,
                              dataModel: ResponseBase): Boolean {
        rxErrorTransformer.retrofitRxErrorHandler.checkAuthenticated(dataModel)
        return dataModel.authenticated
    }

    private fun <T : ResponseBase> processModel(rxErrorTransformer: RxErrorTransformer,
                                                dataModel: T): T {
        return rxErrorTransformer.retrofitRxErrorHandler.checkResponse(dataModel)
    }
}
