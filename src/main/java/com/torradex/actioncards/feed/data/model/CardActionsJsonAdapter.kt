/*
 * Converts CardActions to and from JSON by delegating each action to a nested adapter. Dismiss and
 * snooze go through the CardActionType adapter, and voteUp and voteDown go through the
 * CardVoteAction adapter. fromJson records each key it reads in a four-bit mask, throws on
 * explicit nulls and discards unknown keys. It then builds the object either directly or through a
 * cached reflective constructor that defaults whatever was absent. toJson writes all four fields
 * in a fixed order.
 */
package com.torradex.actioncards.feed.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class CardActionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CardActions>() {

    private val options = JsonReader.Options.of("dismiss", "snooze", "voteUp", "voteDown")
    private val actionTypeAdapter: JsonAdapter<CardActionType> =
        moshi.adapter(CardActionType::class.java, emptySet(), "dismiss")
    private val voteActionAdapter: JsonAdapter<CardVoteAction> =
        moshi.adapter(CardVoteAction::class.java, emptySet(), "voteUp")

    /**
     * Filled on the first partial object and reused after that; volatile so other threads see the
     * cached constructor once it is written.
     */
    @Volatile
    private var constructorRef: Constructor<CardActions>? = null

    override fun fromJson(reader: JsonReader): CardActions {
        var dismiss: CardActionType? = null
        var snooze: CardActionType? = null
        var voteUp: CardVoteAction? = null
        var voteDown: CardVoteAction? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Both action keys share one adapter, and a JSON null here throws instead of
                    // falling back to the default.
                    dismiss = actionTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("dismiss", "dismiss", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    snooze = actionTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("snooze", "snooze", reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    voteUp = voteActionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("voteUp", "voteUp", reader)
                    mask = mask and 4.inv()
                }
                3 -> {
                    voteDown = voteActionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("voteDown", "voteDown", reader)
                    mask = mask and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -16 means bits 0 to 3 are all cleared, so all four keys appeared and the casts below
        // cannot meet null; for example, missing only voteDown leaves bit 3 set, the mask is -8,
        // and that field is defaulted.
        if (mask == -16) {
            return CardActions(
                dismiss = dismiss as CardActionType,
                snooze = snooze as CardActionType,
                voteUp = voteUp as CardVoteAction,
                voteDown = voteDown as CardVoteAction
            )
        }
        // Missing fields fall back to the constructor defaults through the synthetic constructor.
        val localConstructor: Constructor<CardActions> = constructorRef
            ?: CardActions::class.java.getDeclaredConstructor(
                CardActionType::class.java, CardActionType::class.java, CardVoteAction::class.java,
                CardVoteAction::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Absent fields are still null here; their set mask bits tell the constructor to ignore
        // these nulls and use each field's default object.
        return localConstructor.newInstance(dismiss, snooze, voteUp, voteDown, mask, null)
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, actions: CardActions?) {
        if (actions == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("dismiss")
        actionTypeAdapter.toJson(writer, actions.dismiss)
        writer.name("snooze")
        actionTypeAdapter.toJson(writer, actions.snooze)
        writer.name("voteUp")
        voteActionAdapter.toJson(writer, actions.voteUp)
        writer.name("voteDown")
        voteActionAdapter.toJson(writer, actions.voteDown)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CardActions)"
}
