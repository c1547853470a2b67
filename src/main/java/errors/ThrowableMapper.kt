/*
 * Converts throwables and response models into KbThrowable errors, and reports unauthenticated
 * responses through EventBus.
 */
package errors

import android.content.Context
import app.network.errors.BaseService
import network.NetworkConnectivity
import network.NetworkErrorMapper.buildErrorState
import network.ResponseErrorMapper.buildErrorState
import nz.co.sytevio.mobile.infrastructure.data.model.base.ResponseBase
import nz.co.sytevio.mobile.infrastructure.data.services.helpers.ServiceException
import nz.co.sytevio.mobile.infrastructure.utils.handlers.helpers.KbThrowable
import org.greenrobot.eventbus.EventBus

class ThrowableMapper(
    private val context: Context,
    private val eventBus: EventBus
) {
    fun mapThrowable(throwable: Throwable): KbThrowable {
        // Only a ServiceException gets an error state, built from connectivity; any other
        // throwable is wrapped with a null model.
        val dataModel = when (throwable is ServiceException) {
            true -> context.buildErrorState(
                NetworkConnectivity.isConnected(context)
            )
            else -> null
        }
        return KbThrowable(throwable, dataModel)
    }

    fun <X : ResponseBase> checkAuthenticated(dataModel: X) {
        if (!dataModel.authenticated) {
            // Posts ExpiredSessionEvent when a subscriber for it is registered. With none
            // registered, takeIf yields null and the elvis operator throws instead.
            eventBus.takeIf { it.hasSubscriberForEvent(BaseService.ExpiredSessionEvent::class.java) }
                ?.post(BaseService.ExpiredSessionEvent())?:
                throw RuntimeException("Can't handle un-authenticated case")
        }
    }

    @Throws(KbThrowable::class)
    fun <X : ResponseBase> checkResponse(dataModel: X?): X? {
        // A null model, or a null or false success flag, throws a KbThrowable carrying the mapped
        // error state; only success true returns the model.
        if (dataModel?.success == false || dataModel?.success == null) {
            throw KbThrowable(null, context.buildErrorState(dataModel))
        }
        return dataModel
    }
}
