package errors

/** A theme lookup failed: the payload has no theme, colour or entry under the requested name. */
open class ThemeException(message: String) : Exception(message)

/** The stream's theme payload holds no theme to render cards with. */
class EmptyThemeException(message: String) : ThemeException(message)

/** No theme has been loaded for the stream yet. */
class MissingThemeException(message: String) : ThemeException(message)

/** The stream container to bind is no longer available. */
class StreamUnavailableException(message: String) : Exception(message)
