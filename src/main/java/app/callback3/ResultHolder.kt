package app.callback3

/**
 * Only this module can construct it; the wrapped value is null when the machine ends with a null result.
 */
class ResultHolder internal constructor(val value: Any?)
