package alerts2

/**
 * Whether the bank accepted the action taken on an alert.
 */
interface AlertActionOutcomeSource {
    val success: Boolean
}
