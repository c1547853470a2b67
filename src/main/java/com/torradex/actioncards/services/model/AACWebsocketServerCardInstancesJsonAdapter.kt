/*
 * Reads and writes the JSON object listing card instances together with a total count. Parsing
 * takes one pass over the object, filling each field as its key is matched and skipping any other
 * key. After the object is closed it requires both fields, so {"instances":[]} alone fails on
 * totalCards. Card decoding is delegated to the adapter Moshi has for Card. Writing emits
 * instances first, then totalCards.
 */
package com.torradex.actioncards.services.model

import com.torradex.actioncards.feed.data.model.Card
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class AACWebsocketServerCardInstancesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AACWebsocketServerCardInstances>() {
    /**
     * selectName returns 0 for instances, 1 for totalCards and -1 otherwise.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("instances", "totalCards")

    /**
     * Each element is decoded by the Card adapter registered in the same Moshi instance.
     */
    private val instancesAdapter: JsonAdapter<List<Card>> = moshi.adapter(Types.newParameterizedType(List::class.java,
          Card::class.java), emptySet(), "instances")

    /**
     * Int::class.java here is the primitive int type, so Moshi's built-in int adapter reads the
     * count.
     */
    private val totalCardsAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
          emptySet(), "totalCards")
    override fun toString(): String = "GeneratedJsonAdapter(${"AACWebsocketServerCardInstances"})"

  override fun fromJson(reader: JsonReader): AACWebsocketServerCardInstances {
        var _reader: JsonReader = reader
        reader.beginObject()
        var instances: List<Card>? = null
        var totalCards: Int? = null
        while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
                0 -> instances = instancesAdapter.fromJson(_reader) ?: throw
            Util.unexpectedNull("instances", "instances", _reader)
                // If a key repeats, a later occurrence overwrites the earlier value.
                1 -> totalCards = totalCardsAdapter.fromJson(_reader) ?: throw
                    Util.unexpectedNull("totalCards",
                "totalCards", _reader)
            -1 -> {
                // Unknown name, skip it.
        _reader.skipName()
        _reader.skipValue()
            }
        }
    }
        _reader.endObject()
        // Checks run in field order, so a body missing both fields reports instances first.
        return AACWebsocketServerCardInstances(
                instances = instances ?: throw Util.missingProperty("instances", "instances", _reader),
                totalCards    = totalCards ?: throw
                Util.missingProperty("totalCards", "totalCards", _reader)
    )
    }

  override fun toJson(writer: JsonWriter, _value: AACWebsocketServerCardInstances?) {
        // A null value throws; wrap the adapter with nullSafe to allow null.
        if (_value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("instances")
        instancesAdapter.toJson(writer, _value.instances)
        writer.name("totalCards")
        totalCardsAdapter.toJson(writer, _value.totalCards)
        writer.endObject()
    }
}
