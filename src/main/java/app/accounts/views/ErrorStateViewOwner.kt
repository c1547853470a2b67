package app.accounts.views

/**
 * Owner of an [ErrorStateView]; the view calls refresh to load its content again after a failure.
 */
interface ErrorStateViewOwner {
    fun refresh()
}
