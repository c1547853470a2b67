/*
 * Converts between JSON text and maps of strings or arbitrary values with Moshi. A null input
 * passes through as null in both directions, and the Moshi adapters are built once in init.
 */
package analytics.json

import com.torradex.actioncards.feed.lib.SingleToArray
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class JsonMapper {

    /**
     * The string-map and any-map adapters are both raw Map adapters and differ only in their cast,
     * so either one parses the same JSON in the same way.
     */
    private val stringMapAdapter: JsonAdapter<Map<String, String>>
    private val anyMapAdapter: JsonAdapter<Map<String, Any>>

    init {

        // Both adapters are built for raw Map with the SingleToArray.AdapterFactory adapter added. Value
        // types are not checked, so both casts are unchecked.
        var moshi = Moshi.Builder().add(SingleToArray.AdapterFactory).build()
        stringMapAdapter = moshi.adapter(Map::class.java) as JsonAdapter<Map<String, String>>

        moshi = Moshi.Builder().add(SingleToArray.AdapterFactory).build()

        anyMapAdapter = moshi.adapter(Map::class.java) as JsonAdapter<Map<String, Any>>
    }

    /**
     * A null map gives null; otherwise the map is serialized, so mapOf("a" to 1) becomes {"a":1}.
     */
    fun toJson(aMap: Map<String, Any>?): String? {
        return if (aMap == null) {
            null
        } else anyMapAdapter.toJson(aMap)
    }

    fun fromJsonStringMap(aString: String?): Map<String, String>? {
        return if (aString == null) {
            null
        } else stringMapAdapter.fromJson(aString)
    }

    fun toJsonStringMap(aMap: Map<String, String>?): String? {
        return aMap?.let { stringMapAdapter.toJson(it) }
    }

    /**
     * Values come back in Moshi's default types, so JSON numbers arrive as Double and nested
     * objects as maps.
     */
    fun fromJsonAnyMap(aString: String?): Map<String, Any>? {
        return if (aString == null) {
            null
        } else anyMapAdapter.fromJson(aString)
    }
}
