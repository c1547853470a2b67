/*
 * Reads and writes CardView, whose only key is nodes. Because nodes has a default, fromJson tracks
 * in mask0 whether the key appeared. If it did, the constructor is called directly; if not, the
 * synthetic defaults constructor is used, found once by reflection and cached in constructorRef.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CardViewJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CardView>() {
  private val options: JsonReader.Options = JsonReader.Options.of("nodes")

  private val nodesAdapter: JsonAdapter<List<LayoutNode>> = moshi.adapter(Types.newParameterizedType(List::class.java, LayoutNode::class.java),
      emptySet(), "nodes")

  /**
   * Volatile so that a constructor found on one thread is seen by others; two threads racing only
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<CardView>? = null

  override fun fromJson(reader: JsonReader): CardView {
    var nodes: List<LayoutNode>? = null
    // Bit 0 (value 1) stands for nodes, so -1 and not 1 gives -2 once the key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          nodes = nodesAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nodes", "nodes",
              reader)
          mask0 = mask0 and (1.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -2) {
      @Suppress("UNCHECKED_CAST")
      CardView(
          nodes = nodes as List<LayoutNode>
      )
    } else {
      // When nodes is absent, null is passed with bit 0 still set, so the constructor uses the
      // default mutableListOf().
      @Suppress("UNCHECKED_CAST")
      val localConstructor = constructorRef ?:
          CardView::class.java.getDeclaredConstructor(MutableList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          nodes,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CardView?) {
    requireNotNull(value_) { "value_ was null! Wrap in .nullSafe() to write nullable values." }
    writer.beginObject()
    writer.name("nodes")
    nodesAdapter.toJson(writer, value_.nodes)
    writer.endObject()
  }

  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("CardView").append(')') }
}
