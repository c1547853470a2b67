/*
 * States the remote event client moves through, from subscribing to authenticated or closed.
 */
package app.remote

enum class ConnectionState {
    INIT,
    AUTHENTICATED,
    DISCONNECTED,
}
