/*
 * Credit card alias of ReplaceCardContract that declares no members of its own.
 */
package cards.replace

import cards.replace2.ReplaceCardContract

interface ReplaceCreditCardContract : ReplaceCardContract
