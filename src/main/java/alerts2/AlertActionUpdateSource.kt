/*
 * Exposes an alert update's action type, optional parameter and alert identifier.
 */
package alerts2

interface AlertActionUpdateSource {
    val actionType: String
    val actionParameter: String?
    val alertIdentifier: String
}
