package cards

/**
 * Snapshot of an action card handed to the host's runtime-variable handler: the card's identity
 * and its variables. The host resolves variables by name and passes the cards back.
 */
class ActionCardItem(
    val id: String,
    val eventName: String,
    val lifecycleId: String,
    val variables: List<ActionCardVariable>,
) {
    /**
     * Sets the resolved value of every variable with this name; a null value keeps the default.
     */
    fun resolveVariable(name: String, value: String?) {
        variables.filter { it.name == name }.forEach { it.resolvedValue = value ?: it.defaultValue }
    }
}

/**
 * A runtime variable of an action card; resolvedValue starts as the default.
 */
class ActionCardVariable(val name: String, val defaultValue: String) {
    var resolvedValue: String = defaultValue
}
