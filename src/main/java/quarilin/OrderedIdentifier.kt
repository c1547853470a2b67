/*
 * Contract for values that expose a string identifier together with an integer order.
 */
package quarilin

interface OrderedIdentifier {
    val identifier: String
    val order: Int
}
