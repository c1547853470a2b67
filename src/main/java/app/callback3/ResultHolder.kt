package app.callback3

/**
 * Only this module can construct it, and the wrapped value is non-null.
 */
class ResultHolder internal constructor(val value: Any)
