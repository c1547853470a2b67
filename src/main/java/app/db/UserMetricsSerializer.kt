/*
 * Turns a list of user metrics containers into a JSON string through one Moshi list adapter
 * created at construction.
 */
package app.db

import com.torradex.actioncards.sdk.AACUserMetricsContainer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class UserMetricsSerializer {
    private val adapter: JsonAdapter<List<AACUserMetricsContainer>>

    /**
     * This getter builds a fresh Moshi on each access; init reads it once.
     */
    private val moshi: Moshi
        get() =
            Moshi
                .Builder()
                .build()

    init {
        adapter = moshi
            .adapter(Types.newParameterizedType(List::class.java, AACUserMetricsContainer::class.java))
    }

    fun serialize(list: List<AACUserMetricsContainer>) = adapter.toJson(list)
}
