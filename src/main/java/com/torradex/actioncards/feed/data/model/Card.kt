/*
 * Card model from the feed JSON, identified only by its id, with helpers that flatten its runtime
 * variables into a name-to-value map or a snapshot item.
 */
package com.torradex.actioncards.feed.data.model

import cards.ActionCardItem
import cards.ActionCardVariable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Card(
    val defaultView: CardView = CardView(),
    val subviews: Map<String, CardSubview> = hashMapOf(),
    val identifier: CardIdentifier = CardIdentifier(),
    val metadata: CardMetadata = CardMetadata(),
    val actions: CardActions = CardActions(),
    var runtimeVariables: MutableList<RuntimeVariable> = mutableListOf(),
    @Transient var cardState: CardState = CardState.Active,
){

    /**
     * Equality and the hash below both use identifier.id alone, so two cards sharing an id are
     * treated as the same card whatever their other fields hold.
     */
    override fun equals(other: Any?): Boolean{
        return (other as? Card)?.identifier?.id == identifier.id
    }

    override fun hashCode(): Int {
        return identifier.id.hashCode()
    }

    fun getRuntimeVariableMap(): Map<String,String> {
        val variableMap = hashMapOf<String, String>()
        // A repeated variable name keeps the last entry's resolved value.
        runtimeVariables.forEach {
            variableMap[it.name] = it.resolvedValue
        }
        return variableMap
    }

    fun toCardSnapshot(): ActionCardItem = ActionCardItem(
        id = identifier.id,
        eventName = identifier.eventName,
        lifecycleId = identifier.lifecycleId,
        variables = runtimeVariables.map { ActionCardVariable(it.name, it.joinDefaultValue()) }
    )
}
