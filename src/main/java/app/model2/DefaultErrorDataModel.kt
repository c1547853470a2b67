package app.model2

/**
 * The error model of callbacks that need no error data beyond the message.
 */
class DefaultErrorDataModel(message: String? = null) : ErrorDataModel(message)
