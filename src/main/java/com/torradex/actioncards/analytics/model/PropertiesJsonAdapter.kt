/*
 * Reads and writes Properties as a JSON object with one key per constructor field. fromJson
 * matches each name against options by index and reads the value with the adapter for its type. It
 * also clears that field's bit in a mask, then builds the object directly when every field was
 * present or through Kotlin's synthetic defaults constructor otherwise. toJson writes all twelve
 * fields in declaration order. The order in options, the when branches, the mask bits and the
 * reflective parameter list must stay in step.
 */
package com.torradex.actioncards.analytics.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PropertiesJsonAdapter(moshi: Moshi) : JsonAdapter<Properties>() {
    /**
     * selectName returns the index of a name in this list, so the order here fixes which when
     * branch and mask bit each key gets; unlisted names give -1.
     */
    private val options = JsonReader.Options.of(
        "subviewId",
        "subviewTitle",
        "subviewLevel",
        "linkMethod",
        "url",
        "payload",
        "resolvedVariables",
        "reason",
        "message",
        "source",
        "path",
        "statusCode"
    )

    /**
     * One String adapter serves every text field; the last argument only names the field in error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "subviewId")
    /**
     * javaObjectType asks for boxed Integer, so a JSON null becomes null instead of failing as a
     * primitive int; used for subviewLevel and statusCode.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "subviewLevel")
    /**
     * Values are typed Any, so Moshi reads nested JSON as generic maps, lists, strings, booleans
     * and numbers as Double.
     */
    private val nullableMapAdapter = moshi.adapter<Map<String, Any>?>(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java
        ),
        emptySet(),
        "payload"
    )
    /**
     * Used for resolvedVariables; every value must be a JSON string.
     */
    private val stringMapAdapter = moshi.adapter<Map<String, String>?>(
        Types.newParameterizedType(
        Map::class.java,
        String::class.java,
        String::class.java
    ), setOf(),
        "resolvedVariables"
    )

    @Volatile
    private var constructorRef: Constructor<Properties>? = null

    override fun fromJson(reader: JsonReader): Properties {
        // -1 sets every bit. Bit i, from 0 for subviewId to 11 for statusCode, is cleared when
        // field i appears, even if its value is null.
        var mask = -1
        var subviewId: String? = null
        var subviewTitle: String? = null
        var subviewLevel: Int? = null
        var linkMethod: String? = null
        var url: String? = null
        var payload: Map<String, Any>? = null
        var resolvedVariables: Map<String, String>? = null
        var reason: String? = null
        var message: String? = null
        var source: String? = null
        var path: String? = null
        var statusCode: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    subviewId = stringAdapter.fromJson(reader)
                    // Clears bit 0; each branch below clears the bit matching its options index,
                    // e.g. 0xFFFFFFFB clears bit 2 for subviewLevel.
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    subviewTitle = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    subviewLevel = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    linkMethod = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFF7.toInt()
                }

                4 -> {
                    url = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    payload = nullableMapAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFDF.toInt()
                }
                6 -> {
                    resolvedVariables = stringMapAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFFBF.toInt()
                }
                7 -> {
                    reason = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFF7F.toInt()
                }
                8 -> {
                    message = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFEFF.toInt()
                }
                9 -> {
                    source = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFDFF.toInt()
                }
                10 -> {
                    path = stringAdapter.fromJson(reader)
                    mask = mask and 0xFFFFFBFF.toInt()
                }
                11 -> {
                    statusCode = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xFFFFF7FF.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With bits 0 to 11 all cleared the mask is 0xFFFFF000; the upper bits stay set and play
        // no part.
        if (mask == 0xFFFFF000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Properties(
                subviewId,
                subviewTitle,
                subviewLevel,
                linkMethod,
                url,
                payload,
                resolvedVariables,
                reason,
                message,
                source,
                path,
                statusCode
            )
        }

        // Reflectively invoke the synthetic defaults constructor
        val localConstructor = this.constructorRef ?: Properties::class.java.getDeclaredConstructor(
            String::class.java, String::class.java, Integer::class.java, String::class.java,
            String::class.java, Map::class.java, Map::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Integer::class.java, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Passes the mask and a null marker after the fields; a set bit makes the constructor use
        // that field's default. Example: JSON with only url and reason clears bits 4 and 7, giving
        // 0xFFFFFF6F, so the other ten fields take their null defaults. Because every default in
        // Properties is null, the values match what the direct path would give.
        return localConstructor.newInstance(
            subviewId,
            subviewTitle,
            subviewLevel,
            linkMethod,
            url,
            payload,
            resolvedVariables,
            reason,
            message,
            source,
            path,
            statusCode,
            mask,
            null
        )
    }

    /**
     * A null value throws; callers that need a nullable Properties must wrap this adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Properties?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every field is written in declaration order; null fields are left out of the output
        // unless the writer has serializeNulls on.
        writer.beginObject()
        writer.name("subviewId")
        stringAdapter.toJson(writer, value.subviewId)
        writer.name("subviewTitle")
        stringAdapter.toJson(writer, value.subviewTitle)
        writer.name("subviewLevel")
        nullableIntAdapter.toJson(writer, value.subviewLevel)
        writer.name("linkMethod")
        stringAdapter.toJson(writer, value.linkMethod)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.name("payload")
        nullableMapAdapter.toJson(writer, value.payload)
        writer.name("resolvedVariables")
        stringMapAdapter.toJson(writer, value.resolvedVariables)
        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("path")
        stringAdapter.toJson(writer, value.path)
        writer.name("statusCode")
        nullableIntAdapter.toJson(writer, value.statusCode)
        writer.endObject()
    }

    override fun toString(): String {
        // Yields the label GeneratedJsonAdapter(Properties).
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("Properties").append(')')
        }
    }
}
