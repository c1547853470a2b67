package util

/**
 * Android context helpers for SDK classes; an instance is passed in so tests can replace it.
 */
class ContextUtils
