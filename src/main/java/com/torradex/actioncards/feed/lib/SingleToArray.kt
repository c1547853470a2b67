package com.torradex.actioncards.feed.lib

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Marks a List property whose JSON may be a single value instead of an array: "a" reads as ["a"],
 * ["a", "b"] as is, and null as an empty list. Writing always produces an array. Needs
 * [AdapterFactory] on the Moshi builder.
 */
@Retention(AnnotationRetention.RUNTIME)
@JsonQualifier
annotation class SingleToArray {

    object AdapterFactory : JsonAdapter.Factory {
        override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
            val delegateAnnotations = Types.nextAnnotations(annotations, SingleToArray::class.java) ?: return null
            if (Types.getRawType(type) != List::class.java) return null
            val listAdapter = moshi.adapter<List<Any?>>(type, delegateAnnotations)
            val elementAdapter = moshi.adapter<Any?>(Types.collectionElementType(type, List::class.java))
            return object : JsonAdapter<List<Any?>>() {
                override fun fromJson(reader: JsonReader): List<Any?>? =
                    if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                        listAdapter.fromJson(reader)
                    } else if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull<Unit>()
                        emptyList()
                    } else {
                        listOf(elementAdapter.fromJson(reader))
                    }

                override fun toJson(writer: JsonWriter, value: List<Any?>?) {
                    listAdapter.toJson(writer, value)
                }
            }
        }
    }
}
