/*
 * Gathers what notification registration needs: an analytics reporter, a feed repository contract,
 * a coroutine dispatcher, context helpers, and Moshi adapters for the two registration payloads
 * and for string-keyed maps.
 */
package fonts

import app.analytics2.MiniAacAnalyticsReporter
import app.feed.FeedViewModelContract
import com.torradex.actioncards.feed.lib.SingleToArray
import com.torradex.actioncards.services.model.NotificationRegistrationPayload
import com.torradex.actioncards.services.model.StreamContainerNotificationRegistrationPayload
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import dispatch.DispatcherProvider
import kotlinx.coroutines.CoroutineDispatcher
import util.ContextUtils
import java.lang.reflect.ParameterizedType

/**
 * The dispatcher defaults to DispatcherProvider's default dispatcher and the context helpers to a
 * new ContextUtils, so callers need pass only the reporter and repository.
 */
class PushRegistrationSender(
    private val miniAACAnalytics: MiniAacAnalyticsReporter,
    private val repository: FeedViewModelContract,
    private val dispatcher: CoroutineDispatcher = DispatcherProvider.defaultDispatcher(),
    private val contextUtils: ContextUtils = ContextUtils(),
) {
    private val moshi = Moshi.Builder()
        .add(SingleToArray.AdapterFactory)
        .build()
    /**
     * Each payload adapter builds its own Moshi with the SingleToArray factory instead of reusing
     * moshi.
     */
    private val registrationAdapter = Moshi.Builder()
        .add(SingleToArray.AdapterFactory)
        .build()
        .adapter(NotificationRegistrationPayload::class.java)
    private val streamRegistrationAdapter = Moshi.Builder()
        .add(SingleToArray.AdapterFactory)
        .build()
        .adapter(StreamContainerNotificationRegistrationPayload::class.java)

    /**
     * Map type with String keys and Any values, so mapAdapter can handle arbitrary JSON objects.
     */
    private val mapType: ParameterizedType =
        Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java)

    private val mapAdapter = moshi.adapter<Map<String, Any?>>(mapType)

}
