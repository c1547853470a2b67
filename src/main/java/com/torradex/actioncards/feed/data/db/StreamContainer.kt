package com.torradex.actioncards.feed.data.db

import cards.ActionCardItem
import cards.ActionCardVariable as VariableDefinition
import com.torradex.actioncards.feed.data.model.Card
import com.torradex.actioncards.feed.data.model.CardFeed
import com.torradex.actioncards.feed.data.model.RuntimeVariable
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout
import logging.Logger

/**
 * Container for storing stream-specific data.
 *
 * @property containerId Unique container identifier.
 * @property cardFeed Rendered card feed configuration.
 * @property eTag ETag for the feed.
 */
data class StreamContainer(
        val containerId: String,
        var cardFeed: CardFeed,
        val eTag: String
) {
    /**
     * Resolves runtime variables for the container using the provided handler with timeout support.
     * Resolved variables are stored directly in each CardInstance's [RuntimeVariable] entries.
     *
     * This function batches all cards that need runtime variable resolution into a single call to
     * [variableResolutionHandler], using the suspendCancellableCoroutine mechanism to suspend until the
     * callback receives the resolved data.
     *
     * @param variableResolutionHandler The handler that resolves runtime variables:
     *     `(cards, callback) -> Unit` The handler MUST call the callback exactly once.
     *     `callback([card1WithResolvedVars, card2WithResolvedVars, ...])` with the same filtered
     *     order.
     * @param resolutionTimeout Maximum duration in milliseconds. If the handler does not call the
     *     callback within this period, the default values will be used and an error will be
     *     logged.
     */
    suspend fun resolveRuntimeVariables(
            variableResolutionHandler:
                    (
                            List<ActionCardItem>,
                            (List<ActionCardItem>) -> Unit,
                    ) -> Unit,
            resolutionTimeout: Long,
    ) {
        Logger.log("StreamContainer.resolveRuntimeVariables")
        // Filter cards that have runtime variables.
        val indicesWithVars = mutableListOf<Int>()
        // Feed positions are recorded instead of cards so results can be written back in place.
        // Cards without runtime variables are never passed to the handler.
        cardFeed.cardInstances.forEachIndexed { index, card ->
            if (card.runtimeVariables.isNotEmpty()) {
                indicesWithVars.add(index)
            }
        }
        // With nothing to resolve, the handler is never called and the feed is left as is.
        if (indicesWithVars.isEmpty()) return
        // Build snapshots of only the cards that have runtime variables.
        val cardsToResolve = indicesWithVars.map { cardFeed.cardInstances[it].toCardSnapshot() }
        var resolutionResult: List<ActionCardItem> = emptyList()
        try {
            // A TimeoutCancellationException from withTimeout is rethrown by await and caught
            // below, where the result is replaced by fallback snapshots.
            val deferred =
                    GlobalScope.async {
                        withTimeout(resolutionTimeout) {
                            resolutionResult =
                                    resolveRuntimeVariablesForCards(
                                            variableResolutionHandler,
                                            cardsToResolve,
                                    )
                        }
                    }
            deferred.await()
        } catch (e: TimeoutCancellationException) {
            // Fallback snapshots are built from the current instances, so the update below still
            // runs using the snapshots' own values.
            Logger.error(
                    Throwable(
                            "Runtime variable resolution exceeded timeout. Falling back to default values."
                    )
            )
            // Fall back to the cards' default values
            resolutionResult = indicesWithVars.map { cardFeed.cardInstances[it].toCardSnapshot() }
        }
        // If the handler replies with an empty list, every card is left unchanged.
        if (resolutionResult.isEmpty()) {
            return
        }
        // Resolved variables are stored directly in each CardInstance's RuntimeVariable entries.
        indicesWithVars.forEachIndexed { i, originalIndex: Int ->
            (cardFeed.cardInstances as MutableList<Card>)[originalIndex] =
                    cardFeed.cardInstances[originalIndex].apply {
                        // resolutionResult[i] belongs to the card at indicesWithVars[i], so the
                        // handler must keep the order and return at least as many cards, or
                        // indexing throws. For example, cards with variables at feed positions 0
                        // and 3 give [0, 3], and result[1] updates card 3. Each variable gets its
                        // default as the only available value and its resolved value as the
                        // selection.
                        runtimeVariables =
                                resolutionResult[i].variables.map { variable: VariableDefinition ->
                                    RuntimeVariable(
                                            name = variable.name,
                                            defaultValue = listOf(variable.defaultValue),
                                            resolvedValue = variable.resolvedValue,
                                    )
                                }.toMutableList()
                    }
        }
    }

    /**
     * Wraps the asynchronous [variableResolutionHandler] callback in a
     * cancellable [suspendCancellableCoroutine] suspension point. The handler calls back with a
     * [List] of [ActionCardItem], each containing fully resolved [VariableDefinition]s.
     *
     * @param variableResolutionHandler The handler that resolves runtime variables.
     * @param cardsToResolve List of card definitions to resolve variables for.
     * @return List of [ActionCardItem] with resolved variable definitions.
     */
    private suspend fun resolveRuntimeVariablesForCards(
            variableResolutionHandler:
                    (
                            List<ActionCardItem>,
                            (List<ActionCardItem>) -> Unit,
                    ) -> Unit,
            cardsToResolve: List<ActionCardItem>,
    ): List<ActionCardItem> = suspendCancellableCoroutine { continuation ->
        variableResolutionHandler(cardsToResolve) { cardsWithResolvedVariables: List<ActionCardItem> ->
            continuation.resume(cardsWithResolvedVariables)
        }
    }
}
