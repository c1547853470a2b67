/*
 * Builds a MaybeTransformer for Maybes of ResponseBase that passes errors and successful responses
 * through an injected ThrowableMapper. It also installs a process-wide RxJava error handler that
 * logs through slf4j. In the returned chain, an upstream error is replaced by the mapper's
 * converted throwable. A success first goes to checkAuthenticated, and its value is then replaced
 * by what checkResponse returns.
 */
package app.rx

import errors.ThrowableMapper
import extensions.toKbThrowable as toAppThrowable
import io.reactivex.exceptions.UndeliverableException
import javax.inject.Inject
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase

class RxErrorTransformer @Inject constructor(private val retrofitRxErrorHandler: ThrowableMapper) {

    private val logger = org.slf4j.LoggerFactory.getLogger(RxErrorTransformer::class.java)

    /**
     * Each call also registers logUndeliverable through RxJavaPlugins.setErrorHandler before returning the transformer,
     * so calling it again repeats that registration.
     */
    fun <T : ResponseBase> errorTransformer(): io.reactivex.MaybeTransformer<T, T> {
        // RxJavaPlugins holds a single global handler, so this replaces any handler registered
        // earlier anywhere in the process.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler { e -> logUndeliverable(this, e) }
        return io.reactivex.MaybeTransformer { transformMaybe(this, it) }
    }

    /**
     * Every throwable passed here is logged; UndeliverableException under its own message.
     */
    private fun logUndeliverable(rxErrorTransformer: RxErrorTransformer,
                                 e: Throwable) {
        if (e is UndeliverableException) {
            rxErrorTransformer.logger.error("UndeliverableException was caught", e)
        } else {
            rxErrorTransformer.logger.error("Unhandled RxJava error", e)
        }
    }

    private fun <T : ResponseBase> transformMaybe(rxErrorTransformer: RxErrorTransformer,
                                                  maybe: io.reactivex.Maybe<T>): io.reactivex.MaybeSource<T> {
        // onTerminateDetach drops the links between upstream and downstream once the Maybe
        // terminates or is disposed. Because onErrorResumeNext comes before doOnSuccess and map,
        // only upstream errors go through the mapper. An exception thrown by checkAuthenticated or
        // checkResponse reaches the subscriber unmapped.
        return maybe
                .onTerminateDetach()
                .onErrorResumeNext(io.reactivex.functions.Function { e: Throwable -> mapError<T>(rxErrorTransformer, e) })
                .doOnSuccess { d -> dispatchModel(rxErrorTransformer, d) }
                .map { d -> processModel(rxErrorTransformer, d) }
    }

    private fun <T> mapError(rxErrorTransformer: RxErrorTransformer,
                             throwable: Throwable): io.reactivex.Maybe<T> {
        return io.reactivex.Maybe.error(throwable.toAppThrowable(rxErrorTransformer.retrofitRxErrorHandler))
    }

    private fun dispatchModel(rxErrorTransformer: RxErrorTransformer,
                              dataModel: ResponseBase): Boolean {
        rxErrorTransformer.retrofitRxErrorHandler.checkAuthenticated(dataModel)
        // doOnSuccess ignores this Boolean; only the checkAuthenticated call has an effect on the
        // chain.
        return dataModel.authenticated
    }

    private fun <T : ResponseBase> processModel(rxErrorTransformer: RxErrorTransformer,
                                                dataModel: T): T {
        // The !! turns a null from checkResponse into a NullPointerException, which map delivers
        // downstream as an error.
        return rxErrorTransformer.retrofitRxErrorHandler.checkResponse(dataModel)!!
    }
}
