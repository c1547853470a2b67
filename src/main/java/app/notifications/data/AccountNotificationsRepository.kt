/*
 * Fetches and posts account notification data through a Retrofit API interface that returns RxJava
 * Maybe streams. Each public method calls the matching API method and applies
 * schedulerProvider.flowableTransformer() before handing back the Maybe. Callers subscribe to get
 * the result, and no request is made until they do.
 */
package app.notifications.data

import braremex.BrareMexResponse
import braremex.AccountNotificationDetailsResponseModel
import braremex.AccountNotificationUpdateResponse
import braremex.IncomingDepositNotification
import io.reactivex.Maybe
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import app.rx.SchedulerProvider

class AccountNotificationsRepository constructor(
    private val accountNotificationsAPI: AccountNotificationsApi,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Retrofit generates the implementation, and these paths resolve against the base URL
     * configured on the Retrofit instance.
     */
    interface AccountNotificationsApi {

        /**
         * accountIdentifier is sent as a query parameter, e.g.
         * Communication/AccountNotificationDetails?accountIdentifier=123.
         */
        @GET("Communication/AccountNotificationDetails")
        fun fetchAccountNotificationDetails(@Query("accountIdentifier") accountIdentifier: String): Maybe<AccountNotificationDetailsResponseModel>

        @GET("Communication/AccountNotifications")
        fun fetchAccountNotifications(): Maybe<BrareMexResponse>

        /**
         * The request object is serialized into the POST body by the converter configured on
         * Retrofit.
         */
        @POST("Communication/IncomingDepositNotification")
        fun postIncomingDepositNotification(@Body request: IncomingDepositNotification): Maybe<AccountNotificationUpdateResponse>
    }

    fun getAccountNotificationDetails(accountIdentifier: String): Maybe<AccountNotificationDetailsResponseModel> =
        accountNotificationsAPI.fetchAccountNotificationDetails(accountIdentifier)
            .compose(schedulerProvider.flowableTransformer())

    fun getAccountNotifications(): Maybe<BrareMexResponse> =
        accountNotificationsAPI.fetchAccountNotifications()
            .compose(schedulerProvider.flowableTransformer())

    fun postIncomingDepositNotification(request: IncomingDepositNotification): Maybe<AccountNotificationUpdateResponse> =
        accountNotificationsAPI.postIncomingDepositNotification(request)
            .compose(schedulerProvider.flowableTransformer())

}
