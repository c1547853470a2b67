/*
 * Single-method callback that a component implements to be told of an exit.
 */
package app.listener

interface ExitListener {
    fun onExit()
}
