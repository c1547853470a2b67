/*
 * Reads and writes CardSubview as a JSON object whose nodes and title keys are both required. With
 * no defaults to track, fromJson needs no bit mask or reflective constructor. It throws
 * unexpectedNull as soon as a key holds null, and missingProperty after the object closes if a key
 * never appeared. Unknown keys are skipped, and toJson always writes both keys.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CardSubviewJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardSubview>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nodes", "title")

  /**
   * Built from a parameterized List<LayoutNode> type so that Moshi resolves the element adapter
   * for LayoutNode.
   */
  private val nodesAdapter: JsonAdapter<List<LayoutNode>> = moshi.adapter(Types.newParameterizedType(List::class.java, LayoutNode::class.java),
      emptySet(), "nodes")

  private val titleAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  override fun fromJson(reader: JsonReader): CardSubview {
    var nodes: List<LayoutNode>? = null
    var title: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, so only the last one reaches the constructor.
      when (reader.selectName(options)) {
        0 -> nodes = nodesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodes", "nodes",
            reader)
        1 -> title = titleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected only here, after endObject has consumed the whole object.
    return CardSubview(
        nodes = nodes ?: throw Util.missingProperty("nodes", "nodes", reader),
        title = title ?: throw Util.missingProperty("title", "title", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: CardSubview?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("nodes")
    nodesAdapter.toJson(writer, value_.nodes)
    writer.name("title")
    titleAdapter.toJson(writer, value_.title)
    writer.endObject()
  }

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("CardSubview").append(')') }
}
