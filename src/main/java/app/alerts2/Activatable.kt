/*
 * Marks types that carry an on/off state, read through isActive.
 */
package app.alerts2

interface Activatable {
    val isActive: Boolean
}
