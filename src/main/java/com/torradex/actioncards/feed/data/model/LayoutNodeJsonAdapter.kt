/*
 * Converts a LayoutNode to and from a JSON object with the keys type, children, attributes and
 * validations, each handled by an adapter taken from the supplied Moshi instance. Children go
 * through a list adapter for LayoutNode itself, so nested nodes are handled by the same kind of
 * adapter at every depth. Every constructor parameter has a default, so reading records in a
 * bitmask which keys appeared. Depending on that mask, it either calls the constructor directly or
 * calls a reflective constructor that applies the defaults.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LayoutNodeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LayoutNode>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "children", "attributes", "validations")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    private val listOfLayoutNodeAdapter: JsonAdapter<MutableList<LayoutNode>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, LayoutNode::class.java),
            emptySet(),
            "children"
        )

    /**
     * Using Any as the value type leaves each attribute's JSON value to whatever adapter the Moshi
     * instance provides for Object.
     */
    private val mapStringAnyAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java
            ),
            emptySet(),
            "attributes"
        )

    private val mapStringValidationAdapter: JsonAdapter<MutableMap<String, Validation>> =
        moshi.adapter(
            Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Validation::class.java
            ),
            emptySet(),
            "validations"
        )

    @Volatile
    private var constructorRef: Constructor<LayoutNode>? = null

    override fun fromJson(reader: JsonReader): LayoutNode {
        // Bits 0 to 3 stand for the four parameters in order; each starts set, meaning use the
        // default, and is cleared once its key is read.
        var mask0 = -1
        var type: String? = null
        var children: MutableList<LayoutNode>? = null
        var attributes: Map<String, Any>? = null
        var validations: MutableMap<String, Validation>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key may be absent, but a present key holding JSON null is rejected rather
                    // than falling back to the default.
                    type = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    children = listOfLayoutNodeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("children", "children", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    attributes = mapStringAnyAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("attributes", "attributes", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    validations = mapStringValidationAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("validations", "validations", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -16 is -1 with bits 0 to 3 cleared, so all four keys were present with non-null values
        // and the casts below cannot fail.
        return if (mask0 == -16) {
            LayoutNode(
                type as String,
                children as MutableList<LayoutNode>,
                attributes as Map<String, Any>,
                validations as MutableMap<String, Validation>
            )
        } else {
            // Resolved reflectively on first need and stored in constructorRef; the parameters
            // after the four properties are the default mask and a marker.
            val localConstructor = constructorRef ?: LayoutNode::class.java.getDeclaredConstructor(
                String::class.java,
                List::class.java,
                Map::class.java,
                Map::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // For example, JSON holding only type and children gives mask0 = -1 & ~1 & ~2 = -4, so
            // attributes and validations get fresh default maps and the nulls passed for them are
            // ignored.
            localConstructor.newInstance(type, children, attributes, validations, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LayoutNode?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("children")
        listOfLayoutNodeAdapter.toJson(writer, value_.children)
        writer.name("attributes")
        mapStringAnyAdapter.toJson(writer, value_.attributes)
        writer.name("validations")
        mapStringValidationAdapter.toJson(writer, value_.validations)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(LayoutNode)"
}
