/*
 * Converts Card objects to and from a JSON object with six keys, passing each value to a Moshi
 * adapter built once in the constructor. fromJson reads keys in any order, skips unknown ones, and
 * records in a bit mask which properties it saw. When it saw all six, it calls the Card
 * constructor directly. Otherwise it calls a cached default-arguments constructor, found by
 * reflection, so Card's defaults fill the gaps. toJson writes all six keys in a fixed order.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardJsonAdapter(moshi: Moshi) : JsonAdapter<Card>() {
    /**
     * selectName returns the index of a matched name in this list, so this order must match the
     * when branches in fromJson and the bit each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "defaultView",
        "subviews",
        "instance",
        "metadata",
        "actions",
        "runtimeVariables",
    )
    private val viewAdapter: JsonAdapter<CardView> = moshi.adapter(
        CardView::class.java,
        emptySet(),
        "defaultView",
    )
    private val subviewsAdapter: JsonAdapter<Map<String, CardSubview>> = moshi.adapter(
        Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            CardSubview::class.java,
        ),
        emptySet(),
        "subviews",
    )
    private val identifierAdapter: JsonAdapter<CardIdentifier> = moshi.adapter(
        CardIdentifier::class.java,
        emptySet(),
        "instance",
    )
    private val metadataAdapter: JsonAdapter<CardMetadata> = moshi.adapter(
        CardMetadata::class.java,
        emptySet(),
        "metadata",
    )
    private val actionsAdapter: JsonAdapter<CardActions> = moshi.adapter(
        CardActions::class.java,
        emptySet(),
        "actions",
    )
    private val runtimeVariablesAdapter: JsonAdapter<List<RuntimeVariable>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, RuntimeVariable::class.java),
        emptySet(),
        "runtimeVariables",
    )

    @Volatile
    private var constructorRef: Constructor<Card>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Card)"

    override fun fromJson(reader: JsonReader): Card {
        reader.beginObject()
        // One bit per property; a cleared bit marks a property that was read from the JSON
        var mask = -1
        var defaultView: CardView? = null
        var subviews: Map<String, CardSubview>? = null
        var instance: CardIdentifier? = null
        var metadata: CardMetadata? = null
        var actions: CardActions? = null
        var runtimeVariables: List<RuntimeVariable>? = null
        while (reader.hasNext()) {
            // Index -1 is an unknown key, which is skipped along with its whole value; a repeated
            // known key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default; only
                    // an absent key gets the default.
                    defaultView = viewAdapter.fromJson(reader) ?: throw Util.unexpectedNull("defaultView", "defaultView", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    subviews = subviewsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subviews", "subviews", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    instance = identifierAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instance", "instance", reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    metadata = metadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadata", "metadata", reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    actions = actionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actions", "actions", reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    runtimeVariables = runtimeVariablesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("runtimeVariables", "runtimeVariables", reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Clearing bits 0 to 5 of -1 gives -64, so this holds only when all six keys were read.
        // The MutableList cast checks only the JVM List type.
        if (mask == -64) {
            return Card(
                defaultView = defaultView as CardView,
                subviews = subviews as Map<String, CardSubview>,
                identifier = instance as CardIdentifier,
                metadata = metadata as CardMetadata,
                actions = actions as CardActions,
                runtimeVariables = runtimeVariables as MutableList<RuntimeVariable>,
            )
        }
        // Some properties are missing: use the synthetic constructor so their defaults apply
        val localConstructor = constructorRef ?: Card::class.java.getDeclaredConstructor(
            CardView::class.java,
            Map::class.java,
            CardIdentifier::class.java,
            CardMetadata::class.java,
            CardActions::class.java,
            List::class.java,
            CardState::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }
        // Arguments follow Card's parameters: the six values, then null for the CardState
        // parameter that JSON never supplies, then the mask, whose set bits select defaults, then
        // the marker. If only instance was missing, bit 2 is set and Card's default identifier
        // applies; bit 6 always stays set, so state takes its default.
        return localConstructor.newInstance(
            defaultView,
            subviews,
            instance,
            metadata,
            actions,
            runtimeVariables,
            null,
            mask,
            null,
        )
    }

    /**
     * A null Card is rejected; callers that need null output wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: Card?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("defaultView")
        viewAdapter.toJson(writer, value.defaultView)
        writer.name("subviews")
        subviewsAdapter.toJson(writer, value.subviews)
        // The identifier property is written under the key "instance", the same key fromJson reads
        // it from.
        writer.name("instance")
        identifierAdapter.toJson(writer, value.identifier)
        writer.name("metadata")
        metadataAdapter.toJson(writer, value.metadata)
        writer.name("actions")
        actionsAdapter.toJson(writer, value.actions)
        writer.name("runtimeVariables")
        runtimeVariablesAdapter.toJson(writer, value.runtimeVariables)
        writer.endObject()
    }
}
