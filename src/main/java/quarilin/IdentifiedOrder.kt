/*
 * Immutable holder that supplies OrderedIdentifier with a fixed identifier and order.
 */
package quarilin

class IdentifiedOrder(
    override val identifier: String,
    override val order: Int
) : OrderedIdentifier
